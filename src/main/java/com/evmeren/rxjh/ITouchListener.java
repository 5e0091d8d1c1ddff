/*
 * Four gesture callbacks; GameView implements each by queueing one engine mouse event.
 */
package com.evmeren.rxjh;

/**
 * Receives the gestures TouchDetector recognises.
 */
public interface ITouchListener {
	void OnMouseDown(int xPos, int yPos);

	void OnMouseMove(int oldXPos, int oldYPos, int newXPos, int newYPos);

	void OnMouseUp(int xPos, int yPos);

	void OnMouseScaleRotate(float scale, float rotate);
}
