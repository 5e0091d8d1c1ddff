package com.xinxin.gamesdk.net.model;

/**
 * Stand-in for the xinxin game SDK's extension message (the SDK is not served by any registry).
 */
public class ExtensionBean {
	private String channelId;
	private String msg;

	public String getChannelId() {
		return channelId;
	}

	public String getMsg() {
		return msg;
	}
}
