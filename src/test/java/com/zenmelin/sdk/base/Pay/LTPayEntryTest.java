package com.zenmelin.sdk.base.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenmelin.sdk.LTTestServer;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.Listener.LTBaseGiftCodeListener;
import com.zenmelin.sdk.base.bean.LTRoleInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LTPayEntryTest {
	/** The billing server takes the code with the user and role; its status picks success or failure. */
	@Test
	public void giftCodeIsAnsweredByTheBillingServer() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LTBaseDataCollector collector = LTBaseDataCollector.getInstance();
		collector.setActivity(activity);
		collector.parseLocalData();
		collector.getUserInfo().setUserID("u1");
		LTRoleInfo role = new LTRoleInfo();
		role.setRoleId("r1");
		collector.setRoleInfo(role);
		List<String> results = new CopyOnWriteArrayList<>();
		LTBaseGiftCodeListener listener = new LTBaseGiftCodeListener() {
			@Override
			public void GiftCodeFail(int errorCode, String errMsg) {
				results.add("fail " + errorCode + " " + errMsg);
			}

			@Override
			public void GiftCodeSuccess(String giftCode, String oprateCode) {
				results.add("ok " + giftCode + " " + oprateCode);
			}
		};
		try (LTTestServer server = new LTTestServer(body -> body.contains("\"giftCode\":\"GOOD")
				&& body.contains("\"uid\":\"u1\"") && body.contains("\"roleId\":\"r1\"")
				? "{\"status\":\"0\",\"desc\":\"\",\"data\":{\"oprateCode\":\"op-7\"}}"
				: "{\"status\":\"20003\",\"desc\":\"used\"}")) {
			LTPayEntry.getInstance(activity).LTPayExchangeGiftCode("GOOD1", "", "cp", listener);
			assertTrue(LTTestServer.idleUntil(() -> results.size() == 1));
			LTPayEntry.getInstance(activity).LTPayExchangeGiftCode("OLD", "", "cp", listener);
			assertTrue(LTTestServer.idleUntil(() -> results.size() == 2));
		}
		LTPayEntry.getInstance(activity).LTPayExchangeGiftCode("GOOD2", "", "cp", listener);
		assertTrue(LTTestServer.idleUntil(() -> results.size() == 3));
		assertEquals("ok GOOD1 op-7", results.get(0));
		assertEquals("fail 20003 used", results.get(1));
		assertEquals("fail -1 ", results.get(2));
	}
}
