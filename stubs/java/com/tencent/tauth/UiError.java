package com.tencent.tauth;

/** Stand-in for the QQ SDK's error answer (not served by any registry): its code. */
public class UiError {
	public int errorCode;

	public UiError(int errorCode) {
		this.errorCode = errorCode;
	}
}
