package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** Stand-in for the old Weibo share SDK's image part (not served by any registry). */
public class ImageObject {
	public Bitmap bitmap;

	public void setImageObject(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
