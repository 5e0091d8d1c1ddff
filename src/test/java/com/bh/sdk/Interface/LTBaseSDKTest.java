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
import java.util.HashMap;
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
	private static final String OK = "{\"status\":\"0\",\"desc\":\"\",\"data\":{\"oprateCode\":\"op-1\"}}";
	private LTBaseSDK sdk;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LTBaseDataCollector.getInstance().setUserInfo(new LTUserInfo());
		LTBaseDataCollector.getInstance().setRoleInfo(new LTRoleInfo());
		sdk = LTBaseSDK.getInstance(activity);
		sdk.LTBaseSDKInit("1.1.0", "2001", "3001");
	}

	private static LTRoleInfo role(String sendType) {
		LTRoleInfo role = new LTRoleInfo();
		role.setSendtype(sendType);
		role.setServerid("s1");
		role.setRoleName("hero");
		role.setPlayerid("r1");
		role.setRolelevel("12");
		role.setViplevel("3");
		return role;
	}

	/** Init, login, role, payment and game logs each reach the statistics server (initStatisticsUrl). */
	@Test
	public void initAndGameEventsReachTheStatisticsServer() throws Exception {
		try (LTTestServer server = new LTTestServer(body -> body.contains("\"logs\":[") ? "{\"status\":\"0\",\"data\":{}}" : null)) {
			sdk.LTBaseSDKInitSucces();
			assertTrue(LTTestServer.idleUntil(() -> server.logIds().containsAll(Arrays.asList("0", "3001", "3002"))));

			sdk.LTBaseSDKLoginEvent("10001", "player");
			sdk.LTBaseSDKRoleInfoEvent(role("2"));
			sdk.LTBaseSDKPaymentEvent("p1", "gems", "600", "1", "order-9", "ext");
			HashMap<String, Object> info = new HashMap<>();
			info.put("actId", "a1");
			sdk.LTBaseSDKSendGameInfoLog("1003", "role-act", info);
			assertTrue(LTTestServer.idleUntil(() -> server.logIds().containsAll(Arrays.asList("3", "6", "4014", "1003"))));
			String order = server.bodies.stream().filter(b -> b.contains("order_create")).findFirst().get();
			assertTrue(order, order.contains("order-9") && order.contains("r1") && order.contains("10001"));
		}
	}

	/** A gift code needs a signed-in user (else 20001) and a role (else 20000); then the billing server answers. */
	@Test
	public void giftCodeAnswersThroughItsListener() throws Exception {
		List<String> answers = new CopyOnWriteArrayList<>();
		LTBaseGiftCodeListener listener = new LTBaseGiftCodeListener() {
			public void GiftCodeFail(int errorCode, String errMsg) { answers.add("fail " + errorCode); }
			public void GiftCodeSuccess(String giftCode, String oprateCode) { answers.add("ok " + giftCode + " " + oprateCode); }
		};
		try (LTTestServer server = new LTTestServer(body -> body.contains("\"giftCode\":\"GIFT\"") && body.contains("\"roleId\":\"r1\"") ? OK : null)) {
			sdk.LTBaseSDKGiftCodeExchange("GIFT", "", "xx", listener);
			sdk.LTBaseSDKLoginEvent("10001", "player");
			sdk.LTBaseSDKGiftCodeExchange("GIFT", "", "xx", listener);
			sdk.LTBaseSDKRoleInfoEvent(role("1"));
			sdk.LTBaseSDKGiftCodeExchange("GIFT", "", "xx", listener);
			assertTrue(LTTestServer.idleUntil(() -> answers.size() == 3));
		}
		assertEquals(Arrays.asList("fail 20001", "fail 20000", "ok GIFT op-1"), answers);
	}
}
