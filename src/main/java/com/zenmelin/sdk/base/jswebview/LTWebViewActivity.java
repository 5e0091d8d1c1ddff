/*
 * Hosts the general in-app web view. onCreate stores this activity in a static field, builds an
 * LTSpecifyingWebView with the tabFlag extra, forces the title off and shows the URL held by
 * LTWebViewEntry. No close callback is passed. LTSpecifyingWebView.closeDialog finishes this
 * activity through the static field, and onDestroy clears it. File-chooser results are forwarded
 * the same way as in the forum activity.
 */
package com.zenmelin.sdk.base.jswebview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;

 public class LTWebViewActivity extends Activity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logs.i( "LTBaseSDKLog"," onActivityResult  requestCode:" + requestCode + "  resultCode:" + resultCode);
    	// The forwarding rule matches LTForumWebViewActivity: only request code FILE_CHOOSER_REQUEST with
    	// RESULT_OK (-1) or RESULT_CANCELED (0) is passed on.
    	if (LTJsWebviewBase.FILE_CHOOSER_REQUEST != requestCode) {
			return;
		}
		if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
			if (LTBaseDataCollector.getInstance().mLTJsWebviewBase != null) {
				LTBaseDataCollector.getInstance().mLTJsWebviewBase.onActivityResult(requestCode, resultCode, data);
			}
		}
    }

	/**
	 * Read by LTSpecifyingWebView.closeDialog, which finishes this activity and sets the field to
	 * null. onDestroy also clears it.
	 */
	public static LTWebViewActivity mLTWebViewActivity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLTWebViewActivity = this;
		boolean tabFlag = getIntent().getBooleanExtra("tabFlag",true);
		Logs.i( "LTBaseSDKLog","LTWebViewActivity tabFlag =" + tabFlag);
		try {
			LTWebViewEntry.getInstance().mSpecifyWebView = new LTSpecifyingWebView(LTWebViewActivity.mLTWebViewActivity,tabFlag);
		if (LTWebViewEntry.getInstance().mSpecifyWebView != null) {
			// Overrides the constructor, which turns the title on whenever tabFlag is false. As a
			// result the title never shows here: with tabFlag false, setShowTitle(true) runs first
			// and this call then sets it to false.
			LTWebViewEntry.getInstance().mSpecifyWebView.setShowTitle(false);
			LTWebViewEntry.getInstance().mSpecifyWebView.show_webview(LTWebViewEntry.getInstance().getWebUrl());
		} else {
			//关闭等待框
			LTLoading.stop_Loading();
			mLTWebViewActivity.finish();
		}
		}catch(Exception e) {
			e.printStackTrace();
			//关闭等待框
			LTLoading.stop_Loading();
			mLTWebViewActivity.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLTWebViewActivity != null) {
			mLTWebViewActivity = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
