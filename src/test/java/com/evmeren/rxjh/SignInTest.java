/*
 * Signs in with a preset user against an empty config server, so the list fetch fails and an alert
 * offers a retry. After a config server with the served files replaces it, the retry must enter
 * the game on the first server. GlobalSettings must then hold that server's address and port, and
 * the engine must receive the user id and token.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.xinxin.game.sdk.verify.XxUser;
import com.xinxin.gamesdk.XxAPI;

import configserver.ConfigServer;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** G2: signing in fetches the server list and enters the game; a missing list offers a retry. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	@Test
	public void aMissingServerListIsRetriedThenTheGameStartsOnTheFirstServer() throws Exception {
		XxAPI.setLoginUser(new XxUser(10001, "player", "token-10001"));
		ConfigServer empty = GameRunner.configServer(Files.createTempDirectory("empty").toFile());
		MainActivity activity = GameRunner.launch();
		assertTrue(GameRunner.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("获取服务器列表失败。", shadowOf(dialog).getMessage().toString());
		// The empty server is stopped before the served one is created, so the retry below fetches
		// from the served files.
		empty.stop();

		ConfigServer served = GameRunner.configServer(GameRunner.SERVED);
		try {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertTrue(GameRunner.waitFor(() -> activity.GetGameView() != null));
		} finally {
			served.stop();
		}
		assertEquals("127.0.0.1", GlobalSettings.mGameServer);
		assertEquals(1106, GlobalSettings.mGameServerPort);
		assertTrue(GameRunner.engineWasCalled("setLoginUserName(10001, token-10001, )"));
	}
}
