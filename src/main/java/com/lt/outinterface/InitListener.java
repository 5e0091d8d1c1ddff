/*
 * Declares one callback, complete, which receives a result code and a message.
 */
package com.lt.outinterface;

public interface InitListener {
	void complete(int code, String msg);
}
