/*
 * Launches with a game view, triggers the engine's share call, and drives the share dialog's grid.
 * The first test checks the five channel labels. Picking WeChat when it is not installed must
 * close the dialog, show the warning toast and report -1, and a WeChat response at the entry
 * activity must report 0. The other tests install Weibo or QQ as packages and check that their
 * answers, by new intent or by activity result, reach the engine.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.xinxin.yhjyly.lymb.R;
import com.xinxin.yhjyly.lymb.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** G18: the engine's share call, the share dialog's channels and their answers to the engine. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * Set by share and read by install, so install needs share to have run first.
	 */
	private MainActivity activity;

	/** Launches the game with a game view (the engine hears back on its GL thread) and shares a page. */
	private GridView share() throws Exception {
		activity = GameRunner.launch();
		MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_SHOW_GAMEVIEW);
		assertTrue(GameRunner.waitFor(() -> activity.GetGameView() != null));
		return shareAgain();
	}

	/**
	 * Captures the latest dialog before sharing so the wait ends only when a new one appears,
	 * which lets a test share more than once.
	 */
	private static GridView shareAgain() throws Exception {
		Dialog last = ShadowDialog.getLatestDialog();
		MainActivity.shareAllFriends("title", "summary", "http://127.0.0.1/", "", "tag");
		assertTrue(GameRunner.waitFor(() -> ShadowDialog.getLatestDialog() != last));
		return ShadowDialog.getLatestDialog().findViewById(R.id.lt_gridview);
	}

	private static View item(GridView grid, int position) {
		// Builds the item view for that position from the adapter with no recycled view, rather
		// than reading a child of the grid.
		return grid.getAdapter().getView(position, null, grid);
	}

	private void install(String packageName) {
		PackageInfo app = new PackageInfo();
		app.packageName = packageName;
		app.versionCode = 1;
		shadowOf(activity.getPackageManager()).installPackage(app);
	}

	private static void pick(GridView grid, int position) {
		// Dispatches a single ACTION_UP at (0,0) to the item's image button; the channel is
		// expected to react to that event alone.
		item(grid, position).findViewById(R.id.lt_imageButton)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void offersTheChannelsAndWeChatAnswersAtItsEntryActivity() throws Exception {
		GridView grid = share();
		int[] labels = { R.string.lts_QQ, R.string.lts_QZONE, R.string.lts_WB, R.string.lts_WX, R.string.lts_PY };
		assertEquals(labels.length, grid.getAdapter().getCount());
		for (int i = 0; i < labels.length; i++) {
			TextView label = item(grid, i).findViewById(R.id.lt_textView);
			assertEquals(activity.getString(labels[i]), label.getText().toString());
		}

		// Position 3 is WeChat, following the label order above; it is not installed here.
		pick(grid, 3);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(activity.getString(R.string.lts_wxinstallwarn), ShadowToast.getTextOfLatestToast());
		assertTrue(GameRunner.engineWasCalled("onShareResultCallBack(-1)"));

		// WeChat answers a share at the app's entry activity, as its SDK calls it
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = 0;
		Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
		assertTrue(GameRunner.engineWasCalled("onShareResultCallBack(0)"));
	}

	@Test
	public void weiboAnswersWithANewIntent() throws Exception {
		GridView grid = share();
		install("com.sina.weibo");
		pick(grid, 2);
		assertEquals("com.sina.weibo", shadowOf(activity).getNextStartedActivity().getPackage());
		activity.onNewIntent(new Intent().putExtra("errCode", 0));
		assertTrue(GameRunner.engineWasCalled("onShareResultCallBack(0)"));

		// A second share at the same Weibo position is answered with errCode 1, which the engine
		// is expected to receive as -2.
		pick(shareAgain(), 2);
		activity.onNewIntent(new Intent().putExtra("errCode", 1).putExtra("errMsg", "cancelled"));
		assertTrue(GameRunner.engineWasCalled("onShareResultCallBack(-2)"));
	}

	@Test
	public void aQqShareAnswersThroughTheActivityResult() throws Exception {
		GridView grid = share();
		install("com.tencent.mobileqq");
		pick(grid, 0);

		// The QQ share is started for a result and carries the shared URL as targetUrl; returning
		// ret 0 must report 0 and never -1.
		ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("http://127.0.0.1/", sent.intent.getStringExtra("targetUrl"));
		shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().putExtra("ret", 0));
		assertTrue(GameRunner.engineWasCalled("onShareResultCallBack(0)"));
		assertFalse(GameRunner.engineCalls().contains("ModMudEngine.onShareResultCallBack(-1)"));
	}
}
