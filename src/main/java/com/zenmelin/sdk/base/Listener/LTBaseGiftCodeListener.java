package com.zenmelin.sdk.base.Listener;

/**
 * The result of LTBaseSDK.LTBaseSDKGiftCodeExchange, on the main thread.
 */
public interface LTBaseGiftCodeListener {
    void GiftCodeFail(int errorCode, String errMsg);

    void GiftCodeSuccess(String giftCode, String oprateCode);
}
