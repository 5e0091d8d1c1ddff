package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** Stand-in for the old Weibo share SDK's web page part (not served by any registry). */
public class WebpageObject {
	public String identify;
	public String title;
	public String description;
	public String actionUrl;
	public String defaultText;
	public Bitmap thumbImage;

	public void setThumbImage(Bitmap thumbImage) {
		this.thumbImage = thumbImage;
	}
}
