package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the old Weibo share SDK (not served by any registry), with the members the share
 * library calls. Its API asks the device for the Weibo app (package com.sina.weibo): its
 * version code is the supported API level, -1 when it is not installed. registerApp needs the
 * app key. sendRequest hands the message's text, image and web page to the Weibo app's share
 * activity, and answers false when Weibo is missing or the app is not registered. The Weibo app
 * answers the sharing activity with a new intent carrying "errCode" (0 done, 1 cancelled, 2 failed)
 * and "errMsg"; handleWeiboResponse hands them to the handler, and answers false for an intent
 * without them.
 */
public class WeiboShareSDK {
	private static final String WEIBO_PACKAGE = "com.sina.weibo";

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new WeiboShareAPI(context.getApplicationContext(), appKey);
	}

	private static class WeiboShareAPI implements IWeiboShareAPI {
		private final Context context;
		private final String appKey;
		private boolean registered;

		WeiboShareAPI(Context context, String appKey) {
			this.context = context;
			this.appKey = appKey;
		}

		public boolean registerApp() {
			registered = !TextUtils.isEmpty(appKey);
			return registered;
		}

		public boolean isWeiboAppInstalled() {
			return getWeiboAppSupportAPI() != -1;
		}

		public int getWeiboAppSupportAPI() {
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
				return info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				return -1;
			}
		}

		public boolean isWeiboAppSupportAPI() {
			return isWeiboAppInstalled();
		}

		public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
			if (!registered || !isWeiboAppInstalled()) {
				return false;
			}
			WeiboMultiMessage message = request.multiMessage;
			Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE)
					.putExtra("appKey", appKey).putExtra("transaction", request.transaction);
			if (message.textObject != null) {
				intent.putExtra("title", message.textObject.title).putExtra("text", message.textObject.text);
			}
			if (message.imageObject != null) {
				intent.putExtra("image", message.imageObject.bitmap);
			}
			if (message.mediaObject != null) {
				intent.putExtra("webTitle", message.mediaObject.title)
						.putExtra("webDescription", message.mediaObject.description)
						.putExtra("actionUrl", message.mediaObject.actionUrl)
						.putExtra("thumb", message.mediaObject.thumbImage);
			}
			activity.startActivity(intent);
			return true;
		}

		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			if (intent == null || !intent.hasExtra("errCode")) {
				return false;
			}
			BaseResponse response = new BaseResponse();
			response.errCode = intent.getIntExtra("errCode", 2);
			response.errMsg = intent.getStringExtra("errMsg");
			handler.onResponse(response);
			return true;
		}
	}
}
