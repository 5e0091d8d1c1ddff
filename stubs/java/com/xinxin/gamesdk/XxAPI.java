package com.xinxin.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xinxin.game.sdk.XXPayParams;
import com.xinxin.game.sdk.XXUserExtraData;
import com.xinxin.game.sdk.XxSDKCallBack;
import com.xinxin.game.sdk.verify.XxUser;

/**
 * Stand-in for the xinxin game SDK's front (sign-in and billing), which is not served by any
 * registry. MsdkProxy expects its answers on the main thread, after the call: init gives
 * onInitResult(1); login gives onLoginResult with the user that setLoginUser was given, and
 * nothing while none is set; pay always gives onPayResult(11), unpaid; logout gives
 * onLogoutResult(8); exit gives onExitResult(true). The lifecycle calls do nothing.
 */
public class XxAPI {
	private static final String TAG = "XxAPI";
	private static final int PAY_FAILED = 11;
	private static XxAPI sInstance;
	private static XxUser sLoginUser;

	private XxSDKCallBack mCallBack;

	public static synchronized XxAPI getInstance() {
		if (sInstance == null) {
			sInstance = new XxAPI();
		}
		return sInstance;
	}

	/** The user the next login answers with; null makes login answer nothing. */
	public static void setLoginUser(XxUser user) {
		sLoginUser = user;
	}

	private void answer(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void initSDK(Activity activity, Bundle savedInstanceState, final XxSDKCallBack callBack) {
		mCallBack = callBack;
		answer(new Runnable() {
			@Override
			public void run() {
				callBack.onInitResult(1);
			}
		});
	}

	public void login(Activity activity) {
		final XxUser user = sLoginUser;
		Log.i(TAG, "login: " + (user == null ? "no user set" : user.getUsername()));
		if (user == null || mCallBack == null) {
			return;
		}
		answer(new Runnable() {
			@Override
			public void run() {
				mCallBack.onLoginResult(user);
			}
		});
	}

	public void logout(Activity activity) {
		answer(new Runnable() {
			@Override
			public void run() {
				mCallBack.onLogoutResult(8);
			}
		});
	}

	public void exit(Activity activity) {
		answer(new Runnable() {
			@Override
			public void run() {
				mCallBack.onExitResult(true);
			}
		});
	}

	public void pay(Activity activity, XXPayParams params) {
		answer(new Runnable() {
			@Override
			public void run() {
				mCallBack.onPayResult(PAY_FAILED);
			}
		});
	}

	public void submitExtendData(Activity activity, XXUserExtraData data) {
		Log.i(TAG, "submitExtendData");
	}

	public void showAgreementDialog() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onPause() {
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}
}
