/*
 * Adds an optional tab bar (reload, back, forward, close) and a JavaScript bridge named
 * "LTBase_Meta" to LTJsWebviewBase. The showtab flag decides whether the tab bar appears, and the
 * title is shown only when the tab bar is hidden. The bridge's MetaCallback sets isZenmeLin_Web on
 * the UI thread. dispatchKeyEvent reads that flag to send Back either to the base pageBack or to
 * the local closePageBack. webviewUpdateFinished swaps the back and forward icons to match the
 * history, and closeDialog also finishes LTWebViewActivity.
 */
package com.zenmelin.sdk.base.jswebview;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONObject;

 public class LTSpecifyingWebView extends LTJsWebviewBase{
	protected ImageView mTabUpdatebtn;
	
	protected ImageView mTabBackbtn;
	
	protected ImageView mTabForwardbtn;
	
	protected LinearLayout mTabClosebtn;
	
	protected RelativeLayout mTablayout;
	
	/**
	 * Copied from showtab in every constructor. When true, it shows the tab bar, hides the title
	 * through setShowTitle(!mVisibleFlag) and enables the icon swaps in webviewUpdateFinished.
	 */
	private boolean mVisibleFlag = true;
	
	/**
	 * Lets the caller choose the theme. The other two constructors fix
	 * Theme_Light_NoTitleBar_Fullscreen, and the third also passes a close callback to the base.
	 */
	public LTSpecifyingWebView(Activity mActivity,int style,boolean showtab){
		super(mActivity,style);
		this.mActivity = mActivity;
		this.mVisibleFlag = showtab;
		this.setShowTitle(!mVisibleFlag);
	}

	public LTSpecifyingWebView(Activity mActivity,boolean showtab){
		super(mActivity,android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		this.mActivity = mActivity;
		this.mVisibleFlag = showtab;
		this.setShowTitle(!mVisibleFlag);
	}

	public LTSpecifyingWebView(Activity mActivity,boolean showtab, LTJsWebviewBase.ZenmeLin_Webview_Base_Close_callback close_callback){
		super(mActivity,android.R.style.Theme_Light_NoTitleBar_Fullscreen, close_callback);
		this.mActivity = mActivity;
		this.mVisibleFlag = showtab;
		this.setShowTitle(!mVisibleFlag);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    ZenmelinSpecifying_JavaScriptInterface lsjsi = new ZenmelinSpecifying_JavaScriptInterface();
		// Page script reaches MetaCallback through the global object "LTBase_Meta".
		mWebView.addJavascriptInterface(lsjsi, "LTBase_Meta");

		// Each of these names must resolve to a view in the current layout. If one does not,
		// findViewById returns null and the following setOnClickListener throws
		// NullPointerException.
		mTabUpdatebtn = (ImageView)findViewById(LTRhelperUtil.getIdResIDByName(mActivity,"ltbase_tab_update_icon"));
		mTabUpdatebtn.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				updateWebView();
			}
		});
		
		mTabBackbtn = (ImageView)findViewById(LTRhelperUtil.getIdResIDByName(mActivity,"ltbase_tab_back_icon"));
		mTabBackbtn.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				goBackWebView();
			}
		});
		
		mTabForwardbtn = (ImageView)findViewById(LTRhelperUtil.getIdResIDByName(mActivity,"ltbase_tab_forward_icon"));
		mTabForwardbtn.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				goForwardWebView();
			}
		});
		
		mTabClosebtn = (LinearLayout)findViewById(LTRhelperUtil.getIdResIDByName(mActivity,"ltbase_tab_close_icon"));
		mTabClosebtn.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				closeDialog();
			}
		}); 
		
		mTablayout = (RelativeLayout)findViewById(LTRhelperUtil.getIdResIDByName(mActivity,"ltbase_ui_webview_tablayout"));
		// The tab bar starts hidden and is shown only when mVisibleFlag is true. In that case
		// height 0 with weight 1 gives the web view all the space the tab bar leaves in its
		// LinearLayout parent.
		mTablayout.setVisibility(View.GONE);
		
		if (mVisibleFlag) {
			LinearLayout.LayoutParams wparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
			wparams.setMargins(0, 0, 0, 0);
			mWebView.setLayoutParams(wparams);
			mWebView.requestLayout();
			mTablayout.setVisibility(View.VISIBLE);
		}
	}
	
	@SuppressWarnings("unused")
	class ZenmelinSpecifying_JavaScriptInterface {
		@JavascriptInterface
		public void MetaCallback(final String jsResult) {
			Logs.i( "LTBaseSDKLog","LTSpecifyingWebView ZenmelinSpecifying_JavaScriptInterface, MetaCallback == " + jsResult + " isError:" + isError);
			if (isError) {
				return;
			}
			final Activity activity = LTBaseDataCollector.getInstance().getmActivity();
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// Any answer cancels the pending runnable. Only the exact string "sdk2.0" sets
					// isZenmeLin_Web, which sends Back to pageBack instead of closePageBack.
					if ("sdk2.0".equals(jsResult)) {
						Logs.i( "LTBaseSDKLog"," is sdk2.0 , isZenmeLin_Web = true; ");
						if (mHandler != null) {
							mHandler.removeCallbacks(runnable);
						}
						isZenmeLin_Web = true;
					} else {
						Logs.i( "LTBaseSDKLog"," is not sdk2.0 , isZenmeLin_Web = false; ");
						if (mHandler != null) {
							mHandler.removeCallbacks(runnable);
						}
						isZenmeLin_Web = false;
					}
				}
			});
		}
	}
	
	@Override
	protected void webviewUpdateFinished(String data){
		super.webviewUpdateFinished(data);
		// Icons change only when the tab bar is visible. "_bg" means the move is possible and
		// "_down" means it is not. For example, after the first page loads canGoBack is false, so
		// the back icon becomes back_down.
		if (mVisibleFlag == true) {
			if (mWebView != null && mWebView.canGoBack()) {
				mTabBackbtn.setImageResource(LTRhelperUtil.getDrawableResIDByName(mActivity, "ltbase_webviewtab_back_bg"));
			}else{
				mTabBackbtn.setImageResource(LTRhelperUtil.getDrawableResIDByName(mActivity, "ltbase_webviewtab_back_down"));
			}
			if (mWebView != null && mWebView.canGoForward()) {
				mTabForwardbtn.setImageResource(LTRhelperUtil.getDrawableResIDByName(mActivity, "ltbase_webviewtab_forward_bg"));
			}else{
				mTabForwardbtn.setImageResource(LTRhelperUtil.getDrawableResIDByName(mActivity, "ltbase_webviewtab_forward_down"));
			}
		}
	}
	
	@Override
	protected void closeDialog() {
		Logs.i( "LTBaseSDKLog","LTSpecifyingWebView closeDialog");
		super.closeDialog();
		// Only LTWebViewActivity is finished here, and its static reference is cleared. The forum
		// activity instead supplies its own close callback to the base constructor.
		if(LTWebViewActivity.mLTWebViewActivity != null){
			LTWebViewActivity.mLTWebViewActivity.finish();
			LTWebViewActivity.mLTWebViewActivity = null;
		}
	}
	
	/**
	 * Steps back one page while history exists and closes the dialog once none is left or there is
	 * no web view. For example, with three pages loaded, Back returns to the second page, then the
	 * first, and the third press closes.
	 */
	private void closePageBack(){
		if (mWebView != null) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			}else{
				closeDialog();
			}
		}else{
			closeDialog();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Logs.i( "LTBaseSDKLog"," LTSpecifyingWebView dispatchKeyEvent  event.getKeyCode() = " + event.getKeyCode() + " event.getAction()：" + event.getAction());
        // Back acts only on key release, and its press and repeat events are consumed below, so
        // one press triggers exactly one pageBack or closePageBack and the default Back handling
        // never runs. Enter is consumed on release, but its press still reaches super.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { //返回键
				Logs.i( "LTBaseSDKLog"," 点击返回按钮 isZenmeLin_Web：" + isZenmeLin_Web);
				if (isZenmeLin_Web) {
					pageBack();
				}else{
					closePageBack();
				}
                return true;
               }else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) { //Menu键
       			return true;
               }else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) { //Search键
      			return true;
               }else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) { //Enter键
       			Logs.i( "LTBaseSDKLog"," LTSpecifyingWebViewdispatchKeyEvent  按下了");
      			return true;
               }
        }else if (event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { //返回键
				return true;
            }else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) { //Menu键
				return true;
            }else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) { //Search键
				return true;
            }
        }else{
            // Back with any other action code is consumed too.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { //返回键
				return true;
			}
        }
		return super.dispatchKeyEvent(event);
    }
	
	@Override
	public void show_webview(String url){
		Logs.i( "LTBaseSDKLog","show_webview url: " + url );
		super.show_webview(url, null);
	}
	
	@Override
	public void show_webview(String url,JSONObject data) {
		super.show_webview(url,data);
	}
	
	protected void updateWebView(){
		mWebView.reload();
		// A new bridge object is bound under the same name after the reload, replacing the one
		// added in onCreate.
		ZenmelinSpecifying_JavaScriptInterface lsjsi = new ZenmelinSpecifying_JavaScriptInterface();
		mWebView.addJavascriptInterface(lsjsi, "LTBase_Meta");
	}
	
	protected void goForwardWebView(){
		mWebView.goForward();
	}
	
	protected void goBackWebView(){
		mWebView.goBack();
	}
}
