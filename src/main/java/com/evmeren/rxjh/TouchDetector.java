/*
 * Routes Android touch events through a set of state objects and forwards the mouse-style
 * callbacks they produce to a listener. Each state receives this detector, calls the Change2
 * methods to pick the next state, and calls the Send methods to report events. The detector starts
 * in the initial state.
 */
package com.evmeren.rxjh;

import android.view.MotionEvent;

public class TouchDetector
{
	ITouchListener m_listener;
	ITouchState m_curState;
	
	StateInitial m_StateInit;
	StateOneDown m_StateOneDown;
	StateTwoDown m_StateTwoDown;
	
	public TouchDetector( ITouchListener listener, int tapSlop, int tapInterval )
	{
		m_listener = listener;
		
		m_curState = null;
		m_StateInit = null;
		m_StateOneDown = null;
		m_StateTwoDown = null;
		
		m_StateInit = new StateInitial(this);
		// Only the one-finger state receives the tap slop and interval values.
		m_StateOneDown = new StateOneDown( this, tapSlop, tapInterval );
		m_StateTwoDown = new StateTwoDown(this);
		
		m_curState = m_StateInit;
	}
	
	
	void Change2InitState()
	{
		m_curState = m_StateInit;
	}
	
	void Change2OneDown()
	{
		m_curState = m_StateOneDown;
	}
	
	void Change2TwoDown()
	{
		m_curState = m_StateTwoDown;
	}
	
	
	public void OnTouchEvent( MotionEvent event )
	{
		m_curState.OnMouseEvent(event);
	}
	
	
	void SendMouseDown( int xPos, int yPos )
	{
		// The Send methods drop events silently when no listener was given.
		if ( m_listener != null )
		{
			m_listener.OnMouseDown(xPos, yPos);
		}
	}
	
	
	void SendMouseMove( int oldXPos, int oldYPos, int newXPos, int newYPos )
	{
		if ( m_listener != null )
		{
			m_listener.OnMouseMove( oldXPos, oldYPos, newXPos, newYPos );
		}
	}
	
	void SendMouseUp( int xPos, int yPos )
	{
		if ( m_listener != null )
		{
			m_listener.OnMouseUp(xPos, yPos);
		}
	}
	
	void SendMouseScaleRotate( float scale, float rotate )
	{
		if ( m_listener != null )
			m_listener.OnMouseScaleRotate(scale, rotate);
	}
}
