package com.evmeren.rxjh;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Results that MsdkProxy hands back to the game screens; 0 means resources are ready and the
 * login screen can show, or, for a player still signed in, the server list is fetched.
 */
public class MsdkCallback {
	private MsdkProxy mProxy;

	public MsdkCallback(MsdkProxy proxy) {
		mProxy = proxy;
	}

	public void SendErrorMsg(int errorCode) {
		Log.i(GameView.TAG, "MsdkCallback.SendErrorMsg " + errorCode);
		if (errorCode != 0) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				InitresView view = mProxy.GetActivity().GetInitView();
				if (view == null) {
					return;
				}
				if (MsdkProxy.loginOk) {
					// still signed in: go on as after a sign-in
					view.sendUpdateServerList();
					view.hideLoginButtons();
				} else {
					view.showLoginButtons();
				}
			}
		});
	}
}
