package com.zenmelin.sdk.utils.net;

/**
 * The caller's side of LTHttp: the reply text, or the HTTP status, on the main thread.
 */
public interface LTResponseDataListener {
	void onSuccess(String response);

	void onFailure(int errorCode);
}
