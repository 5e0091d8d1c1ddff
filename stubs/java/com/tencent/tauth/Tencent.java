package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

/**
 * Stand-in for the QQ SDK's front (not served by any registry), with the members the share
 * library calls. A share goes to the QQ app (package com.tencent.mobileqq) when it is installed:
 * the share's fields are started as QQ's activity for a result, request code 10103 for QQ and
 * 10104 for QZone (cflag 1, or publishToQzone). QQ's answer comes back through the activity's
 * onActivityResult to onActivityResultData: cancelled gives onCancel, otherwise the result intent
 * is read by handleResultData ("ret" 0 is onComplete with its extras, else onError with "ret").
 * Without QQ, or with an image share whose local file is missing, the listener gets
 * onError at once.
 */
public class Tencent {
	private static final String QQ_PACKAGE = "com.tencent.mobileqq";
	private static final int REQUEST_QQ_SHARE = 10103;
	private static final int REQUEST_QZONE_SHARE = 10104;
	private static final int ERROR_NO_QQ = -6;
	private static final int ERROR_PARAM = -5;
	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	/** null when the app id is empty. */
	public static Tencent createInstance(String appId, Context context) {
		return TextUtils.isEmpty(appId) ? null : new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		send(activity, params, listener, params.getInt("cflag") == 1 ? REQUEST_QZONE_SHARE : REQUEST_QQ_SHARE);
	}

	public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
		send(activity, params, listener, REQUEST_QZONE_SHARE);
	}

	private void send(Activity activity, Bundle params, IUiListener listener, int requestCode) {
		try {
			activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onError(new UiError(ERROR_NO_QQ));
			return;
		}
		String image = params.getString("imageLocalUrl");
		if (params.getInt("req_type") == 5 && (image == null || !new File(image).exists())) {
			listener.onError(new UiError(ERROR_PARAM));
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).putExtras(params);
		activity.startActivityForResult(intent.putExtra("appid", appId), requestCode);
	}

	/** Answers a result of a QQ share; false for the results of other requests. */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
			return false;
		}
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
		} else {
			handleResultData(data, listener);
		}
		return true;
	}

	public static void handleResultData(Intent data, IUiListener listener) {
		int ret = data == null ? -1 : data.getIntExtra("ret", -1);
		if (ret == 0) {
			listener.onComplete(data.getExtras());
		} else {
			listener.onError(new UiError(ret));
		}
	}
}
