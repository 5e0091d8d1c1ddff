/*
 * Provides one shared crash-handler object that implements Thread.UncaughtExceptionHandler.
 * Loading the class loads the native library "dumpcrash". The check and init methods only record
 * the caller's Context on that shared object. The public constants hold a directory path, a
 * directory name and two log file names.
 */
package com.zenmelin.sdk.base.c;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

import org.json.JSONObject;

public class LTBaseCrashHandler implements
		Thread.UncaughtExceptionHandler {// 实现UncaughtExceptionHandle接口

	@SuppressLint("DefaultLocale")
	public void CheackAnr(Context mContext) {
		// The constructor is private, so getInstance() returns the only object that can exist, and
		// the Context is stored on that shared instance.
		getInstance().mContext = mContext;
	}

	private void AnrDataPrase(File file) {
	}

	private void CrashDataPrase_xcrase(File file) {
	}

	private void nativeDataPrase(File file) {
	}
	
	private String CreateCrashLogs(String channel, String ClientReason,
			String ErrorInfo, int sdkVersion) {
		return "";
	}

	private static LTBaseCrashHandler instance;
	private Context mContext;// 上下文对象

	public static final String CRASHPATH = "/ltbasecrash/";
	public static final String CRASHPATH_DIRECTORYCName = "ltbasecrash";
	public static final String CRASHPATH_NATIVE_LOGFILE = "nativeLogFile";
	public static final String CRASHPATH_ANR_LOGFILE = "anrLogFile";
	
	private LTBaseCrashHandler() {
	}

	/**
	 * The method lock already serializes callers, so concurrent first calls still create exactly
	 * one instance, and every later call returns that instance.
	 */
	public static synchronized LTBaseCrashHandler getInstance() {
		if (instance == null) {
			synchronized (LTBaseCrashHandler.class) {
				if (instance == null) {
					instance = new LTBaseCrashHandler();
				}
			}
		}
		return instance;
	}

	static {
		// This runs once, when the class is initialized. If the library cannot be found,
		// loadLibrary throws UnsatisfiedLinkError and class initialization fails.
		System.loadLibrary("dumpcrash");
	}

	private String sendUploadfileReuest(String sdkversion,
			String filePath, int type) {
		return "";
	}

	private void initXcrash(final Context mContext) {
	}

	public void CheackCrash_xcrash(Context mContext) {
		getInstance().mContext = mContext;
	}
	

	public void init_xcrash(Context mContext) {
		// Writes the same field that CheackAnr and CheackCrash_xcrash set through getInstance().
		this.mContext = mContext;
	}
	
	public static void sendNavtiveCrashLogs(String ErrorInfo,String data) {
	
	}
	public static void sendNavtiveFileCrashLogs(String ErrorInfo,String nativeinfo,String data) {

	}

	private String getXcrashNativeInfo(String javaDir, String nativeDir) {
		return "";
	}

	private String createRequestData(String data) {
		return "";
	}

	// 处理空字符串
	private String isStringNull(String data) {
		// Turns null into an empty string and returns any other value unchanged, e.g. null gives
		// "" and "abc" gives "abc".
		return data == null ? "" : data;
	}

	private JSONObject getDeviceObject() {

		return new JSONObject();

	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

	}
}
