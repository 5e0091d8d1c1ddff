/*
 * Fetches share-task data for a product, task and channel from a remote endpoint, turns the JSON
 * reply into a ShareContent, passes it to the Tx, Wx and Wb share function singletons and then to
 * the registered OnResultCallBack. getPoolShareInfo keeps the listener, product id and flag in the
 * singleton, resets the pool state and posts the form on a background thread. The reply comes back
 * through a Handler to getShareContent. Failure paths report a state code to LtsSdkInterface
 * instead of throwing.
 */
package com.lt.innerinterface;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lt.bean.ShareContent;
import com.lt.net.LTHttpClientUtil;
import com.lt.outinterface.LtsSdkInterface;
import com.lt.outinterface.ShareListener;
import com.lt.sharechannel.TxShareFunction;
import com.lt.sharechannel.WbShareFunction;
import com.lt.sharechannel.WxShareFunction;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPoolShareInfo {
	public static String TAG="ltShareSDK_LOG_GetPoolShareInfo";
	/**
	 * Created lazily by getInstance; the fields below are shared by every request, so a second
	 * request made before the first reply arrives overwrites the listener, product id and flag
	 * used to build the first result.
	 */
	private static GetPoolShareInfo instance;
	private OnResultCallBack onResultCallBack;
	private ShareListener poolListener;
	/**
	 * Stays -1 until getPoolShareInfo sets it; it is copied into every ShareContent built from a
	 * reply.
	 */
	private int flag = -1;
	private String product_id;
	
	private GetPoolShareInfo() {
		
	}
	
	public static GetPoolShareInfo getInstance() {
		if(instance == null){
			instance = new GetPoolShareInfo();
		}
		return instance;
	}
	@SuppressWarnings("deprecation")
	public void getPoolShareInfo(String product_id, String taskId,
			String channelId, ShareListener shareListener, int flag) {
		
		poolListener = shareListener;
		this.product_id = product_id;
		this.flag = flag;
		final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("product_id", product_id));
		params.add(new BasicNameValuePair("taskid", taskId));
		params.add(new BasicNameValuePair("channelid", channelId));
		
		Log.i(TAG, "product_id:"+product_id+" taskid:"+taskId+" channelid:"+channelId);
		Log.i(TAG, "taskUrl: http://p.sharepool.example/sdkwcshare/index?product_id="
				+ product_id + "&taskid=" + taskId + "&channelid=" + channelId);
		// Puts the pool state at (false, 0) before the request starts; every failure path and the
		// no-callback path later report true with a nonzero code.
		LtsSdkInterface.getInstance().setsharePoolState(false,0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// HttpPostRequest returns null when the request fails with an IOException; that
				// null reaches getShareContent and is reported as code 1.
				String info =LTHttpClientUtil.HttpPostRequest("http://p.sharepool.example/sdkwcshare/index",params);
				Log.i(TAG, "info"+info);
				Message message =new Message();
				message.obj = info;
				// The Handler is built with no explicit Looper, so it handles the message on the
				// thread that first called getInstance, not on this worker thread.
				GetPoolHandler.sendMessage(message);
			}
		}).start();
		
	}
	private Handler GetPoolHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String info = (String)msg.obj;
			getShareContent(info,poolListener);
		}
	};
	private void getShareContent(String info,ShareListener mShareListener) {
		try {
			
			if(info == null){
				LtsSdkInterface.getInstance().setsharePoolState(true,1);
				return;
			}
			
			ShareContent shareContent =new ShareContent();
			
			JSONObject reply = new JSONObject(info);
			// A reply whose msg is "error" means the server rejected the product, task or channel
			// ids; it is reported as code 8 and nothing is built.
			if("error".equals(reply.optString("msg"))){
				Log.e(TAG, "-------> product_id||taskid||channelid error!!!!!");
				LtsSdkInterface.getInstance().setsharePoolState(true,8);
				return;
			}
			// getJSONObject throws when "data" is missing, and that JSONException ends as code 3.
			JSONObject data = reply.getJSONObject("data");
			// Missing fields fall back to the text "null" or to -1, not to Java null; for example,
			// a reply with no "weibo" key gives a Weibo URL of "null".
			shareContent.setTask_name(data.optString("task_name","null"));
			shareContent.setTask_content(data.optString("task_content","null"));
			shareContent.setTask_type(data.optInt("task_type",-1));
			shareContent.setRandom_img(data.optString("random_img","null"));
			shareContent.setTask_url_qq(data.optString("qq","null"));
			shareContent.setTask_url_weixin(data.optString("weixin","null"));
			shareContent.setTask_url_weibo(data.optString("weibo","null"));
			shareContent.setShareid(data.optInt("shareid",-1));
			
			Log.i(TAG,"product_id: "+product_id);
			if(product_id != null){
				shareContent.setProduct_id(product_id);
			}
			
			shareContent.setFlag(flag);
			
			// All three channels receive the same ShareContent instance.
			TxShareFunction.getInstance().getShareContent(shareContent);
			WxShareFunction.getInstance().getShareContent(shareContent);
			WbShareFunction.getInstance().getShareContent(shareContent);
			Log.i(TAG,"content.toString"+shareContent.toString());
			// A callback must be set through setOnResultCallBack before the reply arrives;
			// otherwise the content is dropped and code 2 is reported.
			if(onResultCallBack != null){
				onResultCallBack.onResultCallBack(shareContent,mShareListener);
			}else{
				Log.i(TAG, "onResultCallBack is null!!!");
				LtsSdkInterface.getInstance().setsharePoolState(true,2);
			}
		} catch (JSONException e) {
			LtsSdkInterface.getInstance().setsharePoolState(true,3);
		}
	}
	public void setOnResultCallBack(OnResultCallBack onResultCallBack){
		this.onResultCallBack = onResultCallBack;
	}
}
