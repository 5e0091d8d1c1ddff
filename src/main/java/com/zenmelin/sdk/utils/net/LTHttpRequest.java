/*
 * Performs one JSON request with HttpURLConnection on behalf of LTHttpTask: the setters store URL,
 * body, headers, method and timeouts, and execute sends the body and reports to the listener.
 * execute's argument is the number of retries left. While it is above zero, a timeout status or an
 * error is thrown as a RuntimeException so the task can be scheduled again. At zero the failure
 * goes to the listener instead.
 */
package com.zenmelin.sdk.utils.net;

import com.zenmelin.sdk.utils.Log.Logs;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 
 * 通过HttpUrlConnection实现
 * 
 */
public class LTHttpRequest implements LTIHttpRequest {

	private  String url;
	
	private HttpURLConnection urlConnection;

	private LTICallBackListener mCallBackListener;

	private byte[] data;

	private String reqMethod = "POST"; //默认为post请求方式发送

	/**
	 * Used as the read timeout and set by setReqTime; connectTime below is the connect timeout,
	 * set by setTimeOut.
	 */
	private int reqTime = 3 * 1000; //默认超时设置为3秒钟

	private int connectTime = 6 * 1000;//默认为6秒钟超时

	private HashMap<String, String> hreaderMap;

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void setData(byte[] data) {
		this.data = data;
	}

	@Override
	public void setHeader(HashMap<String, String> headerMap) {
		this.hreaderMap = headerMap;
	}

	@Override
	public void setRequestMethod(String reqMethod) {
		this.reqMethod = reqMethod;
	}

	@Override
	public void setReqTime(int reqTime) {
		this.reqTime = reqTime;
	}

	@Override
	public void setTimeOut(int connectTime) {
		this.connectTime = connectTime;
	}

	@Override
	public void setListener(LTICallBackListener listener) {
		this.mCallBackListener = listener;
	}

	@Override
	public void execute(int retryCount) {
		Logs.e("LTBaseSDKLog", " executeexecuteexecuteexecute  >> = ");
		try {
			URL mURL = new URL(url);
			urlConnection = (HttpURLConnection) mURL.openConnection();
			urlConnection.setConnectTimeout(connectTime);
			urlConnection.setUseCaches(false);
			urlConnection.setInstanceFollowRedirects(true);
			urlConnection.setReadTimeout(reqTime);
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setRequestMethod(reqMethod);
			// Set before the map's headers, so a Content-Type in the map replaces it.
			urlConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			if(hreaderMap != null){
                  for(String key:hreaderMap.keySet()){
						urlConnection.setRequestProperty(key, hreaderMap.get(key));
                  }
			}
			urlConnection.connect();
			Logs.e("LTBaseSDKLog", " urlConnection.connect()  >> ");
			OutputStream outputStream = urlConnection.getOutputStream();
			BufferedOutputStream bous = new BufferedOutputStream(outputStream);
			// The whole body is written before the status is read; getResponseCode then waits for
			// the reply.
			bous.write(data);
			bous.flush();
			outputStream.close();
			bous.close();

			Logs.e("LTBaseSDKLog", " urlConnection.getResponseCode()  >> = " +urlConnection.getResponseCode());

			// Only 200 counts as success; the listener must read the stream inside onSuccess
			// because finally disconnects right after, and LTCallBackListener reads it before
			// posting.
			if (urlConnection.getResponseCode() == 200) {
				InputStream inputStream = urlConnection.getInputStream();
				mCallBackListener.onSuccess(inputStream);
			} else if((urlConnection.getResponseCode() == HttpURLConnection.HTTP_CLIENT_TIMEOUT) || (urlConnection.getResponseCode() == HttpURLConnection.HTTP_GATEWAY_TIMEOUT)){

				//服务器超时时
					if(retryCount>0){
						// Thrown inside the try, so the catch below takes it and throws again,
						// since retryCount is still above zero.
						throw new RuntimeException(" 超时失败了，重试几次");
					}else{
						mCallBackListener.onFailure(urlConnection.getResponseCode());
					}

			}	else {
				// Any other status fails at once with its code and is not retried.
				mCallBackListener.onFailure(urlConnection.getResponseCode());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The last try reports the failure itself; with no status the code is -1.
			if (retryCount > 0) {
				throw new RuntimeException("失败了");
			}
			mCallBackListener.onFailure(-1);
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}

}
