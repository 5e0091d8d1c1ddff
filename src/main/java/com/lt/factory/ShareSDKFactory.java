package com.lt.factory;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/**
 * The share app ids from the manifest's meta-data: a channel is supported when its id is set.
 */
public class ShareSDKFactory {
	private static final String TAG = "ltShareSDK_LOG_ShareSDKFactory";
	private static ShareSDKFactory instance;
	private Bundle metaData;

	private ShareSDKFactory(Context context) {
		try {
			metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "no meta-data: " + e);
		}
	}

	public static ShareSDKFactory getInstance(Context context) {
		if (instance == null) {
			instance = new ShareSDKFactory(context);
		}
		return instance;
	}

	// A number in the manifest arrives as an Integer, so the value is read as an Object.
	private String get(String name) {
		Object value = metaData == null ? null : metaData.get(name);
		return value == null ? "" : String.valueOf(value);
	}

	public String getShareTxMAppid() {
		return get("LT_SHARE_QQ_APPID");
	}

	public String getShareWxMAppid() {
		return get("LT_SHARE_WX_APPID");
	}

	public String getShareWbMAppkey() {
		return get("LT_SHARE_WB_APPKEY");
	}

	public boolean isSuppotrTX() {
		return !TextUtils.isEmpty(getShareTxMAppid());
	}

	public boolean isSuppotrWX() {
		return !TextUtils.isEmpty(getShareWxMAppid());
	}

	public boolean isSuppotrWB() {
		return !TextUtils.isEmpty(getShareWbMAppkey());
	}

	public boolean isSuportShare() {
		return isSuppotrTX() || isSuppotrWX() || isSuppotrWB();
	}
}
