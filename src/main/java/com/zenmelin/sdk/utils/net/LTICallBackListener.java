package com.zenmelin.sdk.utils.net;

import java.io.InputStream;

/**
 * What an LTIHttpRequest reports: the reply body on success, the HTTP status on failure.
 */
public interface LTICallBackListener {
	void onSuccess(InputStream inputStream);

	void onFailure(int errorCode);
}
