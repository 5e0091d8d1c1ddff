/*
 * Holds the content of one share, made up of title, description, app name, image path, thumbnail
 * path and web link, plus a ShareType that is fixed at construction. The text fields start as
 * empty strings, and the image and thumbnail paths are local files that are decoded into Bitmaps
 * each time they are requested.
 */
package com.lt.innerinterface;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;

/*
 * 提供分享的相关信息
 */
public class ShareInfo {

	// 分享内容,默认为空字符串
	private String title = "";
	private String desc = "";
	private String appname = "";
	private String imgLink = "";
	private String thuLink = "";
	private String webLink = "";
	private ShareType type;

	// 分享类型
	public ShareInfo(ShareType type) {
		this.type = type;
	}

	// 分享类型
	public ShareType getType() {
		return type;
	}

	public String getAppname() {
		return appname;
	}

	public String getDesc() {
		return desc;
	}

	public String getImg() {
		return imgLink;
	}

	public Bitmap getImgBitmap() {
		return getBitmap(imgLink);
	}

	public Bitmap getThuBitmap() {
		return getBitmap(getThulk());
	}

	/**
	 * Returns null for a null or empty path or for a file that does not exist; otherwise decodes
	 * the file, and decodeFile itself gives null if the file is not a readable image.
	 */
	private Bitmap getBitmap(String path) {
		Bitmap bmp = null;
		File file;
		if (path == null || path.equals("")) {
		} else {
			file = new File(path);
			if (!file.exists()) {
				return bmp;
			}
			bmp = BitmapFactory.decodeFile(path);
		}
		return bmp;
	}

	/**
	 * Only logs an empty or null thumbnail path; the value is returned unchanged, so getThuBitmap
	 * then yields null.
	 */
	public String getThulk() {
		if (this.thuLink == null || thuLink.equals("")) {
			Log.i("ShareError", "thuLink is null");

		}
		Log.i("ShareError", "thuLink:" + this.thuLink);
		return this.thuLink;
	}

	public String getTitle() {
		return title;
	}

	public String getWeblk() {
		return webLink;
	}

	public void setAppName(String appname) {
		this.appname = appname;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setImg(String ImgLink) {
		this.imgLink = ImgLink;
	}

	public void setThumblink(String ThumbLink) {
		this.thuLink = ThumbLink;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWeb(String WebLink) {
		this.webLink = WebLink;
	}

}
