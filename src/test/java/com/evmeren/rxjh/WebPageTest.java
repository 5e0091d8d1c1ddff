/*
 * Opens pages from the game on a local page address. With the flag true, openUrl must start a view
 * intent for a browser; with false, it must show the SDK's web view dialog loaded with the URL. A
 * second test starts WebActivity with a url extra, checks that it loads that URL, and checks that
 * it finishes from its close button.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** G11: the game's pages in the browser or in the SDK's web view, and WebActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
	private static final String PAGE = "http://127.0.0.1:18082/page/";

	private static String loaded(Dialog dialog, String id) {
		// The web view id is looked up by name through the SDK's resource helper; a missing view
		// yields null rather than throwing.
		WebView view = dialog.findViewById(LTRhelperUtil.getIdResIDByName(dialog.getContext(), id));
		return view == null ? null : shadowOf(view).getLastLoadedUrl();
	}

	@Test
	public void pagesOpenFromTheGame() throws Exception {
		MainActivity activity = GameRunner.signIn();
		MainActivity.openUrl(PAGE + "outer", true);
		assertTrue(GameRunner.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse(PAGE + "outer"), browser.getData());

		MainActivity.openUrl(PAGE + "inner", false);
		// The dialog may appear only later, so the test waits until the data collector holds it.
		assertTrue(GameRunner.waitFor(() -> LTBaseDataCollector.getInstance().mLTJsWebviewBase != null));
		assertTrue(LTBaseDataCollector.getInstance().mLTJsWebviewBase.isShowing());
		assertEquals(PAGE + "inner", loaded(LTBaseDataCollector.getInstance().mLTJsWebviewBase, "ltbase_ui_webview"));
	}

	@Test
	public void webActivityShowsItsUrlAndClosesFromItsButton() {
		Intent intent = new Intent().putExtra("url", PAGE + "help");
		WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		// Idling the main looper lets queued work run before the loaded URL is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PAGE + "help", shadowOf(page.mWebView).getLastLoadedUrl());
		page.mBtnClose.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
	}
}
