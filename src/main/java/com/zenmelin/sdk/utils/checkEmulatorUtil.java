/*
 * Collects each sign of an emulator into one text, each sign ended by '|', and answers true when
 * any sign was found. The singleton holds no state between calls.
 */
package com.zenmelin.sdk.utils;

import android.content.Context;
import android.os.Build;

import com.zenmelin.sdk.utils.Log.Logs;

import java.io.File;
import java.util.Locale;

/**
 * Tells an emulator from a device by the build's system properties (ro.hardware,
 * ro.build.fingerprint, ro.product.model, read through Build) and by the files only an emulator
 * has.
 */
public class checkEmulatorUtil {
	private static final String[] EMULATOR_FILES = {"/dev/socket/qemud", "/dev/qemu_pipe",
			"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props"};
	private static checkEmulatorUtil instance;

	public interface CheckEmulatorCallBack {
	}

	public static synchronized checkEmulatorUtil getSingleInstance() {
		if (instance == null) {
			instance = new checkEmulatorUtil();
		}
		return instance;
	}

	/**
	 * True on an emulator; what gave it away is logged.
	 */
	public boolean readSysProperty(Context context, CheckEmulatorCallBack callback) {
		StringBuilder found = new StringBuilder();
		// String.valueOf turns a null Build field into "null", and lowercasing with Locale.US
		// keeps the match independent of the device language.
		String hardware = String.valueOf(Build.HARDWARE).toLowerCase(Locale.US);
		if (hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox")) {
			found.append("hardware=").append(hardware).append('|');
		}
		String fingerprint = String.valueOf(Build.FINGERPRINT);
		// The fingerprint is matched as is, with case counted.
		if (fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")) {
			found.append("fingerprint=").append(fingerprint).append('|');
		}
		String model = String.valueOf(Build.MODEL);
		if (model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for")) {
			found.append("model=").append(model).append('|');
		}
		// Every check runs, even after the first hit, so the log lists all the signs found.
		for (String path : EMULATOR_FILES) {
			if (new File(path).exists()) {
				found.append(path).append('|');
			}
		}
		// For example, hardware "ranchu" alone gives "hardware=ranchu|", which is not empty, so
		// the answer is true.
		boolean isEmulator = found.length() > 0;
		Logs.i("LTBaseSDKLog", "checkEmulatorUtil isEmulator = " + isEmulator + " " + found);
		return isEmulator;
	}
}
