package com.lt.share;

import com.lt.sharechannel.TxShareFunction;

/** The share dialog's name for the QQ and QZone channel: TxShareFunction. */
public class TxSharer {
	public static TxShareFunction getInstance() {
		return TxShareFunction.getInstance();
	}
}
