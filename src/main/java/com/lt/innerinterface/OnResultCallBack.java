package com.lt.innerinterface;

import com.lt.bean.ShareContent;
import com.lt.outinterface.ShareListener;

/** The share-pool results: the task content from the server, then the local path of its image. */
public interface OnResultCallBack {
	void onResultCallBack(ShareContent content, ShareListener shareListener);

	void onResultCallBack(String imgLocalPath);
}
