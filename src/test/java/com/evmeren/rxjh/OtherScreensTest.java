/*
 * Hides the init view through the main handler, then builds an announcement view and later an
 * explain view. Each must show its string resource and leave no init view right after the hide. A
 * new init view must then appear. The landscape qualifiers fix the screen size for these views.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xinxin.yhjyly.lymb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** G20: the announcement and permission screens show, then after 2.5 s leave for the resource screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class OtherScreensTest {
	/**
	 * Reads the text of the first child of the root view group, which must be a TextView for the
	 * cast to succeed.
	 */
	private static String shown(View view) {
		return ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString();
	}

	@Test
	public void announcementAndExplainViewsLeaveForTheResourceScreen() throws Exception {
		MainActivity activity = GameRunner.launch();
		assertTrue(GameRunner.waitFor(() -> activity.GetInitView() != null));

		MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_HIDE_INITVIEW);
		shadowOf(Looper.getMainLooper()).idle();
		AnnouncementView announcement = new AnnouncementView(activity);
		assertEquals(activity.getString(R.string.game_announcement), shown(announcement.getView()));
		// After this idle the init view must be gone, and the wait below expects the delayed
		// return to build a new one.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.GetInitView());
		assertTrue(GameRunner.waitFor(() -> activity.GetInitView() != null));

		MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_HIDE_INITVIEW);
		shadowOf(Looper.getMainLooper()).idle();
		ExplainView explain = new ExplainView(activity);
		assertEquals(activity.getString(R.string.game_permission), shown(explain.getView()));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.GetInitView());
		assertTrue(GameRunner.waitFor(() -> activity.GetInitView() != null));
	}
}
