/*
 * One-finger touch state. OnEnter records the down point and sends a mouse down. Later moves send
 * drags, a lift sends a mouse up and returns to the initial state, and a second finger hands over
 * to the two-finger state.
 */
package com.evmeren.rxjh;

import android.view.MotionEvent;

public class StateOneDown implements ITouchState {
	private static final int MODE_UNKNOWN = 0;
	private static final int MODE_MOVE = 1;

	private TouchDetector m_Detector;
	private int m_Mode;
	private int m_OrigX;
	private int m_OrigY;
	private int m_lastX;
	private int m_lastY;

	private int m_TapSlop = 0;
	private int m_TapInterval = 0;
	public StateOneDown(TouchDetector detector, int tapSlop, int tapInterval) {
		m_Detector = detector;
		m_Mode = MODE_UNKNOWN;
		m_TapSlop = tapSlop;
		m_TapInterval = tapInterval;
	}

	public void OnEnter(MotionEvent event) {
		m_OrigX = (int) event.getX(0);
		m_OrigY = (int) event.getY(0);
		m_lastX = m_OrigX;
		m_lastY = m_OrigY;
		m_Mode = MODE_UNKNOWN;

		m_Detector.SendMouseDown(m_OrigX, m_OrigY);
	}

	public void OnMouseEvent(MotionEvent event) {
		int action = event.getAction();
		// A second finger needs the masked action, because ACTION_POINTER_DOWN carries the pointer
		// index in getAction's value.
		int fixedAction = event.getActionMasked();

		if (action == MotionEvent.ACTION_MOVE) {
			OnMouseMove(event);
		} else if (action == MotionEvent.ACTION_UP) {
			OnMouseUp(event);
		} else if (fixedAction == MotionEvent.ACTION_POINTER_DOWN) {
			OnMouseDown(event);
		}
	}

	public void OnMouseDown(MotionEvent event) {
		m_Detector.Change2TwoDown();
		m_Detector.m_StateTwoDown.OnEnter(event);
	}

	public void OnMouseMove(MotionEvent event) {
		int X = (int) event.getX(0);
		int Y = (int) event.getY(0);
		// The first move resets the origin, so that move sends nothing: after moves to (105,100)
		// and then (110,102), one drag goes from (105,100) to (110,102).
		if (m_Mode == MODE_UNKNOWN) {
			m_Mode = MODE_MOVE;
			m_lastX = X;
			m_lastY = Y;
			m_OrigX = X;
			m_OrigY = Y;
		}

		if (m_Mode == MODE_MOVE) {
			if (m_lastX != X || m_lastY != Y) {
				m_Detector.SendMouseMove(m_OrigX, m_OrigY, X, Y);
				m_lastX = X;
				m_lastY = Y;
			}
		}
	}

	public void OnMouseUp(MotionEvent event) {
		int X = (int) event.getX(0);
		int Y = (int) event.getY(0);

		m_Detector.SendMouseUp(X, Y);
		m_Detector.Change2InitState();
	}
}
