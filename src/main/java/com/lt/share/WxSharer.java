package com.lt.share;

import com.lt.sharechannel.WxShareFunction;

/** The share dialog's name for the WeChat and WeChat Moments channel: WxShareFunction. */
public class WxSharer {
	public static WxShareFunction getInstance() {
		return WxShareFunction.getInstance();
	}
}
