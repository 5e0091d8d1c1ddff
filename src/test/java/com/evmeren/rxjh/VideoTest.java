/*
 * Starts a video from the game view and opens DummyActivity from the started intent. The video
 * path must lie under the resource directory, and the close button must stay hidden until playback
 * completes. Closing after completion must report VIDEO_PLAY_FINISH to the engine; leaving by back
 * before completion must report VIDEO_PLAY_BREAK_RETURN.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.xx.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** G13: playVideo opens DummyActivity on the resource file; how it ended reaches the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class VideoTest {
	@Test
	public void videoPlaysAndReportsFinishOrBreak() throws Exception {
		MainActivity activity = GameRunner.launch();
		assertTrue(GameRunner.waitFor(() -> activity.GetInitView() != null));
		MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_SHOW_GAMEVIEW);
		assertTrue(GameRunner.waitFor(() -> activity.GetGameView() != null));

		MainActivity.playVideo("video/cg.mp4");
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The started intent is only recorded, so the activity is built from it and set up through
		// its lifecycle.
		ActivityController<DummyActivity> dummy = Robolectric.buildActivity(DummyActivity.class, intent).setup();
		View close = dummy.get().findViewById(com.xinxin.uclibrary.R.id.iv_icon);
		View replay = dummy.get().findViewById(R.id.xinxin_btn_ok);
		VideoView video = dummy.get().findViewById(R.id.xinxin_iv_act);
		assertEquals(InitresView.getResDir() + "/video/cg.mp4", shadowOf(video).getVideoURIString());
		assertEquals(View.INVISIBLE, close.getVisibility());

		// The registered completion listener is invoked with no player, as the end of playback
		// would invoke it.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals(View.VISIBLE, close.getVisibility());
		assertEquals(View.VISIBLE, replay.getVisibility());
		close.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dummy.get().isFinishing());
		dummy.pause().stop().destroy();
		assertTrue(GameRunner.engineWasCalled("onVideoPlayFinish(" + DummyActivity.VIDEO_PLAY_FINISH + ")"));

		// left before the end: a break
		dummy = Robolectric.buildActivity(DummyActivity.class, intent).setup();
		// Back is pressed before any completion, so this exit counts as a break.
		dummy.get().onBackPressed();
		dummy.pause().stop().destroy();
		assertTrue(GameRunner.engineWasCalled("onVideoPlayFinish(" + DummyActivity.VIDEO_PLAY_BREAK_RETURN + ")"));
	}
}
