/*
 * Exchanges gift codes against a local billing server whose answer depends on the posted body.
 * Posts without a giftCode succeed, GOOD with role r1 succeeds, and any other code gets status
 * 20003. Before any role is reported the exchange is expected to fail with 20000. After the server
 * is closed, a failure of -1 must reach the engine.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.assertTrue;

import com.zenmelin.sdk.LTTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** G9: a gift code needs the role the engine reported; the billing server's answer, or its absence, reaches the engine. */
@RunWith(RobolectricTestRunner.class)
public class GiftCodeTest {
	@Test
	public void theAnswerReachesTheEngine() throws Exception {
		try (LTTestServer server = new LTTestServer(body -> !body.contains("\"giftCode\"") ? "{\"status\":\"0\",\"data\":{}}"
				: body.contains("\"giftCode\":\"GOOD\"") && body.contains("\"roleId\":\"r1\"")
				? "{\"status\":\"0\",\"desc\":\"\",\"data\":{\"oprateCode\":\"op-1\"}}" : "{\"status\":\"20003\",\"desc\":\"used\"}")) {
			GameRunner.signIn();
			MainActivity.GiftCodeExchange("GOOD");
			assertTrue(GameRunner.engineWasCalled("giftCodeExchangeFail(20000)"));

			// Reporting role r1 through a break point gives the following exchanges the role id
			// the server checks for.
			MainActivity.onRoleBreakPoint("1", "serverName=s1|serverId=1|roleName=hero|roleId=r1|roleLevel=30|vipLevel=3");
			MainActivity.GiftCodeExchange("GOOD");
			assertTrue(GameRunner.engineWasCalled("giftCodeExchangeSuccess()"));
			MainActivity.GiftCodeExchange("OLD");
			assertTrue(GameRunner.engineWasCalled("giftCodeExchangeFail(20003)"));
		}
		// no billing server
		MainActivity.GiftCodeExchange("GOOD");
		assertTrue(GameRunner.engineWasCalled("giftCodeExchangeFail(-1)"));
	}
}
