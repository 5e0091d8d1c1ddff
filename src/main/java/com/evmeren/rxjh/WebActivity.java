/*
 * Shows a web page in a landscape, title-less activity with a close button; the page address comes
 * from the "url" intent extra. The close button and a page's request to close its window both post
 * MSG_RETURN_MAINVIEW to the static handler. The handler then calls startMainActivity, which drops
 * the view references and finishes the activity. Links open inside the same WebView rather than in
 * another app.
 */
package com.evmeren.rxjh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.xx.sdk.R;

import java.lang.ref.WeakReference;

public class WebActivity extends Activity
{
	public static final int MSG_RETURN_MAINVIEW	= 16515072;	// 0xFC0000;

	WebView mWebView;
	String  mUrl;
	View mView;
	ImageButton mBtnClose;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
		
		// The handler is created before the url check, so each onCreate replaces the static
		// handler and it points at the newest instance.
		sHandler = new DummyHandler( this );

		mUrl = getIntent().getStringExtra( "url" );
		// With no url the activity closes at once and no views are built.
		if( mUrl == null )
		{
			finish();
			return;
		}

		mView = LayoutInflater.from( this ).inflate( R.layout.xinxin_dialog_gift_content, null );
		mView.setKeepScreenOn ( true );

		mWebView = (WebView)mView.findViewById( R.id.xinxin_iv_contact_customer );
		mBtnClose = (ImageButton)mView.findViewById( com.xinxin.uclibrary.R.id.iv_icon );
		mBtnClose.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				sHandler.sendEmptyMessage( MSG_RETURN_MAINVIEW );
			}
		} );
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom( true );
		mWebView.getSettings().setUseWideViewPort( false );
		mWebView.setWebViewClient( new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading( WebView view, String url )
			{
				view.loadUrl( url );
				return true;
			}
			@Override
			public void onPageFinished( WebView view, String url )
			{
				Log.i(GameView.TAG, "WebView. pageFinished url=" + url);
				super.onPageFinished(view, url);
			}
		} );
		mWebView.setWebChromeClient( new WebChromeClient() {
			@Override
			public void onCloseWindow(WebView window) {
				Log.i(GameView.TAG, "WebChromeClient. closeWindow.");
				super.onCloseWindow(window);
				sHandler.sendEmptyMessage( MSG_RETURN_MAINVIEW );
			}
		} );

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			// On API 11 and later, the named JavaScript interface is removed from the WebView.
			mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		}

		// The load is posted to the view's queue so it runs after setContentView below has
		// attached the layout.
		mWebView.post( new Runnable()
		{
			@Override
			public void run()
			{
				mWebView.loadUrl( mUrl );
			}
		} );
		
		setContentView( mView );
	}
	
	public static Handler sHandler;
	
	static class DummyHandler extends Handler
	{
		/**
		 * The weak reference stops a queued message from holding a finished activity in memory;
		 * messages that arrive after the activity is collected are ignored.
		 */
		private WeakReference<WebActivity> m_wref;
		public DummyHandler( WebActivity hostAct)
		{
			super();
			m_wref = new WeakReference<WebActivity>(hostAct);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			WebActivity act = m_wref.get();
			if ( act == null )
				return;
			
			if ( msg.what == MSG_RETURN_MAINVIEW )
				act.startMainActivity();
		}
	};
	
	void startMainActivity()
	{
		// Releases the drawing caches and clears the fields, then finishes this activity; nothing
		// new is started here.
		if ( mBtnClose != null )
		{					
			mBtnClose.destroyDrawingCache();
			mBtnClose = null;
		}
		
		if ( mWebView != null )
		{
			mWebView.destroyDrawingCache();
			mWebView = null;
		}
		
		if ( mView != null )
		{
			mView.destroyDrawingCache();
			mView = null;		
		}
		
		finish();
	}
}
