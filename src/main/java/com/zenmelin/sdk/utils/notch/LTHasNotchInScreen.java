package com.zenmelin.sdk.utils.notch;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.zenmelin.sdk.utils.Log.Logs;

/**
 * The notch of the activity's screen, from the platform's display cutout. MainActivity's
 * hasNotchInScreen and getNotchSize ask the vendor API for the same facts on older systems.
 */
public class LTHasNotchInScreen {
	private static LTHasNotchInScreen instance;

	public static synchronized LTHasNotchInScreen getInstance() {
		if (instance == null) {
			instance = new LTHasNotchInScreen();
		}
		return instance;
	}

	/**
	 * Width and height of the notch, {0, 0} when there is none or the window is not laid out yet.
	 */
	public int[] getNotchParams(Activity activity) {
		int[] size = new int[]{0, 0};
		if (activity == null || Build.VERSION.SDK_INT < 28) {
			return size;
		}
		WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
		DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
		if (cutout != null) {
			for (Rect rect : cutout.getBoundingRects()) {
				size[0] = Math.max(size[0], rect.width());
				size[1] = Math.max(size[1], rect.height());
			}
		}
		Logs.i("LTBaseSDKLog", "getNotchParams width = " + size[0] + " height = " + size[1]);
		return size;
	}
}
