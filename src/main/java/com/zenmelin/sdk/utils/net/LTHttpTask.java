/*
 * Wraps one request so it can run on the pool and wait in a DelayQueue between tries. The
 * constructor fills the request with URL, listener and UTF-8 body, and run executes it. A thrown
 * exception sends the task back to LTThreadPoolManage to run again after a delay.
 */
package com.zenmelin.sdk.utils.net;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * 
 * 请求数据的任务类
 * 
 */
public class LTHttpTask implements Runnable, Delayed {

	private LTIHttpRequest mLTHttpRequest;

	/**
	 * 重试次数
	 */
	private int retryCount = 0;

	/**
	 * 重试的最大次数
	 */
	private int retryMaxCount = 3;

	private long delayTime;

	public LTHttpTask(String url, String json, LTIHttpRequest request,LTICallBackListener callBackListener){

		this.mLTHttpRequest = request;
		mLTHttpRequest.setUrl(url);
		mLTHttpRequest.setListener(callBackListener);
		try {
			byte[] data = json.getBytes("UTF-8");
			mLTHttpRequest.setData(data);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int compareTo(Delayed other) {

		return 0;
	}

	@Override
	public long getDelay(TimeUnit unit) {

		// Time left until the absolute delayTime; DelayQueue hands the task out once this is zero
		// or less.
		return unit.convert(delayTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
	}

	@Override
	public void run() {

		try {
			// Passes the retries left: 3 on the first run, then 2, 1 and 0, because delayThread
			// raises retryCount before each retry; at 0, execute reports the failure itself.
			mLTHttpRequest.execute(retryMaxCount - retryCount);
		} catch (Exception e) {
			e.printStackTrace();
			LTThreadPoolManage.getInstance().addDelayTask(this);
		}
	}

	public long getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(long delayTime) {
		// Stores an absolute time, now plus the given milliseconds, not the delay itself.
		this.delayTime = System.currentTimeMillis() + delayTime;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public int getRetryMaxCount() {
		return retryMaxCount;
	}

	public void setRetryMaxCount(int retryMaxCount) {
		this.retryMaxCount = retryMaxCount;
	}
}
