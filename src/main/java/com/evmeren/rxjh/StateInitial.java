/*
 * Idle touch state: an ACTION_DOWN switches the detector to its one-finger state and passes the
 * same event to that state's OnEnter.
 */
package com.evmeren.rxjh;

import android.view.MotionEvent;

public class StateInitial implements ITouchState {
	private TouchDetector m_Detector;

	public StateInitial(TouchDetector detector) {
		m_Detector = detector;
	}

	public void OnEnter(MotionEvent event) {
	}

	public void OnMouseEvent(MotionEvent event) {
		int action = event.getAction();

		if (action == MotionEvent.ACTION_DOWN) {
			m_Detector.Change2OneDown();
			m_Detector.m_curState.OnEnter(event);
		}
	}

}
