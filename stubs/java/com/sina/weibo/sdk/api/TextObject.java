package com.sina.weibo.sdk.api;

/** Stand-in for the old Weibo share SDK's text part (not served by any registry). */
public class TextObject {
	public String title;
	public String text;
}
