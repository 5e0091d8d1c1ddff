package com.xinxin.yhjyly.lymb.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lt.factory.ShareSDKFactory;
import com.lt.sharechannel.WxShareFunction;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat answers a share at the app's <package>.wxapi.WXEntryActivity; the answer goes on to
 * WxShareFunction, which tells the share's listener.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, ShareSDKFactory.getInstance(this).getShareWxMAppid())
				.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		WxShareFunction.getInstance().callBackListen(resp.errCode, resp.errStr);
		finish();
	}
}
