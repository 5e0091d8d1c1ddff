package com.lt.outinterface;

/**
 * The answer of one share: complete (code 0), cancle (code -2) or fail (code -1), each with a
 * message.
 */
public interface ShareListener {
	void complete(int code, String msg);

	void cancle(int code, String msg);

	void fail(int code, String msg);
}
