/*
 * Drives the game view with synthetic single-finger touches, a two-finger spread, a key press and
 * a pause and resume, then checks the engine call log that GameRunner records. The single-finger
 * path is expected twice: as mouse events and as native touch begin and move calls. The spread is
 * expected as a type 3 mouse event. The pause and resume must reach the engine, but with no
 * surface no viewport resize may.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** G4: the game view hands touches, gestures, keys and pauses to the engine on the GL thread. */
@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
	/**
	 * Builds a MotionEvent whose pointers come from xy read as x,y pairs, so count is half its
	 * length and pointer ids run from 0 to count-1. Down time and event time are both the current
	 * uptime.
	 */
	private static MotionEvent touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void touchesGesturesKeysAndPausesReachTheEngine() throws Exception {
		MainActivity activity = GameRunner.launch();
		MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_SHOW_GAMEVIEW);
		assertTrue(GameRunner.waitFor(() -> activity.GetGameView() != null));
		GameView view = activity.GetGameView();

		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 20));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 20));
		view.onTouchEvent(touch(MotionEvent.ACTION_UP, 50, 20));
		assertTrue(GameRunner.engineWasCalled("mouseEvent(0, 0, 0, 10.0, 20.0)"));
		assertTrue(GameRunner.engineWasCalled("mouseEvent(1, 0, 0, 50.0, 20.0)"));
		assertTrue(GameRunner.engineWasCalled("mouseEvent(2, 0, 0, 50.0, 20.0)"));
		assertTrue(GameRunner.engineWasCalled("nativeTouchesBegin(0, 10.0, 20.0)"));
		assertTrue(GameRunner.engineWasCalled("nativeTouchesMove([0:50.0,20.0])"));

		// two fingers spread from 100 to 200 apart: scale grows by 1.0
		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// The pointer index 1 is packed above ACTION_POINTER_INDEX_SHIFT, so the second finger
		// goes down at (200,100), 100 apart from the first.
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
		// The second finger moves to x=300, doubling the distance to 200; the first assertion
		// below expects that change as mouseEvent type 3.
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
		assertTrue(GameRunner.engineWasCalled("mouseEvent(3, 0, 0, 1.0, 0.0)"));
		assertTrue(GameRunner.engineWasCalled("nativeTouchesBegin(1, 200.0, 100.0)"));

		view.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertTrue(GameRunner.engineWasCalled("keyEvent(" + KeyEvent.KEYCODE_A + ", 0, 0)"));

		activity.onPause();
		assertTrue(GameRunner.engineWasCalled("pause()"));
		activity.onResume();
		assertTrue(GameRunner.engineWasCalled("resume()"));
		// no surface here, so no init: the engine hears of no viewport
		assertFalse(GameRunner.engineCalls().stream().anyMatch(line -> line.startsWith("ModMudEngine.onViewportResize")));
	}
}
