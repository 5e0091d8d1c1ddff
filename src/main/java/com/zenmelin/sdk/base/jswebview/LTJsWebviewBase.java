package com.zenmelin.sdk.base.jswebview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONObject;

/**
 * The SDK's web view dialog (layout ltbase_ui_baseview_webview): a JavaScript-enabled page over
 * the whole screen, with the waiting dialog until the page finishes. The dialog on screen is
 * kept in LTBaseDataCollector.mLTJsWebviewBase, through which the web view activities hand on
 * the file chooser's result (request code 100000111).
 */
public class LTJsWebviewBase extends Dialog {
	/** Asks a finished page for the content of its meta tag LTBase_Meta ("sdk2.0" on the SDK's own pages). */
	private static final String META_JS = "LTBase_Meta.MetaCallback((document.querySelector('meta[name=LTBase_Meta]') || {}).content || '')";
	static final int FILE_CHOOSER_REQUEST = 100000111;

	protected Activity mActivity;
	protected WebView mWebView;
	protected Handler mHandler = new Handler(Looper.getMainLooper());
	/** Runs when a finished page gives no answer to META_JS: the page is not one of the SDK's. */
	protected Runnable runnable = new Runnable() {
		@Override
		public void run() {
			isZenmeLin_Web = false;
		}
	};
	protected boolean isError = false;
	protected boolean isZenmeLin_Web = false;

	private ZenmeLin_Webview_Base_Close_callback mCloseCallback;
	private boolean mShowTitle = false;
	private boolean mForumView = false;
	private ValueCallback<Uri[]> mFileCallback;

	public LTJsWebviewBase(Activity activity, int theme) {
		this(activity, theme, null);
	}

	public LTJsWebviewBase(Activity activity, int theme, ZenmeLin_Webview_Base_Close_callback close_callback) {
		super(activity, theme);
		mActivity = activity;
		mCloseCallback = close_callback;
	}

	public void setShowTitle(boolean showTitle) {
		mShowTitle = showTitle;
	}

	public void setForumView(boolean forumView) {
		mForumView = forumView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LTRhelperUtil.getLayoutResIDByName(mActivity, "ltbase_ui_baseview_webview"));
		if (mForumView) {
			// The forum takes text: the window shrinks above the keyboard.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		} else {
			LTSDKUtils.windowsFullscreen(getWindow());
		}

		findViewById(LTRhelperUtil.getIdResIDByName(mActivity, "ltbase_ui_webview_closelayout")).setVisibility(mShowTitle ? View.VISIBLE : View.GONE);
		findViewById(LTRhelperUtil.getIdResIDByName(mActivity, "ltbase_ui_webview_closebtn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog();
			}
		});

		mWebView = (WebView) findViewById(LTRhelperUtil.getIdResIDByName(mActivity, "ltbase_ui_webview"));
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				isError = false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Logs.i("LTBaseSDKLog", "LTJsWebviewBase onPageFinished url = " + url + " isError:" + isError);
				LTLoading.stop_Loading();
				webviewUpdateFinished(url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Logs.i("LTBaseSDKLog", "LTJsWebviewBase onReceivedError " + errorCode + " " + description);
				isError = true;
				LTLoading.stop_Loading();
				Toast.makeText(mActivity, LTRhelperUtil.getString(mActivity, "ltbase_basewebview_loadurl_error_msg"), Toast.LENGTH_SHORT).show();
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				if (mFileCallback != null) {
					mFileCallback.onReceiveValue(null);
				}
				mFileCallback = filePathCallback;
				mActivity.startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST);
				return true;
			}
		});
	}

	/**
	 * Called when a page finishes: a page that loaded is asked whether it is one of the SDK's own.
	 */
	protected void webviewUpdateFinished(String data) {
		if (isError || mWebView == null) {
			return;
		}
		mHandler.removeCallbacks(runnable);
		mHandler.postDelayed(runnable, 3000);
		mWebView.evaluateJavascript(META_JS, null);
	}

	/**
	 * Back on one of the SDK's own pages: the page goes back itself, through its pageBack().
	 */
	public void pageBack() {
		if (mWebView != null) {
			mWebView.evaluateJavascript("pageBack()", null);
		}
	}

	protected void closeDialog() {
		Logs.i("LTBaseSDKLog", "LTJsWebviewBase closeDialog");
		mHandler.removeCallbacks(runnable);
		LTLoading.stop_Loading();
		dismiss();
		if (LTBaseDataCollector.getInstance().mLTJsWebviewBase == this) {
			LTBaseDataCollector.getInstance().mLTJsWebviewBase = null;
		}
		if (mCloseCallback != null) {
			mCloseCallback.Close_Webview();
		}
	}

	public void show_webview(String url) {
		show_webview(url, null);
	}

	/** Shows the dialog and loads url (every caller passes null data). */
	public void show_webview(String url, JSONObject data) {
		Logs.i("LTBaseSDKLog", "LTJsWebviewBase show_webview url = " + url);
		LTBaseDataCollector.getInstance().mLTJsWebviewBase = this;
		show();
		LTLoading.show_Loading(mActivity, LTRhelperUtil.getString(mActivity, "ltbase_tip_loading"), true);
		mWebView.loadUrl(url);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == FILE_CHOOSER_REQUEST && mFileCallback != null) {
			mFileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
			mFileCallback = null;
		}
	}

	public interface ZenmeLin_Webview_Base_Close_callback {
		void Close_Webview();
	}
}
