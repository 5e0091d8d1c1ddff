/*
 * Drives LTBaseSDK under Robolectric: setUp builds a bare activity, clears the collector's user
 * and role and initializes the SDK, then one test waits for a sign-in report to reach a local
 * LTTestServer and the other waits for a gift-code refusal. Both tests poll the main looper with
 * LTTestServer.idleUntil, which returns whether its condition came true in time.
 */
package com.bh.sdk.Interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenmelin.sdk.LTTestServer;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.Listener.LTBaseGiftCodeListener;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.bean.LTUserInfo;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** LTBaseSDK as MsdkProxy calls it, on a fresh activity with nobody signed in. */
@RunWith(RobolectricTestRunner.class)
public class LTBaseSDKTest {
	private LTBaseSDK sdk;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Fresh user and role objects are set before every test, so no sign-in from an earlier
		// test is seen.
		LTBaseDataCollector.getInstance().setUserInfo(new LTUserInfo());
		LTBaseDataCollector.getInstance().setRoleInfo(new LTRoleInfo());
		sdk = LTBaseSDK.getInstance(activity);
		sdk.LTBaseSDKInit("1.1.0", "2001", "3001");
	}

	/** A sign-in (account name, then id) reaches the statistics server (initStatisticsUrl) as log 3 with the id. */
	@Test
	public void loginEventReachesTheStatisticsServer() throws Exception {
		// The handler answers the status-0 JSON only to bodies holding a "logs" array; for any
		// other body it gives null.
		try (LTTestServer server = new LTTestServer(body -> body.contains("\"logs\":[") ? "{\"status\":\"0\",\"data\":{}}" : null)) {
			sdk.LTBaseSDKInitSucces();
			sdk.LTBaseSDKLoginEvent("player", "10001");
			// The report is not there at once, so the looper is idled until log id "3" shows up
			// among the ids the server has collected.
			assertTrue(LTTestServer.idleUntil(() -> server.logIds().contains("3")));
			assertTrue(server.bodies.stream().anyMatch(b -> b.contains("\"uid\":\"10001\"")));
		}
	}

	/** A gift code needs a signed-in user, else 20001. */
	@Test
	public void giftCodeNeedsASignedInUser() throws Exception {
		List<String> answers = new CopyOnWriteArrayList<>();
		sdk.LTBaseSDKGiftCodeExchange("GIFT", "", "xx", new LTBaseGiftCodeListener() {
			public void GiftCodeFail(int errorCode, String errMsg) { answers.add("fail " + errorCode); }
			public void GiftCodeSuccess(String giftCode, String oprateCode) { answers.add("ok " + giftCode); }
		});
		// With no user set in setUp, the listener must be called exactly once, and the next line
		// checks that it was the failure with 20001.
		assertTrue(LTTestServer.idleUntil(() -> answers.size() == 1));
		assertEquals(Arrays.asList("fail 20001"), answers);
	}
}
