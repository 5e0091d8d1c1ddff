/*
 * Signs in against a local server that accepts every post and sends the engine's pipe-separated
 * order string. It then checks the statistics order log and the failed-payment log from the SDK.
 * It also checks that the engine was asked only for the role level, and that buyStone sets
 * sPayState.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenmelin.sdk.LTTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** G7: the engine's order goes to the billing SDK (unpaid) with the role's level, its order log to the statistics server. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	@Test
	public void anOrderIsPaidThroughTheSdkAndLogged() throws Exception {
		try (LTTestServer server = new LTTestServer(body -> "{\"status\":\"0\",\"data\":{}}")) {
			GameRunner.signIn();
			MainActivity.onRolePay("lvl=30|productId=p1|productName=gems|productDesc=60 gems|price=6|coinNum=60"
					+ "|buyNum=1|currency=CNY|rate=10|extension=order-9|roleId=r1|roleName=hero|gsId=1|gsName=s1");
			// The order log may arrive after onRolePay returns, so the main looper is pumped for
			// up to ten seconds while the recorded bodies are searched.
			assertTrue(LTTestServer.idleUntil(() -> server.bodies.stream().anyMatch(b -> b.contains("\"logId\":\"4014\"")
					&& b.contains("\"orderId\":\"order-9\"") && b.contains("\"uid\":\"10001\"") && b.contains("\"cost\":\"600\"")
					&& b.contains("\"detail\":\"30_p1_order-9_3001\""))));
			assertTrue(GameRunner.waitFor(() -> ShadowLog.getLogsForTag(GameView.TAG).stream().anyMatch(log -> log.msg.equals("支付失败"))));
			assertTrue(GameRunner.engineWasCalled("getRoleInfoLevel()"));
			// Only the level is read back from the engine; the role id query must not happen.
			assertFalse(GameRunner.engineCalls().contains("ModMudEngine.getRoleInfoId()"));

			MainActivity.buyStone(60, "seq-1", 1);
			assertTrue(GameRunner.waitFor(() -> MainActivity.sPayState));
		}
	}
}
