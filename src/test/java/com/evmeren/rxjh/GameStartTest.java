/*
 * Launches the game with no signed-in user and checks that resource preparation ends at the login
 * prompt. The init view's login button must be visible and the resource directory must hold the
 * version file and the base package. The engine must also have been asked to update resources from
 * the local config server.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.xinxin.gamesdk.XxAPI;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** G1: the launch prepares the resources and reaches the login screen. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	@Test
	public void launchReachesTheLoginButton() throws Exception {
		// A null login user means no one is signed in, so the launch is expected to stop at the
		// login prompt.
		XxAPI.setLoginUser(null);
		MainActivity activity = GameRunner.launch();

		assertTrue(GameRunner.waitFor(() -> activity.GetInitView() != null
				&& activity.GetInitView().mBtnLogin.getVisibility() == View.VISIBLE));
		assertEquals("请登录", activity.GetInitView().mTexProgress.getText().toString());
		String resDir = InitresView.getResDir();
		assertEquals("1", new String(Files.readAllBytes(new File(resDir, "res_version").toPath())));
		assertTrue(new File(resDir, "packages/base.kpk").isFile());
		assertTrue(GameRunner.engineWasCalled("startUpdateRes(false, 127.0.0.1, 18080, /cfg/version?"));
	}
}
