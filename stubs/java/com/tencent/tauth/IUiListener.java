package com.tencent.tauth;

/** Stand-in for the QQ SDK's answer listener (not served by any registry): the three answers. */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
