package com.zenmelin.sdk.utils.net;

import java.util.HashMap;

/**
 * One HTTP request that an LTHttpTask fills and runs; execute gets the tries left.
 */
public interface LTIHttpRequest {
	void setUrl(String url);

	void setData(byte[] data);

	void setHeader(HashMap<String, String> headerMap);

	void setRequestMethod(String reqMethod);

	void setReqTime(int reqTime);

	void setTimeOut(int connectTime);

	void setListener(LTICallBackListener listener);

	void execute(int retryCount);
}
