/*
 * Queues analytics events in a local store and uploads them to a statistics server. Public methods
 * build a JSON value with time, timestamp and loguuid, then call sendStrategyLog, which by log id
 * stores a row with flag "0", asks for a send, or does both. A send marks the gathered rows "1"
 * and posts Action_run to the main looper, which builds packets from LTStatisticsData and hands
 * them to LTStatisticsHttp. The listeners then delete the rows when the reply is saved, or reset
 * them to "0" for a later try. State is shared between these steps through mLogID, mLogKey,
 * mLogVal, mStatisticsDataFlag and mContext, and only initStatisticsLog sets mContext, which
 * Action_run passes on.
 */
package com.zenmelin.sdk.base.statistics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LTStatisticsMode
{
	/**
	 * Log ids with fixed handling in sendStrategyLog: ids 0, 1, 11, 15, 114 and 115 always go to a
	 * send, and only id 1 takes the heartbeat upload path.
	 */
	private static int InitLogId = 0;
	private static int HeartBeatLogId = 1;
	private static int AnalyticsLogId = 115;
	private static int DeviceExceptionLogId = 11;
	private static int LogonFailLogId = 15;
	private static int SdkDebugLogId = 114;
	
	/**
	 * Event ids that sendStrategyLog stores and sends at once without asking LTStatisticsData,
	 * together with the bare ids 2, 3, 6, 7 and 5001.
	 */
	private static int SDK_INIT_START = 3001; // sdk初始化
	private static int SDK_INIT_SUCCES = 3002; // sdk初始化成功
	private static int SDK_UPDATE_START = 3003; // 游戏热更新
	private static int SDK_ORDER_CREATE = 4014;	// 订单创建
	
	/**
	 * Row flags in the statistics store: "0" marks a row waiting to be sent or retried, and "1"
	 * marks a row in a batch being uploaded.
	 */
	private static final String DATA_ADD = "0";
	private static final String DATA_SENDING = "1";
	/**
	 * Flags of the batch gathered by the latest sendStatisticsRequest. The failure listeners and
	 * sendLogs read this field, so a newer send replaces the batch they act on.
	 */
	private String[] mStatisticsDataFlag = null;
	private Context mContext;
	private Handler msendStatisticsHandler;
	/**
	 * Last id, key and value given to sendStrategyLog. sendStatisticsRequest and Action_run read
	 * them later instead of taking them as arguments.
	 */
	private String mLogKey;
	private String mLogVal;
	private int mLogID;
	private LTStatisticsData mStatisticsData;
    private String mReq;
	 
	public LTStatisticsMode()
	{
		// The handler is bound to the main looper, so Action_run and the upload it starts run on
		// the main thread whichever thread called a send method. An empty static statistics URL is
		// filled from the local init data, and SendInitStatistics can replace it later.
		mStatisticsData = new LTStatisticsData();
		msendStatisticsHandler = new Handler(Looper.getMainLooper());
		if(LTSDKUtils.isEmpty(LTStatisticsData.getStatisticsUrl()))
			LTStatisticsData.setStatisticsUrl(LTBaseDataCollector.getInstance().getLocalInitData().getStatisticsUrl());
	}
	
	/**
	 * Reads mLogID when it runs, not when it is posted, so it follows the id of the latest
	 * sendStrategyLog call. Id 1 uses the heartbeat listener, and every other id uses
	 * mOnCompleteListener.
	 */
	private Runnable Action_run = new Runnable() 
	{
		
		@Override
		public void run() 
		{
			if(mLogID == HeartBeatLogId)
				sendHeartBeatHttpData(mContext,mLogID);
			else
				SendHttpData(mContext,mLogID);
		}
	};
	
    /**
     * Listener for ordinary uploads. On failure the rows of mStatisticsDataFlag go back to "0" so
     * a later send can gather them again; on success the reply goes to analysisStaticLogs.
     */
    private LTStatisticsHttp.OnCompleteListener mOnCompleteListener = new LTStatisticsHttp.OnCompleteListener()
    {
    	@Override
    	public void onComplete_Fail(int code, String message) 
    	{
    		Logs.i("LTStatisticsLog", " onComplete_Fail code="+code+"  message:"+message);
    		if(mStatisticsDataFlag != null)
    			LTStatisticsDBOption.updataStatisticsInfoMore(LTBaseDataCollector.getInstance().getmActivity(),mStatisticsDataFlag, DATA_ADD);
    	}
    	
    	@Override
    	public void onComplete_Success(String res, String[] dataFlag) 
    	{
    		Logs.i("LTStatisticsLog", " onComplete_Success res="+res+"  dataFlag:"+dataFlag);
    		analysisStaticLogs(res, dataFlag);
    	}
    };
    
    /**
     * Listener for heartbeat uploads. Failure handling matches mOnCompleteListener, and success
     * goes to analysisStaticLogsHeader.
     */
    private LTStatisticsHttp.OnCompleteListener mOnCompleteListenerHeader = new LTStatisticsHttp.OnCompleteListener()
    {
    	@Override
    	public void onComplete_Fail(int code, String message) 
    	{
    		Logs.i("LTStatisticsLog", " mOnCompleteListenerHeader onComplete_Fail code="+code+"  message:"+message);
    		if(mStatisticsDataFlag != null)
    			LTStatisticsDBOption.updataStatisticsInfoMore(LTBaseDataCollector.getInstance().getmActivity(),mStatisticsDataFlag, DATA_ADD);
    	}

    	@Override
    	public void onComplete_Success(String res, String[] dataFlag) 
    	{
    		Logs.i("LTStatisticsLog", " mOnCompleteListenerHeader onComplete_Success res="+res+"  dataFlag:"+dataFlag);
    		analysisStaticLogsHeader(res, dataFlag);
    	}
    };
    
    /**
     * Settles a finished upload. When saveServerLogInfo returns true for a non-null reply, the
     * rows in dataFlag are deleted. When it returns false, the rows are reset to "0", falling back
     * to mStatisticsDataFlag if dataFlag is null. A null reply resets the dataFlag rows to "0".
     */
    private void analysisStaticLogs(String res, String[] dataFlag)
    {
		if(!LTSDKUtils.isEmpty(res)) 
		{
			// Only a non-empty reply starts the heartbeat, and only while the collector holds no
			// heartbeat object.
			if(LTBaseDataCollector.getInstance().getLTStatisticsHeartBeat() == null) {
				LTBaseDataCollector.getInstance().setLTStatisticsHeartBeat(new LTStatisticsHeartBeat());
				LTBaseDataCollector.getInstance().getLTStatisticsHeartBeat().CreateStatisticsHeartBeat();
			}
		}
		if(res != null)
		{
			// An empty but non-null reply still reaches saveServerLogInfo, and its result alone
			// decides between deleting and resetting the rows.
			boolean saveFlag = mStatisticsData.saveServerLogInfo(res);
			Logs.i("LTStatisticsLog", "analysisStaticLogs saveFlag:"+saveFlag+" dataFlag:"+dataFlag);
			if (!saveFlag) 
			{
				if(dataFlag != null)
				{
					LTStatisticsDBOption.updataStatisticsInfoMore(LTBaseDataCollector.getInstance().getmActivity(),dataFlag, DATA_ADD);
				}
				else
				{
					if(mStatisticsDataFlag != null)
						LTStatisticsDBOption.updataStatisticsInfoMore(LTBaseDataCollector.getInstance().getmActivity(),mStatisticsDataFlag, DATA_ADD);
				}
				return;
            }
            else
            {
            	if(dataFlag != null)
            	{
            		// Rows are removed only after saveServerLogInfo accepted the reply. With a
            		// null dataFlag nothing is deleted here, and the rows keep the flag "1" set
            		// when they were gathered.
            		LTStatisticsDBOption.deleteStatisticsInfoMore(LTBaseDataCollector.getInstance().getmActivity(),dataFlag);
            	}	
            }
			
		}
		else if(dataFlag != null)
		{
			LTStatisticsDBOption.updataStatisticsInfoMore(LTBaseDataCollector.getInstance().getmActivity(),dataFlag, DATA_ADD);
		}
	}
    
    /**
     * Works like analysisStaticLogs for heartbeat replies, with two differences: it never starts
     * the heartbeat, and when the save fails with no dataFlag, the rows of mStatisticsDataFlag are
     * deleted instead of reset.
     */
    private void analysisStaticLogsHeader(String res, String[] dataFlag)
    {
		if(res != null)
		{
			boolean saveFlag =  mStatisticsData.saveServerLogInfo(res);
			if (!saveFlag) 
			{
				if(dataFlag != null)
				{
					LTStatisticsDBOption.updataStatisticsInfoMore(LTBaseDataCollector.getInstance().getmActivity(),dataFlag, DATA_ADD);
				}
				else
				{
					if(mStatisticsDataFlag != null)
						LTStatisticsDBOption.deleteStatisticsInfoMore(LTBaseDataCollector.getInstance().getmActivity(),mStatisticsDataFlag);
				}
				return;
            }
            else
            {	//当心跳发送成功之后，然后再将数据删除
            	if(dataFlag != null)
            	{
	            	LTStatisticsDBOption.deleteStatisticsInfoMore(LTBaseDataCollector.getInstance().getmActivity(),dataFlag);
            	}
            }
		}
		else if(dataFlag != null)
		{
			LTStatisticsDBOption.updataStatisticsInfoMore(LTBaseDataCollector.getInstance().getmActivity(),dataFlag, DATA_ADD);
		}
	}
    
    /**
     * Builds and sends packets while LTStatisticsData reports logs left to send. index starts at 0
     * on each call and rises by one per packet. Nothing in this method lowers the count, so the
     * loop ends only through the LTStatisticsData calls it makes. The last packet built stays in
     * mReq.
     */
    private void SendHttpData(Context context, int logID)
    {
        int index = 0;
        Logs.i("LTStatisticsLog", "statistics SendHttpData logid =" + logID + ",lognum=" + mStatisticsData.getSendingLogNumber()+ " mStatisticsDataFlag = "+mStatisticsDataFlag);
        while (mStatisticsData.getSendingLogNumber() > 0)
        {
        	mReq = mStatisticsData.createStatisticsRequestPacket(index,context);
            sendHttpRequest(mReq);
            index++;
        }
    }

    private void sendHttpRequest(String packet)
    {
    	Logs.i("LTStatisticsLog", " sendHttpRequest start ");
        // A new LTStatisticsHttp is made for each packet, and each one carries the same
        // mStatisticsDataFlag, so every packet of one pass settles the same set of rows.
        LTStatisticsHttp statisticsHttp = new LTStatisticsHttp(LTBaseDataCollector.getInstance().getmActivity(),mOnCompleteListener);
        statisticsHttp.sendLogs(packet, mStatisticsDataFlag);
    }
    
    /**
     * Gathers the rows to send and schedules the upload. It does nothing when the collector has no
     * phone info map, so stored rows stay at "0". The gathered rows are marked "1" before
     * Action_run is posted, which sets rows in flight apart from waiting ones. logID is only
     * logged; mLogID is the value actually used.
     */
    private void sendStatisticsRequest(int logID) 
	{
    	if(LTBaseDataCollector.getInstance().getMapPhoneInfo() == null)
    	{
    		return;
    	}
    	Logs.fi("LTStatisticsLog", " sendStatisticsRequest logsid = " +logID);
	    mStatisticsDataFlag = mStatisticsData.getStatisticsLogsInfo(mLogID, mLogKey, mLogVal, DATA_ADD, null);
	    if (mStatisticsDataFlag != null) 
	    {
	    	LTStatisticsDBOption.updataStatisticsInfoMore(LTBaseDataCollector.getInstance().getmActivity(), mStatisticsDataFlag , DATA_SENDING);
	    }
	    msendStatisticsHandler.post(Action_run);
	}
    
    /**
     * Heartbeat twin of SendHttpData: it runs the same packet loop, but each packet goes through
     * sendHeartRequest so its reply is settled by analysisStaticLogsHeader.
     */
    private void sendHeartBeatHttpData(Context context, int logID) 
	{
	    int index = 0;
        Logs.i("LTStatisticsLog", "statistics sendHeartBeatHttpData logid =" + logID + ",lognum=" + mStatisticsData.getSendingLogNumber()+ " mStatisticsDataFlag = "+mStatisticsDataFlag);
        while (mStatisticsData.getSendingLogNumber() > 0)
        {
        	String request = mStatisticsData.createStatisticsRequestPacket(index,context);
            sendHeartRequest(request);
            index++;
        }
	}
    
    private void sendHeartRequest(String packet) 
	{
    	Logs.i("LTStatisticsLog", " sendHeartRequest start ");
        LTStatisticsHttp statisticsHttp = new LTStatisticsHttp(LTBaseDataCollector.getInstance().getmActivity(),mOnCompleteListenerHeader);
        statisticsHttp.sendLogs(packet, mStatisticsDataFlag);
	} 
	
	/**
	 * Routes one event by id. Integer.parseInt throws on a non-numeric id, which sendSdkEventLog
	 * and sendGameInfoLog catch. Ids in the fixed list are always sent, some after being stored.
	 * Any other id is dropped when the log type is 9 or when DetermineLegalLog refuses it.
	 * Otherwise it follows the code returned by DetermineSpecialLogs.
	 */
	private void sendStrategyLog(String logsID, String logKey, String logValue)
	{
		int type = LTStatisticsData.getLogType();
		int logID = Integer.parseInt(logsID);
		mLogKey = logKey;
		mLogVal = logValue;
		mLogID = logID;
		Logs.i("LTStatisticsLog", " mLogKey = "+mLogKey+" mLogVal = "+mLogVal+" mLogID = "+mLogID+" type = "+type);
		
		// Ids 0, 1, 15 and 114 are sent without adding a row here. sendAccountLogonFail stores its
		// own id 15 row, so each failure adds exactly one row.
		if(logID == InitLogId|| logID == HeartBeatLogId || logID == DeviceExceptionLogId || logID == LogonFailLogId || logID == SdkDebugLogId || logID == AnalyticsLogId || logID == SDK_INIT_START 
				|| logID == SDK_INIT_SUCCES || logID == SDK_UPDATE_START || logID == 5001|| logID == 2|| logID == 3|| logID ==7|| logID ==6|| logID == SDK_ORDER_CREATE)
		{	
			// These ids are stored as "0" before the send, so the new event is among the rows
			// sendStatisticsRequest can gather.
			if(logID == DeviceExceptionLogId || logID == AnalyticsLogId || logID == SDK_INIT_START || logID == SDK_INIT_SUCCES || logID == SDK_UPDATE_START || logID == 5001|| logID == 2|| logID == 3|| logID ==7|| logID ==6|| logID == SDK_ORDER_CREATE)
			{	
				LTStatisticsDBOption.addStatisticsInfo(logsID,mLogKey,mLogVal,DATA_ADD,LTBaseDataCollector.getInstance().getmActivity());
			}
			sendStatisticsRequest(logID);
			return;
		}	
	
		// Type 9 stops the heartbeat and drops the event, but only for ids outside the fixed list.
		if(type == 9)
		{
			stopHeartBeatLog();
			return;
		}
		
		if(!mStatisticsData.DetermineLegalLog(logsID)) 
		{
			Logs.i("LTStatisticsLog", " logid "+logsID+" 不允许发送 ");
			return;
		}
		Logs.i("LTStatisticsLog"," DetermineLegalLog = true");

		int specialID = mStatisticsData.DetermineSpecialLogs(logsID);
		 Logs.i("LTStatisticsLog", " DetermineSpecialLogs logID:"+logsID +" periodicity:"+specialID);
		// A result of -1 drops the event with no row stored.
		if(specialID == -1) return;
		switch (specialID) 
		{
		// Code 0 stores and sends at once, code 1 only stores for a later send, and code 2 stores
		// and sends only when the log type is 0. Any other code stores nothing. For example, id
		// "4" from sendAccountLogout with code 2 and type 5 is stored but waits.
		case 0:
				LTStatisticsDBOption.addStatisticsInfo(logsID,mLogKey,mLogVal,DATA_ADD,LTBaseDataCollector.getInstance().getmActivity());
				sendStatisticsRequest(logID);
			break;
		case 1:
				LTStatisticsDBOption.addStatisticsInfo(logsID,mLogKey,mLogVal,DATA_ADD,LTBaseDataCollector.getInstance().getmActivity());
			break;
		case 2: 
				LTStatisticsDBOption.addStatisticsInfo(logsID,mLogKey,mLogVal,DATA_ADD,LTBaseDataCollector.getInstance().getmActivity());
				if(type == 0) sendStatisticsRequest(logID);
			break;
			default:
				break;
		}
	}
	
	/**
	 * Copies each map entry into a JSON object, then adds time, timestamp and loguuid, which
	 * replace any map entries with the same keys. A JSONException on one entry is printed and that
	 * entry skipped. Any other failure, such as a non-numeric id, is logged and the event dropped.
	 */
	public void sendSdkEventLog(String logsID,String logKey,HashMap<String,Object> hashMap)
	{
	    Logs.i("LTStatisticsLog", "sendSdkEventLog logID = "+logsID+" logKey = "+logKey);
		try 
		{
			String logValue = "";
			JSONObject json = new JSONObject();
			if(hashMap!=null && !hashMap.isEmpty())
			{
				Set<String> keyList = hashMap.keySet();
				Iterator<String> iterator = keyList.iterator();
				while(iterator.hasNext())
				{
					String id = iterator.next();
					Object value =  hashMap.get(id);
					try {
						json.put(id, value);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			json.put("time", LTSDKUtils.getTimeDate());
			json.put("timestamp", LTSDKUtils.getTimeInMillis());
			json.put("loguuid",LTStatisticsData.getUUID());
			logValue = json.toString();
			if (mStatisticsData == null) mStatisticsData = new LTStatisticsData();
			sendStrategyLog(logsID, logKey, logValue);
		} 
		catch (Exception e) 
		{
			Logs.f("LTStatisticsLog", "sendSdkEventLog e = "+e.getMessage());
		}
	}
	
	/**
     * 用户登录
     */
	public void sendAccountLogin()
	{
		// Login event, id "3", with state "2" and the current user's ids and login type. Id 3 is
		// in the fixed list, so it is stored and sent at once.
		JSONObject json = new JSONObject();
		try {
			json.put("state", "2");
			json.put("time", LTSDKUtils.getTimeDate());
			json.put("timestamp", LTSDKUtils.getTimeInMillis());
			json.put("loguuid",LTStatisticsData.getUUID());
			 json.put("uid", LTBaseDataCollector.getInstance().getUserInfo().getUserID());
		        json.put("useridV1", LTBaseDataCollector.getInstance().getUserInfo().getUserID_V1());
		        json.put("useridV2", LTBaseDataCollector.getInstance().getUserInfo().getUserID_V2());
		        json.put("loginType", LTBaseDataCollector.getInstance().getUserInfo().getUserLoginType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (mStatisticsData == null) mStatisticsData = new LTStatisticsData();
		sendStrategyLog("3", "account-login", json.toString());
	}
    
    /**
     * 退出登录
     */
    public void sendAccountLogout()
    {
    	// Logout event, id "4", with the user's ids. Id 4 is outside the fixed list, so whether it
    	// is stored or sent depends on the log type, DetermineLegalLog and DetermineSpecialLogs.
    	JSONObject json = new JSONObject();
		try {
			json.put("time", LTSDKUtils.getTimeDate());
			json.put("timestamp", LTSDKUtils.getTimeInMillis());
			json.put("loguuid",LTStatisticsData.getUUID());
			 json.put("uid", LTBaseDataCollector.getInstance().getUserInfo().getUserID());
		     json.put("useridV1", LTBaseDataCollector.getInstance().getUserInfo().getUserID_V1());
		     json.put("useridV2", LTBaseDataCollector.getInstance().getUserInfo().getUserID_V2());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 if (mStatisticsData == null) mStatisticsData = new LTStatisticsData();
		sendStrategyLog("4", "account-logout", json.toString());
    }
    
    public void sendAccountLogonFail(String code,String message,String detail)
    {
    	// Logon failure, id "15". An empty uid or login type is written as an empty string. The
    	// row is stored here because sendStrategyLog sends id 15 without storing it, which makes
    	// this the only place its row is added.
    	JSONObject json = new JSONObject();
    	try {
			json.put("time", LTSDKUtils.getTimeDate());
			json.put("timestamp", LTSDKUtils.getTimeInMillis());
			json.put("loguuid",LTStatisticsData.getUUID());
			String uid = LTBaseDataCollector.getInstance().getUserInfo().getUserID();
			if(LTSDKUtils.isEmpty(uid)) {
				json.put("uid", "");
			}else {
				json.put("uid", uid);
			}
			String loginType = LTBaseDataCollector.getInstance().getUserInfo().getUserLoginType();
			if(LTSDKUtils.isEmpty(loginType)) {
				json.put("loginType", "");
			}else {
				json.put("loginType", loginType);
			}
			json.put("code", code);
			json.put("message", message);
			json.put("detail", detail);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	if (mStatisticsData == null) mStatisticsData = new LTStatisticsData();
    	LTStatisticsDBOption.addStatisticsInfo("15","account-logon-fail", json.toString() ,DATA_ADD,LTBaseDataCollector.getInstance().getmActivity());
    	sendStrategyLog("15","account-logon-fail", json.toString());
    }
    
    /**
     * 用户注册
     */
    public void sendAccountRegister()
    {
    	// Register event, id "2", built like the login event. Id 2 is stored and sent at once.
    	JSONObject json = new JSONObject();
		try {
			json.put("state", "2");
			json.put("time", LTSDKUtils.getTimeDate());
			json.put("timestamp", LTSDKUtils.getTimeInMillis());
			json.put("loguuid",LTStatisticsData.getUUID());
			 json.put("uid", LTBaseDataCollector.getInstance().getUserInfo().getUserID());
		     json.put("useridV1", LTBaseDataCollector.getInstance().getUserInfo().getUserID_V1());
		     json.put("useridV2", LTBaseDataCollector.getInstance().getUserInfo().getUserID_V2());
		     json.put("loginType", LTBaseDataCollector.getInstance().getUserInfo().getUserLoginType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (mStatisticsData == null) mStatisticsData = new LTStatisticsData();
		sendStrategyLog("2", "account-register", json.toString());
    }
    
	/**
     * 游戏内部日志
     */
	public void sendGameInfoLog(String logsID, String logKey, HashMap<String, Object> hashMap)
	{
		// Game event built from the caller's map plus time, timestamp, loguuid, user ids and role
		// fields. A null map becomes empty. Missing user or role info and empty role values are
		// written as empty strings, and the game server id goes under logicDeployNodeCode.
		// Failures are logged and the event dropped.
		String logValue;
		Logs.i("LTStatisticsLog"," sendGameInfoLog logID:"+logsID +" logKey : "+logKey);
		try 
		{
			JSONObject json = new JSONObject();
			if(hashMap == null) hashMap = new HashMap<String,Object>();
			Logs.i("LTStatisticsLog"," !LogValue.isEmpty() sendGameInfoLog logID:"+logsID +" logKey : "+logKey);

			if(hashMap!=null && !hashMap.isEmpty())
			{
				Set<String> keyList = hashMap.keySet();
				Iterator<String> iterator = keyList.iterator();
				while(iterator.hasNext())
				{
					String id = iterator.next();
					Object value =  hashMap.get(id);
					try {
						json.put(id, value);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			 json.put("time",LTSDKUtils.getTimeDate());
		     json.put("timestamp", LTSDKUtils.getTimeInMillis());
		     json.put("loguuid",LTStatisticsData.getUUID());
			if(LTBaseDataCollector.getInstance().getUserInfo() == null)
			{
				 json.put("uid", "");
			     json.put("useridV1", "");
			    json.put("useridV2", "");
			}
			else
			{
				json.put("uid", LTBaseDataCollector.getInstance().getUserInfo().getUserID());
			    json.put("useridV1", LTBaseDataCollector.getInstance().getUserInfo().getUserID_V1());
			    json.put("useridV2", LTBaseDataCollector.getInstance().getUserInfo().getUserID_V2());
			}
			if(LTBaseDataCollector.getInstance().getRoleInfo() == null)
			{
				json.put("roleId", "");
				json.put("roleName", "");
				json.put("logicDeployNodeCode", "");
			}
			else
			{
				String roleId = LTBaseDataCollector.getInstance().getRoleInfo().getRoleId();
				if(!LTSDKUtils.isEmpty(roleId)) {
					json.put("roleId", roleId);
				}else {
					json.put("roleId", "");
				}
				String roleName = LTBaseDataCollector.getInstance().getRoleInfo().getRoleName();
				if(!LTSDKUtils.isEmpty(roleName)) {
					json.put("roleName", roleName);
				}else {
					json.put("roleName", "");
				}
				String code = LTBaseDataCollector.getInstance().getRoleInfo().getGameServerId();
				if(!LTSDKUtils.isEmpty(code)) {
					json.put("logicDeployNodeCode", code);
				}else {
					json.put("logicDeployNodeCode", "");
				}
			}
			logValue = json.toString();
			if (mStatisticsData == null) mStatisticsData = new LTStatisticsData();
		     Logs.i("LTStatisticsLog"," end sendGameInfoLog logID:"+logsID +" logKey : "+logKey);

			sendStrategyLog(logsID, logKey, logValue);
		} 
		catch (Exception e) 
		{
			Logs.f("LTStatisticsLog", "sendGameInfoLog e = "+e.getMessage());
		}
	}
	
	public void savePushLog(String logsID, String logKey, HashMap<String,Object> hashMap, Context context)
	{
	}

	/**
	 * Turns the map into a JSON string for LTStatisticsData.setSpecialAttr. An empty map passes an
	 * empty string, and a JSONException on one entry skips only that entry.
	 */
	public void setSpecialAttributes(HashMap<String,String> hashMap)
	{
		String logValue = "";
		
		if(!hashMap.isEmpty())
		{
			JSONObject json = new JSONObject();
			Set<String> keyList = hashMap.keySet();
			Iterator<String> iterator = keyList.iterator();
			while(iterator.hasNext())
			{
				String id = iterator.next();
				String value =  hashMap.get(id);
				try {
					json.put(id, value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			logValue = json.toString();
		}
		LTStatisticsData.setSpecialAttr(logValue);
	}

	/**
     * 发送心跳日志
     */
	public void sendHeartBeatLog() 
	{
    	// Heartbeat request, id "1", with an empty value. sendStrategyLog sends it without adding
    	// a row, and Action_run routes it to the heartbeat upload path.
    	Logs.d("LTBaseSDKLog", "sendHeartBeatLog start");
    	if (mStatisticsData == null) mStatisticsData = new LTStatisticsData();
    	sendStrategyLog("1", "heartbeat", "");
	}

	/**
	 * 停止心跳日志
	 */
	public void stopHeartBeatLog() 
	{
    	// Only destroys the heartbeat object. The collector keeps the reference, so
    	// analysisStaticLogs will not create a new one while that reference is held.
    	if(LTBaseDataCollector.getInstance().getLTStatisticsHeartBeat() != null)
    		LTBaseDataCollector.getInstance().getLTStatisticsHeartBeat().DestroyStatisticsHeartBeat();
		
	}
	
	/**
	 * 清除特殊属性
	 */
	public void cleanSpecialAttributes()
	{
		LTStatisticsData.cleanSpecialAttr();
	}
	
	/**
	 * 初始化统计系统
	 */
	public void initStatisticsLog(Context context) 
	{
		// Stores the launch row (id 0) and the init-start row (id 3001) with one shared JSON
		// value, so both carry the same time and loguuid; nothing is sent here. initValidLogsInfo
		// runs first. This is the only place mContext is set, and Action_run later passes it to
		// the packet builder.
		Logs.i("LTStatisticsLog", " initStatisticsLog LT_STATISTICS_ID_SDK_LAUCH  LT_STATISTICS_ID_SDK_INIT_START start");
		mContext = context;
		mStatisticsData.initValidLogsInfo();
		JSONObject json = new JSONObject();
		try {
			json.put("time", LTSDKUtils.getTimeDate());
			json.put("timestamp", LTSDKUtils.getTimeInMillis());
			json.put("loguuid",LTStatisticsData.getUUID());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LTStatisticsDBOption.addStatisticsInfo("0","lauch", json.toString() ,DATA_ADD,context);
		LTStatisticsDBOption.addStatisticsInfo("3001","sdk-init-start", json.toString() ,DATA_ADD,context);
		Logs.i("LTStatisticsLog", " initStatisticsLog LT_STATISTICS_ID_SDK_LAUCH  LT_STATISTICS_ID_SDK_INIT_START end");
	}
	
	/**
	 * Stores only a launch row (id 0) using the given context, and schedules no send.
	 */
	public void sendSDK_LAUCH(Context context) 
	{
		JSONObject json = new JSONObject();
		try {
			json.put("time", LTSDKUtils.getTimeDate());
			json.put("timestamp", LTSDKUtils.getTimeInMillis());
			json.put("loguuid",LTStatisticsData.getUUID());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//存入数据库
		LTStatisticsDBOption.addStatisticsInfo("0","lauch", json.toString(),DATA_ADD,context);
	}

	/**
	 * 保存游戏内部日志
	 */
	public void saveGameInfoLog(String logsID,String logKey,HashMap<String,Object> hashMap) 
	{
		// Stores a game event row without user or role fields and without sending it. An empty map
		// stores nothing, and any exception is swallowed without a log.
		try
		{
			if(!hashMap.isEmpty())
			{
			JSONObject json = new JSONObject();
			Set<String> keyList = hashMap.keySet();
			Iterator<String> iterator = keyList.iterator();
			while(iterator.hasNext())
			{
				String id = iterator.next();
				Object value =  hashMap.get(id);
				try {
					json.put(id, value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			 json.put("time", LTSDKUtils.getTimeDate());
			 json.put("timestamp", LTSDKUtils.getTimeInMillis());
			 json.put("loguuid",LTStatisticsData.getUUID());
			LTStatisticsDBOption.addStatisticsInfo(logsID,logKey, json.toString() ,DATA_ADD,LTBaseDataCollector.getInstance().getmActivity());
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 初始化统计配置
	 */
	public void SendInitStatistics(String url) 
	{
		// A null or empty url leaves the URL unchanged and sends nothing. Otherwise the static URL
		// is replaced and id 0 is sent with an empty value. Id 0 adds no row, so the upload holds
		// only what getStatisticsLogsInfo gathers for it.
		if (mStatisticsData == null) mStatisticsData = new LTStatisticsData();
		if(url != null && url.length() >0)
		{
			LTStatisticsData.setStatisticsUrl(url);
			sendStrategyLog("0","lauch", "");
		}
	}
}
