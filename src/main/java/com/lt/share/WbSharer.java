package com.lt.share;

import com.lt.sharechannel.WbShareFunction;

/** The share dialog's name for the Weibo channel: WbShareFunction. */
public class WbSharer {
	public static WbShareFunction getInstance() {
		return WbShareFunction.getInstance();
	}
}
