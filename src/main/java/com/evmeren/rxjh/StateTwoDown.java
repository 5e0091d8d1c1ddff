package com.evmeren.rxjh;

import android.view.MotionEvent;

public class StateTwoDown implements ITouchState {
	private TouchDetector m_Detector;

	private float m_OrigDist = 0;
	private float m_LastScale = 0;
	private float m_OrigAngle = 0;
	private float m_LastAngle = 0;
	private int m_StartIndex = 0;
	private int m_EndIndex = 0;


	public StateTwoDown(TouchDetector detector) {
		m_Detector = detector;
	}

	private void OnMouseMove(MotionEvent event) {
		// Moves are handled only while exactly two pointers are down.
		if (event.getPointerCount() != 2) 
			return;

		float cx = event.getX(m_EndIndex) - event.getX(m_StartIndex);
		float cy = event.getY(m_EndIndex) - event.getY(m_StartIndex);
		float dist = (float) Math.sqrt(cx * cx + cy * cy);
		float angle = (float) Math.atan2(cy, cx);
		// Scale is relative to the distance at init. For example, 200 px growing to 220 px gives
		// 1.1, an offset of 0.1 from 1.0.
		float scale = dist / m_OrigDist;

		float scaleOffset = scale - m_LastScale;
		// Only changes over 0.01 are sent, as deltas. Smaller changes keep building up against the
		// last value sent.
		if (Math.abs(scaleOffset) > 0.01f) 
		{
			m_Detector.SendMouseScaleRotate(scaleOffset, 0);
			m_LastScale = scale;
		}

		// atan2 gives radians in -π..π; crossing ±π is a small turn, not one of nearly 2π.
		float angleOffset = angle - m_LastAngle;
		if (angleOffset > Math.PI) angleOffset -= 2 * Math.PI;
		else if (angleOffset < -Math.PI) angleOffset += 2 * Math.PI;
		if (Math.abs(angleOffset) > 0.01f) 
		{
			m_Detector.SendMouseScaleRotate(0, angleOffset);
			m_LastAngle = angle;
		}
	}

	private void init(MotionEvent event) {

		int index0 = 0;
		int index1 = 1;

		// support 3 fingers down(3rd finger maybe down mistakenly)
		// use the previous 2 fingers to do scale&rotate operation
		if (event.getPointerCount() == 3) {
			// When three pointers are down, the two kept are those other than the action index. If
			// the action index is 2, the pair stays 0 and 1.
			int actionIndex = event.getActionIndex();
			if (actionIndex == 0) {
				index0 = 1;
				index1 = 2;
			} else if (actionIndex == 1) {
				index0 = 0;
				index1 = 2;
			}
		}

		// decide start&end pointer index based on the two pointers' X,
		// so the start pointer is always the left one
		if (event.getX(index1) > event.getX(index0)) {
			m_StartIndex = index0;
			m_EndIndex = index1;
		} else {
			m_StartIndex = index1;
			m_EndIndex = index0;
		}
		float cx = event.getX(m_EndIndex) - event.getX(m_StartIndex);
		float cy = event.getY(m_EndIndex) - event.getY(m_StartIndex);

		m_OrigDist = (float) Math.sqrt(cx * cx + cy * cy);
		m_LastScale = 1.0f;

		m_OrigAngle = (float) Math.atan2(cy, cx);
		m_LastAngle = m_OrigAngle;

		// map the indices onto the two pointers that remain
		if(m_StartIndex > m_EndIndex) {
			m_StartIndex = 1;
			m_EndIndex = 0;
		}
		else {
			m_StartIndex = 0;
			m_EndIndex = 1;
		}
	}

	public void OnEnter(MotionEvent event) {
		init(event);
	}

	public void OnMouseEvent(MotionEvent event) {

		int action = event.getAction();
		int fixedAction = event.getActionMasked();

		if (action == MotionEvent.ACTION_MOVE) {
			OnMouseMove(event);
		} else if (action == MotionEvent.ACTION_UP) {
			// Lifting the last finger ends the gesture without sending mouse-up.
			m_Detector.Change2InitState();
		} else if (fixedAction == MotionEvent.ACTION_POINTER_UP) {
			if (event.getPointerCount() == 3) {
				// A third finger lifted leaves two. Reset the baseline so no jump is reported.
				init(event);
			}
		} else if (fixedAction == MotionEvent.ACTION_POINTER_DOWN) {
			if (event.getPointerCount() == 2) {
				init(event);
			}
		}
	}

}
