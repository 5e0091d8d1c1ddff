/*
 * A singleton through which every statistics call passes: each public send method asks getMode for
 * the LTStatisticsMode and forwards to it, or does nothing when there is none. Until a mode
 * exists, getMode checks both conditions again on every call. destroyStatistics stops the
 * heartbeat and clears the mode, so the next call that finds the conditions met builds a fresh
 * one.
 */
package com.zenmelin.sdk.base.statistics;

import android.app.Activity;
import android.content.Context;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.HashMap;

/**
 * The statistics front. LTStatisticsMode is made on the first call that finds both the
 * collector's activity and the statistics URL of ltgame.cfg; calls before then are dropped.
 */
public class LTStatisticsEntry
{
	/**
	 * volatile lets the double-checked locking in getInstance hand other threads a fully built
	 * instance.
	 */
	private static volatile LTStatisticsEntry instance;
	private LTStatisticsMode mMode;
	private Activity mActivity;

	public static LTStatisticsEntry getInstance()
	{
		if (instance == null)
		{
			synchronized (LTStatisticsEntry.class)
			{
				// The second check inside the lock means that two threads passing the first check
				// still make only one instance.
				if (instance == null) instance = new LTStatisticsEntry();
			}
		}
		return instance;
	}

	/**
	 * Synchronized on this instance together with destroyStatistics, so a mode cannot be created
	 * while it is being cleared.
	 */
	private synchronized LTStatisticsMode getMode()
	{
		LTBaseDataCollector collector = LTBaseDataCollector.getInstance();
		if (mMode == null && collector.getmActivity() != null
				&& !LTSDKUtils.isEmpty(collector.getLocalInitData().getStatisticsUrl()))
			mMode = new LTStatisticsMode();
		if (mMode == null) Logs.i("LTStatisticsLog", "statistics not ready, log dropped");
		return mMode;
	}

	/**
	 * The activity that initStatisticsLog was given, else the collector's.
	 */
	public Activity getActivity()
	{
		return mActivity != null ? mActivity : LTBaseDataCollector.getInstance().getmActivity();
	}

	public void initStatisticsLog(Context context)
	{
		// A context that is not an Activity leaves mActivity as it was, but is still handed to the
		// mode.
		if (context instanceof Activity) mActivity = (Activity) context;
		LTStatisticsMode mode = getMode();
		if (mode != null) mode.initStatisticsLog(context);
	}

	public void sendSdkEventLog(String logsID, String logKey, HashMap<String, Object> hashMap)
	{
		LTStatisticsMode mode = getMode();
		if (mode != null) mode.sendSdkEventLog(logsID, logKey, hashMap);
	}

	public void sendAccountLogin()
	{
		LTStatisticsMode mode = getMode();
		if (mode != null) mode.sendAccountLogin();
	}

	public void sendAccountRegister()
	{
		LTStatisticsMode mode = getMode();
		if (mode != null) mode.sendAccountRegister();
	}

	public void setSpecialAttributes(HashMap<String, String> hashMap)
	{
		LTStatisticsMode mode = getMode();
		if (mode != null) mode.setSpecialAttributes(hashMap);
	}

	public void cleanSpecialAttributes()
	{
		LTStatisticsMode mode = getMode();
		if (mode != null) mode.cleanSpecialAttributes();
	}

	public void sendGameInfoLog(String logsID, String logKey, HashMap<String, Object> hashMap)
	{
		LTStatisticsMode mode = getMode();
		if (mode != null) mode.sendGameInfoLog(logsID, logKey, hashMap);
	}

	public void sendHeartBeatLog()
	{
		LTStatisticsMode mode = getMode();
		if (mode != null) mode.sendHeartBeatLog();
	}

	/**
	 * Stops the heartbeat; the next call after this makes a new LTStatisticsMode.
	 */
	public synchronized void destroyStatistics()
	{
		LTStatisticsHeartBeat heartBeat = LTBaseDataCollector.getInstance().getLTStatisticsHeartBeat();
		// The collector may hold no heartbeat; the mode is then cleared without one being stopped.
		if (heartBeat != null) heartBeat.DestroyStatisticsHeartBeat();
		mMode = null;
	}
}
