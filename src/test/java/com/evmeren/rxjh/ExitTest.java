package com.evmeren.rxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.xinxin.gamesdk.XxAPI;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** G6: the back key asks before leaving; a restart re-enters the game; switching account logs out back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	@Test
	public void backAsksAndSwitchingAccountReturnsToTheLoginScreen() throws Exception {
		MainActivity activity = GameRunner.signIn();

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(GameRunner.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出游戏吗？", shadowOf(alert).getMessage().toString());
		// the neutral button stays in the game
		alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertTrue(GameRunner.waitFor(() -> !alert.isShowing()));
		assertTrue(activity.GetGameView() != null && !activity.isFinishing());

		// still signed in, a restart goes back into the game with no new sign-in
		XxAPI.setLoginUser(null);
		GameView first = activity.GetGameView();
		ConfigServer server = GameRunner.configServer(GameRunner.SERVED);
		try {
			MainActivity.restartApp(false);
			assertTrue(GameRunner.waitFor(() -> activity.GetGameView() != null && activity.GetGameView() != first));
		} finally {
			server.stop();
		}

		MainActivity.restartApp(true);
		assertTrue(GameRunner.waitFor(() -> activity.GetGameView() == null && activity.GetInitView() != null
				&& activity.GetInitView().mBtnLogin.getVisibility() == View.VISIBLE));
		assertTrue(GameRunner.engineWasCalled("exit()"));
	}
}
