/*
 * Owns the GL surface. On the renderer thread, the first surface size initialises ModMudEngine,
 * later sizes become viewport resizes, and every frame is throttled to sFPSLimit before the engine
 * steps. Input from the UI thread (touches, keys, soft-keyboard text and TouchDetector gestures)
 * is copied into final values and queued with queueEvent, so each engine call in this class runs
 * on the GL thread. Init, step and exit hold sEngineLocker. Each constructor replaces the static
 * sHandlerGameView, so messages reach the newest view.
 */
package com.evmeren.rxjh;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 游戏页面: the engine's GL view. Its renderer drives ModMudEngine, its handler takes the
 * MainActivity messages sent to sHandlerGameView, and touches and keys go to the engine on the
 * GL thread.
 */
public class GameView extends GLSurfaceView implements ITouchListener {
	public static final String TAG = "Game";
	/**
	 * Null until the first GameView is built, and reassigned by every constructor.
	 */
	public static Handler sHandlerGameView;

	// mouseEvent states
	static final int MOUSE_DOWN = 0;
	static final int MOUSE_MOVE = 1;
	static final int MOUSE_UP = 2;
	static final int MOUSE_SCALE_ROTATE = 3;

	/**
	 * Frame cap; 30 gives a 33 ms budget per frame (1000 / 30 in integer math).
	 */
	private static int sFPSLimit = 30;

	private MainActivity mContext;
	private TouchDetector mTouchDetector;
	private boolean mEngineInited = false;

	public GameView(Context context) {
		super(context);
		mContext = (MainActivity) context;
		setEGLContextClientVersion(2);
		setFocusableInTouchMode(true);
		ViewConfiguration config = ViewConfiguration.get(context);
		mTouchDetector = new TouchDetector(this, config.getScaledTouchSlop(), ViewConfiguration.getTapTimeout());
		setRenderer(new GameRenderer());
		// Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends.
		sHandlerGameView = new GameViewHandler(Looper.getMainLooper());
	}

	static void setFPSLimitValue(int fps) {
		// Zero or negative values are ignored, which also keeps 1000 / sFPSLimit from dividing by
		// zero.
		if (fps > 0) {
			sFPSLimit = fps;
		}
	}

	/**
	 * Tells the engine to exit on the GL thread, then has MainActivity remove this view
	 * (GameViewExit with intent as relogin).
	 */
	public void onMsgExit(final int intent) {
		Log.i(TAG, "GameView.onMsgExit " + intent);
		queueEvent(new Runnable() {
			@Override
			public void run() {
				synchronized (ModMudEngine.sEngineLocker) {
					ModMudEngine.exit();
				}
				// Sent from the GL thread only after exit has returned, so MainActivity removes
				// the view once the engine has stopped.
				Message msg = new Message();
				msg.what = MainActivity.MSG_GAMEVIEW_EXIT;
				msg.arg1 = intent;
				MainActivity.sHandlerMain.sendMessage(msg);
			}
		});
	}

	private void showInputView() {
		requestFocus();
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(this, 0);
	}

	private void hideInputView() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}

	@Override
	public boolean onCheckIsTextEditor() {
		// Returning true lets the soft keyboard attach to this view.
		return true;
	}

	/** What the soft keyboard types goes to the engine as input text. */
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
		outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE;
		// Only commitText is forwarded. Composing text and deletes keep BaseInputConnection's
		// default handling.
		return new BaseInputConnection(this, false) {
			@Override
			public boolean commitText(final CharSequence text, int newCursorPosition) {
				queueEvent(new Runnable() {
					@Override
					public void run() {
						ModMudEngine.setInputString(text.toString());
					}
				});
				return true;
			}
		};
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return sendKey(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return sendKey(keyCode, event) || super.onKeyUp(keyCode, event);
	}

	/** Keys but back (MainActivity's) go to the engine. */
	private boolean sendKey(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is not consumed, so super.onKeyDown/onKeyUp runs and the activity gets it.
			return false;
		}
		queueEvent(new Runnable() {
			@Override
			public void run() {
				ModMudEngine.keyEvent(keyCode, event.getAction(), event.getMetaState());
			}
		});
		// Every other key is consumed, so super never sees it.
		return true;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// The detector sees the event first and turns it into the OnMouse* calls below, and the
		// raw pointers still go to the engine as well.
		mTouchDetector.OnTouchEvent(event);
		// The pointer data is copied now because the MotionEvent is recycled after this returns,
		// while the queued runnable runs later.
		final int count = event.getPointerCount();
		final int[] ids = new int[count];
		final float[] xs = new float[count];
		final float[] ys = new float[count];
		for (int i = 0; i < count; i++) {
			ids[i] = event.getPointerId(i);
			xs[i] = event.getX(i);
			ys[i] = event.getY(i);
		}
		// For DOWN and UP the action index picks the one pointer that changed, e.g. a second
		// finger landing is index 1. MOVE and CANCEL send every pointer.
		final int index = event.getActionIndex();
		final int action = event.getActionMasked();
		queueEvent(new Runnable() {
			@Override
			public void run() {
				switch (action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					ModMudEngine.nativeTouchesBegin(ids[index], xs[index], ys[index]);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					ModMudEngine.nativeTouchesEnd(ids[index], xs[index], ys[index]);
					break;
				case MotionEvent.ACTION_MOVE:
					ModMudEngine.nativeTouchesMove(ids, xs, ys);
					break;
				case MotionEvent.ACTION_CANCEL:
					ModMudEngine.nativeTouchesCancel(ids, xs, ys);
					break;
				}
			}
		});
		return true;
	}

	private void mouseEvent(final int state, final float x, final float y) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				ModMudEngine.mouseEvent(state, 0, 0, x, y);
			}
		});
	}

	@Override
	public void OnMouseDown(int xPos, int yPos) {
		mouseEvent(MOUSE_DOWN, xPos, yPos);
	}

	@Override
	public void OnMouseMove(int oldXPos, int oldYPos, int newXPos, int newYPos) {
		mouseEvent(MOUSE_MOVE, newXPos, newYPos);
	}

	@Override
	public void OnMouseUp(int xPos, int yPos) {
		mouseEvent(MOUSE_UP, xPos, yPos);
	}

	/** The scale and rotation deltas ride in x and y. */
	@Override
	public void OnMouseScaleRotate(float scale, float rotate) {
		mouseEvent(MOUSE_SCALE_ROTATE, scale, rotate);
	}

	private class GameRenderer implements Renderer {
		/**
		 * Start time of the last frame; 0 makes the first frame run without sleeping.
		 */
		private long mLastFrame = 0;

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			synchronized (ModMudEngine.sEngineLocker) {
				if (mEngineInited) {
					ModMudEngine.onViewportResize(width, height);
					return;
				}
				String resDir = InitresView.getResDir();
				ModMudEngine.init(width, height, resDir, resDir, getResources().getDisplayMetrics().densityDpi, 0);
				mEngineInited = true;
			}
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			// At 30 fps the budget is 33 ms: if 20 ms have passed since the last frame it sleeps
			// 13 ms, and if 40 ms have passed wait is negative and it steps at once.
			long wait = 1000 / sFPSLimit - (System.currentTimeMillis() - mLastFrame);
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
				}
			}
			// Stamped after the sleep and before step, so the next budget is measured from one
			// frame start to the next, step time included.
			mLastFrame = System.currentTimeMillis();
			synchronized (ModMudEngine.sEngineLocker) {
				ModMudEngine.step();
			}
		}
	}

	private class GameViewHandler extends Handler {
		GameViewHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case MainActivity.MSG_SHOW_INPUTVIEW:
				showInputView();
				break;
			case MainActivity.MSG_HIDE_INPUTVIEW:
				hideInputView();
				break;
			case MainActivity.MSG_PAUSE:
				// The engine pause is queued before the GL thread pauses, and the engine resume is
				// queued after the thread resumes, in mirror order.
				queueEvent(new Runnable() {
					@Override
					public void run() {
						ModMudEngine.pause();
					}
				});
				onPause();
				break;
			case MainActivity.MSG_RESUME:
				onResume();
				queueEvent(new Runnable() {
					@Override
					public void run() {
						ModMudEngine.resume();
					}
				});
				break;
			case MainActivity.MSG_IME_CHANGED:
				// the engine lays its view out above the keyboard
				final int width = getWidth();
				// Negative keyboard heights count as 0; for example, a 1080-pixel-high view with
				// arg1 400 gives 680. The sizes are read here on the UI thread.
				final int height = getHeight() - Math.max(msg.arg1, 0);
				queueEvent(new Runnable() {
					@Override
					public void run() {
						// the engine hears of the viewport once init gave it the size
						if (mEngineInited) {
							ModMudEngine.onViewportResize(width, height);
						}
					}
				});
				break;
			case MainActivity.MSG_SNAPSHOT:
				// The file is named by the current milliseconds under resDir/screenshot, and the
				// folder is created on the UI thread before the engine gets the path.
				final String file = InitresView.getResDir() + "/screenshot/" + System.currentTimeMillis() + ".png";
				new File(file).getParentFile().mkdirs();
				queueEvent(new Runnable() {
					@Override
					public void run() {
						ModMudEngine.snapshotScreen(file);
					}
				});
				break;
			}
		}
	}
}
