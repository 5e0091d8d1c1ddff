/*
 * Drives the SDK's in-app web dialogs under Robolectric with shadow WebViews. The first test opens
 * a page through LTBaseSDK and checks the loading dialog, the tab bar icons, the JavaScript bridge
 * and the back key. The second opens pages through LTWebViewEntry, which starts an activity that
 * shows the dialog, and checks that closing the dialog finishes that activity. Two helpers look
 * views up by resource name and read which drawable an icon was made from.
 */
package com.zenmelin.sdk.base.jswebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LTSpecifyingWebViewTest {
	private static final String URL = "http://127.0.0.1:18082/page.html";

	/**
	 * Looks up a view of the dialog by the name of its id resource, resolved against the dialog's
	 * own context.
	 */
	private static View view(LTJsWebviewBase dialog, String id) {
		return dialog.findViewById(LTRhelperUtil.getIdResIDByName(dialog.getContext(), id));
	}

	private static int drawableOf(View icon) {
		// Robolectric's drawable shadow records the resource id a drawable was created from, so
		// this tells which icon image is set. It throws ClassCastException if the view is no
		// ImageView.
		return shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId();
	}

	/**
	 * openUrl's dialog (its page is checked from the game's call): the spinner shows, the tab bar follows the history, the page
	 * tells the bridge whether it is the SDK's own (back then goes to the page), and close ends it.
	 */
	@Test
	public void openWebviewShowsThePageWithTabBarAndBridge() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Opening goes through the game-facing SDK singleton, which leaves the dialog in the
		// collector's mLTJsWebviewBase field.
		LTBaseSDK.getInstance(activity).LTBaseSDKOpenWebview(URL);
		// Runs the posted main-thread work so that the dialog is built and shown before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		LTJsWebviewBase dialog = LTBaseDataCollector.getInstance().mLTJsWebviewBase;
		// The latest dialog here is the loading spinner, not the web dialog: onPageFinished below
		// dismisses it while the web dialog stays open.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		WebView webView = (WebView) view(dialog, "ltbase_ui_webview");
		ShadowWebView web = shadowOf(webView);
		// With this dialog the tab bar shows and the close-only bar is hidden; the forum page
		// below hides the tab bar instead.
		assertEquals(View.VISIBLE, view(dialog, "ltbase_ui_webview_tablayout").getVisibility());
		assertEquals(View.GONE, view(dialog, "ltbase_ui_webview_closelayout").getVisibility());

		// Two shadow history entries, with the current one last, give a page that can go back but
		// not forward; the two icons checked below follow from that.
		web.pushEntryToHistory(URL);
		web.pushEntryToHistory(URL + "#2");
		// Called by hand, because the shadow WebView never finishes a load itself.
		web.getWebViewClient().onPageFinished(webView, URL + "#2");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(LTRhelperUtil.getDrawableResIDByName(activity, "ltbase_webviewtab_back_bg"), drawableOf(view(dialog, "ltbase_tab_back_icon")));
		assertEquals(LTRhelperUtil.getDrawableResIDByName(activity, "ltbase_webviewtab_forward_down"), drawableOf(view(dialog, "ltbase_tab_forward_icon")));
		// When the page finishes, the dialog evaluates script that asks the page to answer through
		// the LTBase_Meta bridge.
		assertTrue(web.getLastEvaluatedJavascript().startsWith("LTBase_Meta.MetaCallback("));

		LTSpecifyingWebView.ZenmelinSpecifying_JavaScriptInterface bridge =
				(LTSpecifyingWebView.ZenmelinSpecifying_JavaScriptInterface) web.getJavascriptInterface("LTBase_Meta");
		// A non-empty value marks the page as the SDK's own, so the back key is passed to the
		// page's pageBack() script rather than to the WebView history.
		bridge.MetaCallback("sdk2.0");
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("pageBack()", web.getLastEvaluatedJavascript());
		// An empty value turns that off. Back then goes back once in the WebView history and
		// leaves the dialog open.
		bridge.MetaCallback("");
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(1, web.getGoBackInvocations());
		assertTrue(dialog.isShowing());

		// The close icon dismisses the dialog and also clears the collector's reference to it.
		view(dialog, "ltbase_tab_close_icon").performClick();
		assertFalse(dialog.isShowing());
		assertNull(LTBaseDataCollector.getInstance().mLTJsWebviewBase);
	}

	/** LTWebViewEntry's two activities show the same dialog (the forum one with its title bar) and end with it. */
	@Test
	public void webViewActivitiesShowTheDialogAndCloseWithIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Creates the SDK singleton for this activity before the entry is used.
		LTBaseSDK.getInstance(activity);
		// The entry does not show a dialog itself. It starts LTWebViewActivity, whose intent is
		// taken from the shadow to build that activity, and the activity then shows the dialog.
		LTWebViewEntry.getInstance().OpenSpecificWebView(URL);
		Activity page = Robolectric.buildActivity(LTWebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		// The dialog lives in the entry's mSpecifyWebView field, which is read again after the
		// second open.
		LTSpecifyingWebView dialog = LTWebViewEntry.getInstance().mSpecifyWebView;
		assertTrue(dialog.isShowing());
		assertEquals(URL, shadowOf((WebView) view(dialog, "ltbase_ui_webview")).getLastLoadedUrl());
		// Closing the dialog finishes the activity that hosts it.
		view(dialog, "ltbase_tab_close_icon").performClick();
		assertTrue(page.isFinishing());

		// The forum page gets its own activity, and a close button in place of the tab bar.
		LTWebViewEntry.getInstance().OpenForumWebView(URL + "?forum", false);
		Activity forum = Robolectric.buildActivity(LTForumWebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		dialog = LTWebViewEntry.getInstance().mSpecifyWebView;
		assertTrue(dialog.isShowing());
		assertEquals(URL + "?forum", shadowOf((WebView) view(dialog, "ltbase_ui_webview")).getLastLoadedUrl());
		assertEquals(View.GONE, view(dialog, "ltbase_ui_webview_tablayout").getVisibility());
		view(dialog, "ltbase_ui_webview_closebtn").performClick();
		assertFalse(dialog.isShowing());
		assertTrue(forum.isFinishing());
	}
}
