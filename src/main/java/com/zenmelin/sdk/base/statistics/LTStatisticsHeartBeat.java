package com.zenmelin.sdk.base.statistics;

import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;

/**
 * Sends the heartbeat log on the main thread every heartbeat interval (the init data's
 * heartbeatTime in seconds, 60 while it has none) from CreateStatisticsHeartBeat until
 * DestroyStatisticsHeartBeat. Creating a running heartbeat changes nothing.
 */
public class LTStatisticsHeartBeat
{
	private static final long DEFAULT_INTERVAL_MS = 60 * 1000L;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;

	private final Runnable mBeat = new Runnable()
	{
		@Override
		public void run()
		{
			LTStatisticsEntry.getInstance().sendHeartBeatLog();
			mHandler.postDelayed(this, getInterval());
		}
	};

	private long getInterval()
	{
		String seconds = LTBaseDataCollector.getInstance().getNetInitData().getHeartbeatTime();
		if (LTSDKUtils.isEmpty(seconds) || !LTSDKUtils.isNumeric(seconds)) return DEFAULT_INTERVAL_MS;
		int interval = LTSDKUtils.parseInt(seconds);
		return interval > 0 ? interval * 1000L : DEFAULT_INTERVAL_MS;
	}

	public synchronized void CreateStatisticsHeartBeat()
	{
		if (mRunning) return;
		mRunning = true;
		mHandler.postDelayed(mBeat, getInterval());
	}

	public synchronized void DestroyStatisticsHeartBeat()
	{
		mRunning = false;
		mHandler.removeCallbacks(mBeat);
	}
}
