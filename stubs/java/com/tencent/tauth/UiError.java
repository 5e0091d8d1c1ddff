package com.tencent.tauth;

/** Stand-in for the QQ SDK's error answer (not served by any registry): its code and message. */
public class UiError {
	public int errorCode;
	public String errorMessage;

	public UiError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
