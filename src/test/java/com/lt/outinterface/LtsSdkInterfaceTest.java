package com.lt.outinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.xinxin.yhjyly.lymb.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The share library as a game activity calls it (G18): the dialog, its channels and their answers. */
@RunWith(RobolectricTestRunner.class)
// The manifest's application class joins the build with the LT base SDK (issue 3).
@Config(application = android.app.Application.class)
public class LtsSdkInterfaceTest {
	private Activity activity;
	private final List<String> answers = new ArrayList<>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		LtsSdkInterface.getInstance().init(activity, (code, msg) -> { });
	}

	/** Shares a web page as the game does and gives the share dialog's grid of channels. */
	private GridView share() {
		LtsSdkInterface.getInstance().ShareWeb("title", "summary", "", "", "http://127.0.0.1/", new ShareListener() {
			public void complete(int code, String msg) {
				answers.add("complete " + code);
			}

			public void cancle(int code, String msg) {
				answers.add("cancle " + code);
			}

			public void fail(int code, String msg) {
				answers.add("fail " + code + " " + msg);
			}
		});
		return ShadowDialog.getLatestDialog().findViewById(R.id.lt_gridview);
	}

	private View item(GridView grid, int position) {
		return grid.getAdapter().getView(position, null, grid);
	}

	private void pick(GridView grid, int position) {
		item(grid, position).findViewById(R.id.lt_imageButton)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void offersTheChannelsAndWeChatMissingFails() {
		GridView grid = share();
		int[] labels = { R.string.lts_QQ, R.string.lts_QZONE, R.string.lts_WB, R.string.lts_WX, R.string.lts_PY };
		assertEquals(labels.length, grid.getAdapter().getCount());
		for (int i = 0; i < labels.length; i++) {
			TextView label = item(grid, i).findViewById(R.id.lt_textView);
			assertEquals(activity.getString(labels[i]), label.getText().toString());
		}

		pick(grid, 3);
		String warning = activity.getString(R.string.lts_wxinstallwarn);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(warning, ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("fail -1 " + warning), answers);
	}

	@Test
	public void aQqShareAnswersThroughTheActivityResult() {
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		shadowOf(activity.getPackageManager()).installPackage(qq);
		pick(share(), 0);

		ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("http://127.0.0.1/", sent.intent.getStringExtra("targetUrl"));
		assertEquals(List.of(), answers);
		LtsSdkInterface.getInstance().onActivityResult(sent.requestCode, Activity.RESULT_OK, new Intent().putExtra("ret", 0));
		assertEquals(List.of("complete 0"), answers);
	}
}
