package com.zenmelin.sdk.base.Listener;

/**
 * What the game hears of the login and activity notices (LTBaseNativeNoticeManage).
 */
public interface LTBaseSDKNoticeListener {
    void LTBaseSDKLoginNoticeStart();

    void LTBaseSDKLoginNoticeClose();

    void LTBaseSDKNoLoginNotice();

    void LTBaseSDKActivityNoticeStart();

    void LTBaseSDKActivityNoticeClose(String data);

    void LTBaseSDKNoActivityNotice();
}
