/*
 * Launches the two web view activities and holds the URL they display. Each Open method stores the
 * URL first, then posts an intent start to the UI thread of the activity held by
 * LTBaseDataCollector. The launched activity's onCreate reads getWebUrl and stores its
 * LTSpecifyingWebView in mSpecifyWebView. Only one URL is held, so if a second Open call comes
 * before the first activity's onCreate runs, both activities show the later URL.
 */
package com.zenmelin.sdk.base.jswebview;

import android.content.Intent;

import com.zenmelin.sdk.base.LTBaseDataCollector;

public class LTWebViewEntry{

	private String mWebUrl;
	
	private static LTWebViewEntry instance;

	private  LTWebViewEntry() {
	}

	/**
	 * The shared instance is created on the first call and reused afterwards.
	 */
	public static LTWebViewEntry getInstance(){
		if(instance == null)
		{
			instance = new LTWebViewEntry();
		}
		return instance;
	}
	
	/**
	 * Each web view activity overwrites this field in its onCreate, so it holds the most recently
	 * built view.
	 */
	public LTSpecifyingWebView mSpecifyWebView;
	
	public void OpenForumWebView(String url,final boolean tabFlag){
		mWebUrl = url;
		LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() { 
			@Override
			public void run() {
				Intent intent = new Intent(LTBaseDataCollector.getInstance().getmActivity(),LTForumWebViewActivity.class);
				// The activity reads this extra with a default of true.
				intent.putExtra("tabFlag", tabFlag);
				LTBaseDataCollector.getInstance().getmActivity().startActivity(intent);
			}
		});
	}
	
	public void OpenSpecificWebView(String url) {
		mWebUrl = url;
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LTBaseDataCollector.getInstance().getmActivity(), LTWebViewActivity.class);
                // This overload always shows the tab bar, and the title ends up hidden.
                intent.putExtra("tabFlag", true);
                LTBaseDataCollector.getInstance().getmActivity().startActivity(intent);
            }
        });
	}
	
	public void OpenSpecificWebView(String url,final boolean showtab) {
		mWebUrl = url;
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LTBaseDataCollector.getInstance().getmActivity(), LTWebViewActivity.class);
                intent.putExtra("tabFlag", showtab);
                LTBaseDataCollector.getInstance().getmActivity().startActivity(intent);
            }
        });
	}

	public String getWebUrl() {
		return mWebUrl;
	}
}
