package com.evmeren.rxjh;

import android.view.MotionEvent;

/**
 * One state of TouchDetector's gesture state machine.
 */
public interface ITouchState {
	void OnEnter(MotionEvent event);

	void OnMouseEvent(MotionEvent event);
}
