package com.sina.weibo.sdk.api;

/** Stand-in for the old Weibo share SDK's message (not served by any registry): its parts. */
public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
	public WebpageObject mediaObject;
}
