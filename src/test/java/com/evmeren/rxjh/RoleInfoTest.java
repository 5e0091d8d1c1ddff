/*
 * Signs in with a local server that answers success, asks for role info, sends a role change and a
 * break point. It checks that the engine was queried for the guild name and that the sign-in SDK
 * logged submitExtendData. It also checks that the statistics server received a log with logId 6
 * carrying the role level.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.assertTrue;

import com.zenmelin.sdk.LTTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** G8: the engine's role reports reach the sign-in SDK and the statistics server; getRoleInfo reads the engine. */
@RunWith(RobolectricTestRunner.class)
public class RoleInfoTest {
	@Test
	public void roleReportsReachBothSdks() throws Exception {
		try (LTTestServer server = new LTTestServer(body -> "{\"status\":\"0\",\"data\":{}}")) {
			GameRunner.signIn();
			MainActivity.getRoleInfo();
			assertTrue(GameRunner.engineWasCalled("getRoleInfoGuildName()"));

			MainActivity.onRoleInfoChanged("dataType=3|levelDesc=|roleLevelMTime=1000000|currency=5|totalPay=0"
					+ "|onlineTime=60|serverId=1|serverName=s1|rolename=hero|rolelevel=30|playerid=r1|diamondCount=5"
					+ "|createTime=1000000|sectId=|sectName=|sectLevel=|sectLeader=|power=900|classId=2|className=blade"
					+ "|sex=1|viplevel=3");
			assertTrue(ShadowLog.getLogsForTag("XxAPI").stream().anyMatch(log -> log.msg.equals("submitExtendData")));

			// Break point type 2 is expected as a statistics post, awaited by pumping the main
			// looper.
			MainActivity.onRoleBreakPoint("2", "serverName=s1|serverId=1|roleName=hero|roleId=r1|roleLevel=30|vipLevel=3");
			assertTrue(LTTestServer.idleUntil(() -> server.bodies.stream().anyMatch(b -> b.contains("\"logId\":\"6\"")
					&& b.contains("\"roleLevel\":\"30\""))));
		}
	}
}
