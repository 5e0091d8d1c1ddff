/*
 * Tests how the statistics entry stores logs as database rows with a state and posts them to the
 * statistics URL, and how saved server rules decide which logs are kept. Judging by the asserts,
 * state 0 holds stored rows and state 1 holds rows in a packet being sent. setUp gives the
 * collector an activity and the parsed local config. It then calls destroyStatistics, because the
 * entry singleton is shared by all tests.
 */
package com.zenmelin.sdk.base.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenmelin.sdk.LTTestServer;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LTStatisticsEntryTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		LTBaseDataCollector.getInstance().setActivity(activity);
		LTBaseDataCollector.getInstance().parseLocalData();
		LTStatisticsEntry.getInstance().destroyStatistics();
	}

	/**
	 * Reads up to 100 rows in the given state; element 1 of a row is its log id, as the asserts
	 * below use it.
	 */
	private List<String[]> rows(String state) {
		return LTStatisticsDBOption.getStatisticsInfo(activity, state, 100);
	}

	/**
	 * Stored logs go to initStatisticsUrl in one packet and each reply deletes the rows of its own
	 * packet, also while a second send is on its way; a failed send keeps its rows pending.
	 */
	@Test
	public void logsArePostedAndDeletedOnTheReplyKeptOnFailure() throws Exception {
		LTStatisticsEntry entry = LTStatisticsEntry.getInstance();
		// Only a body holding a non-empty logs array gets a success reply; anything else gets
		// null.
		try (LTTestServer server = new LTTestServer(body -> body.contains("\"logs\":[{")
				? "{\"status\":\"0\",\"data\":{\"logType\":0}}" : null)) {
			entry.initStatisticsLog(activity);
			// initStatisticsLog stores two rows in state 0 without sending them.
			assertEquals(2, rows("0").size());
			entry.sendSdkEventLog("3002", "sdk-init-succes", null);
			// Sending an event moves the two stored rows into state 1 along with the new one, one
			// packet of three.
			assertEquals(3, rows("1").size());
			shadowOf(Looper.getMainLooper()).idle();
			// Polls up to 200 times at 50 ms, about 10 s, until the first packet reaches the
			// server. The second send below then goes out while the first reply is pending.
			for (int i = 0; i < 200 && server.bodies.isEmpty(); i++) Thread.sleep(50);
			entry.sendSdkEventLog("3003", "sdk-update-start", null);
			// The second event goes in its own packet, giving two bodies. State 1 can only end
			// empty if each reply deletes the rows of its own packet.
			assertTrue(LTTestServer.idleUntil(() -> rows("1").isEmpty() && server.bodies.size() == 2));
			assertTrue(rows("0").isEmpty());
			JSONArray logs = new JSONObject(server.bodies.get(0)).getJSONArray("logs");
			// The first packet lists its rows in stored order: 0 and 3001 from init, then 3002.
			assertEquals("0 3001 3002", logs.getJSONObject(0).getString("logId") + " "
					+ logs.getJSONObject(1).getString("logId") + " " + logs.getJSONObject(2).getString("logId"));
		}
		// The server is closed by now, so this post fails.
		entry.sendSdkEventLog("5001", "sdk-event", null);
		assertEquals(1, rows("1").size());
		// After the failure the row goes back from state 1 to state 0, kept for a later send.
		assertTrue(LTTestServer.idleUntil(() -> rows("0").size() == 1));
		assertEquals("5001", rows("0").get(0)[1]);
	}

	/** The saved reply lists the logs allowed and how each goes; a reply that is no rules answer changes nothing. */
	@Test
	public void savedServerRulesDecideWhichLogsAreKept() {
		// Saved rules under this key: logType 1 and a map from log id to a number for each log.
		LTSDKSPUtil.put(activity, "ltbase_statistics_rules",
				"{\"status\":\"0\",\"data\":{\"logType\":1,\"logs\":{\"4001\":0,\"4002\":1,\"4003\":2,\"4004\":5}}}");
		LTStatisticsData data = new LTStatisticsData();
		data.initValidLogsInfo();
		// A status 1 reply is no rules answer, so it is refused and the saved rules stay.
		assertFalse(data.saveServerLogInfo("{\"status\":\"1\"}"));
		// 4009 is not in the map, so it is not allowed.
		assertFalse(data.DetermineLegalLog("4009"));
		// 4004's value 5 comes back as -1, while 4001's value 0 comes back unchanged.
		assertEquals(-1, data.DetermineSpecialLogs("4004"));
		assertEquals(0, data.DetermineSpecialLogs("4001"));

		LTStatisticsEntry.getInstance().sendGameInfoLog("4002", "only-stored", null);
		LTStatisticsEntry.getInstance().sendGameInfoLog("4009", "not-allowed", null);
		LTStatisticsEntry.getInstance().sendGameInfoLog("4003", "sent-while-type-0", null);
		// Only 4002 and 4003 are stored and 4009 is dropped; under these rules nothing is sent, so
		// state 1 stays empty.
		assertEquals(2, rows("0").size());
		assertEquals("4003", rows("0").get(1)[1]);
		assertTrue(rows("1").isEmpty());
		// back to no rules for the tests after this one
		assertTrue(data.saveServerLogInfo("{\"status\":\"0\",\"data\":{}}"));
	}
}
