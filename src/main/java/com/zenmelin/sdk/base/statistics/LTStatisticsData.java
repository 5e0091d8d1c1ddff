package com.zenmelin.sdk.base.statistics;

import android.content.Context;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The statistics server's rules and the logs on their way to it.
 *
 * The server answers each packet with {"status":"0","data":{"logType":n,"logs":{"logId":periodicity,...}}};
 * that data is saved and read back at the next start. Only the logs it lists may be sent, each by
 * its periodicity: 0 send now, 1 only store, 2 store and send while the log type is 0. Before any
 * rules have come, every log is sent at once. Log type 9 stops the heartbeat.
 *
 * A packet is {"specialAttr":{...},"logs":[{"id":...,"logId":...,"logKey":...,"logValue":{...}},...]},
 * "specialAttr" only while special attributes are set.
 */
public class LTStatisticsData
{
	private static final String SP_LOG_RULES = "ltbase_statistics_rules";
	private static final int MAX_PACKET_LOGS = 50;
	private static final int HEARTBEAT_LOG_ID = 1;

	private static String sStatisticsUrl;
	private static String sSpecialAttr = "";
	private static int sLogType = 0;
	private static JSONObject sLogRules;

	// the logs of the next packet; stored rows carry their row id
	private final List<JSONObject> mSendingLogs = new ArrayList<JSONObject>();

	public static String getStatisticsUrl()
	{
		return sStatisticsUrl;
	}

	public static void setStatisticsUrl(String url)
	{
		sStatisticsUrl = url;
	}

	public static int getLogType()
	{
		return sLogType;
	}

	public static String getUUID()
	{
		return UUID.randomUUID().toString();
	}

	public static void setSpecialAttr(String attr)
	{
		sSpecialAttr = attr == null ? "" : attr;
	}

	public static void cleanSpecialAttr()
	{
		sSpecialAttr = "";
	}

	private static boolean applyRules(String reply)
	{
		try
		{
			JSONObject json = new JSONObject(reply);
			JSONObject data = json.optJSONObject("data");
			if (!"0".equals(json.optString("status")) || data == null) return false;
			sLogType = data.optInt("logType", 0);
			sLogRules = data.optJSONObject("logs");
			return true;
		}
		catch (Exception e)
		{
			Logs.i("LTStatisticsLog", "applyRules e = " + e);
			return false;
		}
	}

	/**
	 * Reads back the rules the server gave last time.
	 */
	public void initValidLogsInfo()
	{
		String saved = (String) LTSDKSPUtil.get(LTBaseDataCollector.getInstance().getmActivity(), SP_LOG_RULES, "");
		if (!LTSDKUtils.isEmpty(saved)) applyRules(saved);
	}

	/**
	 * False when the reply is no rules answer; the rules then stay as they were.
	 */
	public boolean saveServerLogInfo(String res)
	{
		if (!applyRules(res)) return false;
		LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(), SP_LOG_RULES, res);
		return true;
	}

	public boolean DetermineLegalLog(String logsID)
	{
		JSONObject rules = sLogRules;
		return rules == null || rules.has(logsID);
	}

	/**
	 * The log's periodicity (0, 1 or 2), or -1 when the rules give it none.
	 */
	public int DetermineSpecialLogs(String logsID)
	{
		JSONObject rules = sLogRules;
		if (rules == null) return 0;
		int periodicity = rules.optInt(logsID, -1);
		return periodicity >= 0 && periodicity <= 2 ? periodicity : -1;
	}

	/**
	 * Takes the stored rows in the given state into the next packet and gives the row ids that
	 * packet carries, null when it carries none. The log that asked for the send joins the packet
	 * itself when it has no row: the heartbeat, and any log whose value no row holds.
	 */
	public synchronized String[] getStatisticsLogsInfo(int logID, String logKey, String logValue, String state, Context context)
	{
		if (context == null) context = LTBaseDataCollector.getInstance().getmActivity();
		boolean triggerStored = LTSDKUtils.isEmpty(logValue) && logID != HEARTBEAT_LOG_ID;
		try
		{
			for (String[] row : LTStatisticsDBOption.getStatisticsInfo(context, state, MAX_PACKET_LOGS))
			{
				if (row[3] != null && row[3].equals(logValue)) triggerStored = true;
				if (findStored(row[0]) < 0)
					mSendingLogs.add(logEntry(row[0], row[1], row[2], row[3]));
			}
			if (!triggerStored)
			{
				if (LTSDKUtils.isEmpty(logValue))
				{
					JSONObject value = new JSONObject();
					value.put("time", LTSDKUtils.getTimeDate());
					value.put("timestamp", LTSDKUtils.getTimeInMillis());
					value.put("loguuid", getUUID());
					logValue = value.toString();
				}
				mSendingLogs.add(logEntry(null, String.valueOf(logID), logKey, logValue));
			}
		}
		catch (Exception e)
		{
			Logs.f("LTStatisticsLog", "getStatisticsLogsInfo e = " + e);
		}
		List<String> ids = new ArrayList<String>();
		for (JSONObject log : mSendingLogs)
			if (log.has("id")) ids.add(log.optString("id"));
		return ids.isEmpty() ? null : ids.toArray(new String[0]);
	}

	private int findStored(String id)
	{
		for (int i = 0; i < mSendingLogs.size(); i++)
			if (id.equals(mSendingLogs.get(i).optString("id", null))) return i;
		return -1;
	}

	private static JSONObject logEntry(String id, String logId, String logKey, String logValue) throws Exception
	{
		JSONObject log = new JSONObject();
		if (id != null) log.put("id", id);
		log.put("logId", logId);
		log.put("logKey", logKey);
		try
		{
			log.put("logValue", new JSONObject(logValue));
		}
		catch (Exception e)
		{
			log.put("logValue", logValue);
		}
		return log;
	}

	public synchronized int getSendingLogNumber()
	{
		return mSendingLogs.size();
	}

	/**
	 * Packs every log waiting into one packet, so one packet goes out per send; index is the
	 * packet's number in that send.
	 */
	public synchronized String createStatisticsRequestPacket(int index, Context context)
	{
		JSONObject packet = new JSONObject();
		try
		{
			if (!LTSDKUtils.isEmpty(sSpecialAttr))
				packet.put("specialAttr", new JSONObject(sSpecialAttr));
			packet.put("logs", new JSONArray(mSendingLogs));
		}
		catch (Exception e)
		{
			Logs.f("LTStatisticsLog", "createStatisticsRequestPacket e = " + e);
		}
		mSendingLogs.clear();
		Logs.i("LTStatisticsLog", "createStatisticsRequestPacket index = " + index + " packet = " + packet);
		return packet.toString();
	}
}
