/*
 * Signs in with a local LTTestServer that answers every body with status 0, sends a custom game
 * log, and waits for a body with log id 1003, the given act id and name, and role level 0.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenmelin.sdk.LTTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** G16: the engine's game log reaches the statistics server with the role's level. */
@RunWith(RobolectricTestRunner.class)
public class GameLogTest {
	@Test
	public void customGameLogReachesTheStatisticsServer() throws Exception {
		try (LTTestServer server = new LTTestServer(body -> "{\"status\":\"0\",\"data\":{}}")) {
			GameRunner.signIn();
			MainActivity.SendCustomGameInfoLog("a1", "first-quest", "done");
			assertTrue(LTTestServer.idleUntil(() -> server.bodies.stream().anyMatch(b -> b.contains("\"logId\":\"1003\"")
					&& b.contains("\"actId\":\"a1\"") && b.contains("\"actName\":\"first-quest\"") && b.contains("\"roleLevel\":0"))));
			assertTrue(GameRunner.engineWasCalled("getRoleInfoLevel()"));
			// The log asks the engine for the role level but never for the role id.
			assertFalse(GameRunner.engineCalls().contains("ModMudEngine.getRoleInfoId()"));
		}
	}
}
