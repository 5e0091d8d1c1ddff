package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for Cocos2d-x's Java helper, which is not served by any registry: the listener that
 * MainActivity implements and init(Activity), which keeps the activity the engine talks to.
 */
public class Cocos2dxHelper {
	private static Activity sActivity;
	private static Cocos2dxHelperListener sListener;

	public static void init(Activity activity) {
		sActivity = activity;
		if (activity instanceof Cocos2dxHelperListener) {
			sListener = (Cocos2dxHelperListener) activity;
		}
	}

	public interface Cocos2dxHelperListener {
		void showDialog(String title, String message);

		void showEditTextDialog(String title, String message, int inputMode, int inputFlag, int returnType, int maxLength);

		void closeEditTextDialog();

		void runOnGLThread(Runnable runnable);
	}
}
