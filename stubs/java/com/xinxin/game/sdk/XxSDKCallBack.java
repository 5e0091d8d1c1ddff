package com.xinxin.game.sdk;

import com.xinxin.game.sdk.verify.XxUser;
import com.xinxin.gamesdk.net.model.ExtensionBean;

/**
 * Stand-in for the xinxin game SDK's callback (the SDK is not served by any registry): the
 * results that XxAPI hands back to the game.
 */
public interface XxSDKCallBack {
	void onInitResult(int result);

	void onLoginResult(XxUser user);

	void onLogoutResult(int result);

	void onExitResult(boolean isExit);

	void onPayResult(int result);

	void onExtension(ExtensionBean bean);
}
