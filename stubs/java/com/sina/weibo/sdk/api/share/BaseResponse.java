package com.sina.weibo.sdk.api.share;

/** Stand-in for the old Weibo share SDK's answer to a share (not served by any registry): see WeiboShareSDK. */
public class BaseResponse {
	public int errCode;
	public String errMsg;
}
