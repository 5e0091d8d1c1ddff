package com.evmeren.rxjh;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.xinxin.game.sdk.verify.XxUser;
import com.xinxin.gamesdk.XxAPI;

import configserver.ConfigServer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): launches MainActivity under Robolectric as Android would, with the
 * engine stand-in, the config server stand-in serving stubs/server/www and the sign-in stand-in
 * given a user, runs the main looper until the game view is up, and prints each text the screen
 * shows on the way. The engine stand-in prints its calls itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartGame {
	private final Map<View, CharSequence> mShown = new HashMap<View, CharSequence>();
	private Dialog mDialog;

	@Test
	public void start() throws Exception {
		ConfigServer server = new ConfigServer(new File("stubs/server/www"), 18080);
		server.start();
		XxAPI.setLoginUser(new XxUser(10001, "player", "token-10001"));
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			long deadline = System.currentTimeMillis() + 60000;
			while (activity.GetGameView() == null && System.currentTimeMillis() < deadline) {
				// one message at a time, so that every text the screen shows is seen
				if (shadowOf(Looper.getMainLooper()).isIdle()) {
					Thread.sleep(50);
				} else {
					shadowOf(Looper.getMainLooper()).runOneTask();
					printScreen(activity);
				}
			}
			System.out.println(activity.GetGameView() != null ? "[start] the game view is up" : "[start] no game view after 60 s");
		} finally {
			server.stop();
		}
	}

	private void printScreen(MainActivity activity) {
		printTexts(activity.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog != mDialog && dialog.isShowing()) {
			mDialog = dialog;
			System.out.println("[dialog] " + (dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getMessage() : dialog));
		}
	}

	private void printTexts(View view) {
		if (view instanceof VideoView && view.isShown() && mShown.put(view, "video") == null) {
			System.out.println("[screen] (video)");
		} else if (view instanceof TextView && view.isShown()) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() > 0 && !text.toString().equals(String.valueOf(mShown.put(view, text)))) {
				System.out.println("[screen] " + text);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
