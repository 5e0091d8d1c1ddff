/*
 * Hosts the forum web view. onCreate stores this activity in a static field and builds an
 * LTSpecifyingWebView with a close callback that stops the loading indicator and finishes this
 * activity. It then switches that view into forum mode and shows the URL held by LTWebViewEntry.
 * File-chooser results that reach this activity are forwarded to the web view base registered in
 * LTBaseDataCollector. onDestroy clears the static reference.
 */
package com.zenmelin.sdk.base.jswebview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;

public class LTForumWebViewActivity extends Activity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logs.i( "LTBaseSDKLog"," onActivityResult  requestCode:" + requestCode + "  resultCode:" + resultCode);
    	// Only results for request code FILE_CHOOSER_REQUEST are forwarded. Any other code is logged and then
    	// dropped.
    	if (LTJsWebviewBase.FILE_CHOOSER_REQUEST != requestCode) {
			return;
		}
		// No result code other than RESULT_OK and RESULT_CANCELED is forwarded.
		if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
			// If no web view base is registered, the result is dropped without notice.
			if (LTBaseDataCollector.getInstance().mLTJsWebviewBase != null) {
				LTBaseDataCollector.getInstance().mLTJsWebviewBase.onActivityResult(requestCode, resultCode, data);
			}
		}
    }

	/**
	 * Set in onCreate and cleared in onDestroy. The close callback and the failure paths finish
	 * the activity through this field rather than through a captured reference.
	 */
	public static LTForumWebViewActivity mLTWebViewActivity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置当前Activity为插件管理WebView的页面
		mLTWebViewActivity = this;
		// A missing extra counts as true, so the tab bar shows. LTWebViewEntry.OpenForumWebView
		// always sets this extra explicitly.
		boolean tabFlag = getIntent().getBooleanExtra("tabFlag",true);
		Logs.i( "LTBaseSDKLog","LTForumWebViewActivity tabFlag =" + tabFlag);
		try {
			LTWebViewEntry.getInstance().mSpecifyWebView = new LTSpecifyingWebView(
					LTForumWebViewActivity.mLTWebViewActivity, tabFlag, new LTJsWebviewBase.ZenmeLin_Webview_Base_Close_callback(){
						@Override
						public void Close_Webview() {
							//关闭等待框
							LTLoading.stop_Loading();
							LTForumWebViewActivity.mLTWebViewActivity.finish();
						}
					}
			);
			Logs.i( "LTBaseSDKLog","LTForumWebViewActivity setForumView  true");
			if (LTWebViewEntry.getInstance().mSpecifyWebView != null) {
				Logs.i( "LTBaseSDKLog","LTForumWebViewActivity setForumView  show show ");
				LTWebViewEntry.getInstance().mSpecifyWebView.setForumView(true);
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
		//当前Activity退出的时候清除当前Activity的引用
		if (mLTWebViewActivity != null) {
			mLTWebViewActivity = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys take the default path here. While LTSpecifyingWebView receives key events, its
		// dispatchKeyEvent consumes Back, Menu and Search.
		return super.onKeyDown(keyCode, event);
	}

}
