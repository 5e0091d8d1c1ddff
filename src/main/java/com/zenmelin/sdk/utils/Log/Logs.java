package com.zenmelin.sdk.utils.Log;

import android.util.Log;

/**
 * The LT SDK's log switch: i, d and e write only while isShowLog is on; f and fi always write.
 */
public class Logs {
	public static boolean isShowLog = false;

	public static void i(String tag, String msg) {
		if (isShowLog) Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (isShowLog) Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (isShowLog) Log.e(tag, msg);
	}

	public static void f(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void fi(String tag, String msg) {
		Log.i(tag, msg);
	}
}
