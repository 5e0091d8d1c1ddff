package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for Cocos2d-x's Java helper, which is not served by any registry: the listener that
 * MainActivity implements and init(Activity), which MainActivity calls at its start and which
 * keeps nothing.
 */
public class Cocos2dxHelper {
	public static void init(Activity activity) {
	}

	public interface Cocos2dxHelperListener {
		void showDialog(String title, String message);

		void showEditTextDialog(String title, String message, int inputMode, int inputFlag, int returnType, int maxLength);

		void closeEditTextDialog();

		void runOnGLThread(Runnable runnable);
	}
}
