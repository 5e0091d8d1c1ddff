/*
 * The first test launches with a signed-in user against a config server and adds a debug server
 * file to the resource directory. It checks the merged list the engine reads and that a refresh on
 * request drops the debug entry. It also checks that a server that accepts but never answers
 * leaves the GL thread free. The second test checks ServerList.parse on required attributes,
 * optional second addresses and version elements.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xinxin.game.sdk.verify.XxUser;
import com.xinxin.gamesdk.XxAPI;
import com.zenmelin.sdk.LTTestServer;

import configserver.ConfigServer;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** G3: the server list and announcement the engine reads, refreshed on its request (a slow server keeps the GL thread free); and the list's rules. */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {
	@Test
	public void theEngineReadsTheMergedListAndRefreshesIt() throws Exception {
		XxAPI.setLoginUser(new XxUser(10001, "player", "token-10001"));
		ConfigServer server = GameRunner.configServer(GameRunner.SERVED);
		try {
			MainActivity activity = GameRunner.launch();
			// The debug file is written while the launch is still under way, ahead of the wait for
			// the game view; the checks below expect it to have joined the list and been chosen.
			Files.write(new File(InitresView.getResDir(), "debug_server.txt").toPath(),
					"<list><server name=\"Debug\" ip=\"127.0.0.2\" port=\"2000\" gsid=\"99\" state=\"3\"/></list>".getBytes());
			assertTrue(GameRunner.waitFor(() -> activity.GetGameView() != null));

			// the debug server is appended and chosen
			assertEquals(3, MainActivity.getServerListCount(false));
			assertEquals("127.0.0.2", GlobalSettings.mGameServer);
			assertEquals("Debug", MainActivity.getServerName(2, false));
			assertEquals(2000, MainActivity.getServerPort(2, false));
			assertEquals(3, MainActivity.getServerState(2, false));
			// Arguments are list positions: entry 1 reports server id 2, and entry 3 is past the
			// end of three entries, so its address is empty.
			assertEquals(2, MainActivity.getServerId(1, false));
			assertEquals("127.0.0.1", MainActivity.getServerAddr(1, false));
			assertEquals("", MainActivity.getServerAddr(3, false));

			MainActivity.startReGetServerlist();
			assertTrue(GameRunner.engineWasCalled("onReGetServerlistDone()"));
			// The refreshed list holds only the two served entries, so the debug entry is gone.
			assertEquals(2, MainActivity.getServerListCount(false));

			MainActivity.startReGetAnnouncement();
			assertTrue(GameRunner.engineWasCalled("onReGetAnnouncementDone()"));
			assertEquals(new String(Files.readAllBytes(new File(GameRunner.SERVED, "cfg/announcement").toPath()), "UTF-8"),
					MainActivity.getAnnouncement());

			server.stop();
			// A socket bound on the config port that never accepts still queues connections but
			// never replies, so both refreshes hang.
			try (ServerSocket silent = new ServerSocket(18080, 50, InetAddress.getByName("127.0.0.1"))) {
				MainActivity.startReGetServerlist();
				MainActivity.startReGetAnnouncement();
				CountDownLatch glFree = new CountDownLatch(1);
				// Work queued on the game view's GL thread completes only if the hanging refreshes
				// are not blocking that thread.
				MainActivity.sHandlerMain.post(() -> activity.GetGameView().queueEvent(glFree::countDown));
				assertTrue(LTTestServer.idleUntil(() -> glFree.getCount() == 0));
			}
		} finally {
			server.stop();
		}
	}

	@Test
	public void serversNeedTheirAttributesAndMayLackASecondAddress() {
		ServerList list = new ServerList();
		assertTrue(list.parse("<l><server name=\"a\" ip=\"1.0.0.1\" port=\"1\" gsid=\"1\" state=\"0\"/>"
				+ "<server name=\"b\" ip=\"1.0.0.2\" port=\"2\" ip2=\"1.0.0.3\" port2=\"3\" gsid=\"2\" state=\"0\"/></l>"));
		assertEquals("", list.serverList.get(0).m_ip2);
		assertEquals("", list.serverList.get(0).m_port2);
		assertEquals("1.0.0.3", list.serverList.get(1).m_ip2);

		// A server without gsid fails the parse.
		assertFalse(new ServerList().parse("<l><server name=\"a\" ip=\"1.0.0.1\" port=\"1\" state=\"0\"/></l>"));
		// A version element with no server entries fails.
		assertFalse(new ServerList().parse("<l><version major=\"1\" minor=\"0\" inner=\"1\"/></l>"));
		// A version lacking inner fails even beside a valid server.
		assertFalse(new ServerList().parse("<l><version major=\"1\" minor=\"0\"/><server name=\"a\" ip=\"1.0.0.1\" port=\"1\" gsid=\"1\" state=\"0\"/></l>"));
	}
}
