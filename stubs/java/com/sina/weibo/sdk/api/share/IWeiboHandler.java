package com.sina.weibo.sdk.api.share;

/** Stand-in for the old Weibo share SDK's handler of the Weibo app's answers (not served by any registry). */
public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse response);
	}
}
