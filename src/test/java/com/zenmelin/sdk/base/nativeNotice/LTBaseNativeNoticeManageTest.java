/*
 * Runs the login notice flow against a local LTTestServer whose handler answers by request body.
 * Log batches always get a success reply. Notice queries get a status reply only once the up flag
 * is set and the body is a form starting with secretStr=; otherwise they get null, which is the
 * failing case. The listener records each callback in a thread-safe list, and
 * LTTestServer.idleUntil waits for results that come back asynchronously.
 */
package com.zenmelin.sdk.base.nativeNotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.LTTestServer;
import com.zenmelin.sdk.base.Listener.LTBaseSDKNoticeListener;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LTBaseNativeNoticeManageTest {
	/**
	 * The page URL is this prefix plus the notice type sent in the request, so the loaded URL
	 * shows which type was asked for.
	 */
	private static final String PAGE = "http://127.0.0.1:18082/notice/";

	/**
	 * The login notice as OpenGameNotice asks for it (ltgame.cfg's initGscUrl has no path): a failing
	 * server stops the spinner and the listener hears there is none; the status reply (passed
	 * through the stand-in crypto, so no leading "{") shows the page, and the listener hears start
	 * and close. The notice logs reach the statistics server.
	 */
	@Test
	public void loginNoticeShowsTheStatusPageAndTellsTheListener() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LTBaseSDK sdk = LTBaseSDK.getInstance(activity);
		sdk.LTBaseSDKInit("1.0", "", "");
		List<String> heard = new CopyOnWriteArrayList<>();
		sdk.LTBaseSetSDKNoticeListener(new LTBaseSDKNoticeListener() {
			public void LTBaseSDKLoginNoticeStart() { heard.add("start"); }
			public void LTBaseSDKLoginNoticeClose() { heard.add("close"); }
			public void LTBaseSDKNoLoginNotice() { heard.add("none"); }
			public void LTBaseSDKActivityNoticeStart() { heard.add("activity start"); }
			public void LTBaseSDKActivityNoticeClose(String data) { heard.add("activity close"); }
			public void LTBaseSDKNoActivityNotice() { heard.add("no activity"); }
		});
		// Starts false, so the first notice request fails.
		AtomicBoolean up = new AtomicBoolean();
		try (LTTestServer server = new LTTestServer(body -> {
			// Any statistics batch is answered with status 0, so its logs count as sent.
			if (body.contains("\"logs\":[")) return "{\"status\":\"0\",\"data\":{}}";
			// Pulls the noticeType value out of the body, e.g. "noticeType":"login" gives login. A
			// body without it matches nothing and is left whole.
			String type = body.replaceAll(".*\"noticeType\":\"(\\w+)\".*", "$1");
			// loginNoticeStatus is true and activityNoticeStatus is false, so only a login notice
			// is reported as available.
			return up.get() && body.startsWith("secretStr=") ? "\n{\"status\":\"0\",\"desc\":\"\",\"reset\":\"\",\"data\":{"
					+ "\"loginNoticeStatus\":true,\"activityNoticeStatus\":false,\"loginNoticePageUrl\":\"" + PAGE + type
					+ "\",\"activityNoticePageUrl\":\"\"}}" : null;
		})) {
			sdk.LTBaseOpenLoginNotice();
			// Right after the call, the latest dialog is the loading spinner shown while the
			// request runs.
			Dialog spinner = ShadowDialog.getLatestDialog();
			assertTrue(spinner.isShowing());
			// Waits until the failed request has dismissed the spinner.
			assertTrue(LTTestServer.idleUntil(() -> !spinner.isShowing()));
			// Exactly one callback is heard: the failure is reported as no login notice.
			assertEquals(Arrays.asList("none"), heard);

			up.set(true);
			// The second attempt is made with the server answering.
			sdk.LTBaseOpenLoginNotice();
			assertTrue(LTTestServer.idleUntil(() -> heard.contains("start")));
			Dialog notice = ShadowDialog.getLatestDialog();
			assertTrue(notice.isShowing());
			// By the time the notice shows, the spinner is gone.
			assertFalse(spinner.isShowing());
			WebView page = notice.findViewById(LTRhelperUtil.getIdResIDByName(activity, "ltbase_nativenotice_webview"));
			assertEquals(PAGE + "login", shadowOf(page).getLastLoadedUrl());
			notice.findViewById(LTRhelperUtil.getIdResIDByName(activity, "ltbase_nativenotice_closebtn")).performClick();
			assertFalse(notice.isShowing());
			// The notice logs arrive asynchronously, so the test waits until the server has seen
			// all four ids; their order is not checked.
			assertTrue(LTTestServer.idleUntil(() -> server.logIds().containsAll(Arrays.asList("4010", "40081", "4008", "4012"))));
			// Closing adds close after start, and nothing about the activity notice is heard.
			assertEquals(Arrays.asList("none", "start", "close"), heard);
		}
	}
}
