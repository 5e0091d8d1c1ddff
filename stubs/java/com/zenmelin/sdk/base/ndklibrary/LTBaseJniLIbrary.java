package com.zenmelin.sdk.base.ndklibrary;

import android.content.Context;

/**
 * Stand-in for the LT SDK's native crypto library, whose keys are not in the code: every call
 * passes its text through unchanged, and geta (the package digest) gives "".
 */
public class LTBaseJniLIbrary {
	public static String dataE(String data) {
		return data;
	}

	public static String dataEDefKey(String data) {
		return data;
	}

	public static String dataEKey(String data, String key) {
		return data;
	}

	public static String dataD(String data) {
		return data;
	}

	public static String dataDkey(String data, String key) {
		return data;
	}

	public static String geta(Context context) {
		return "";
	}
}
