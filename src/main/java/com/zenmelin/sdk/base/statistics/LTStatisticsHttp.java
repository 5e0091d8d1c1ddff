/*
 * Sends a statistics packet to the address from LTStatisticsData and reports the outcome through a
 * listener. sendLogs stores the flag array, then either fails with -2 when the address is empty or
 * passes address and packet to startTask; call performs the request with LTHttpGoHttp, and
 * Response turns the returned text into success or failure -3. The flags are kept in a field
 * between sendLogs and Response.
 */
package com.zenmelin.sdk.base.statistics;

import android.content.Context;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;

public class LTStatisticsHttp extends LTNetBase{

	private OnCompleteListener mOnCompleteListener;
	// 传递过来的参数
	private String[] mStatisticsDataFlag = null;
	
	protected LTStatisticsHttp(Context context, OnCompleteListener listener){
		super(context);
		mOnCompleteListener = listener;
	}
	
	@Override
	protected boolean Response(String result) {
		// Any non-empty text counts as success; its content is not checked here.
		if(result != null && result.length() > 0){
			mOnCompleteListener.onComplete_Success(result, mStatisticsDataFlag);
			return true;
		}
		if(mOnCompleteListener != null){
			mOnCompleteListener.onComplete_Fail(-3, "");
		}
		return false;
	}

	@Override
	protected String call(String data) {
		// The address is read again here; the data argument goes in as Get_HttpString's second
		// parameter.
		String requestUrl = LTStatisticsData.getStatisticsUrl();
		String result = null;
		// An exception leaves result null, which Response reports as failure -3.
		try {
			LTHttpGoHttp  httpTool =	new LTHttpGoHttp(LTBaseDataCollector.getInstance().getmActivity());
			result = httpTool.Get_HttpString(requestUrl, data,false,false,LTBaseDataCollector.getInstance().getNetHeader(),0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public void sendLogs(String packet, String[] mStatisticsDataFlag){
		// Kept so that Response can return the same array with the success result.
		this.mStatisticsDataFlag = mStatisticsDataFlag;
		
		String action = LTStatisticsData.getStatisticsUrl();
		// Code -2 marks a missing address, separate from -3 for a failed or empty response.
		if(LTSDKUtils.isEmpty(action)){
			mOnCompleteListener.onComplete_Fail(-2, "");
		}else{
			startTask(action, packet);
		}
	}
	
	public interface OnCompleteListener {
		void onComplete_Success(String jsonObject, String[] mStatisticsDataFlag);
		void onComplete_Fail(int error, String detail);
	}
}
