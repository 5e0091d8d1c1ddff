/*
 * Coordinates the game's login and activity notices. Each show method records a type and asks
 * LTBaseNativeNoticeNet for notice status. The reply callback stores status flags, page URLs and
 * popup settings, then runs a shared Runnable that calls openNotice. openNotice either tells the
 * collector's notice listener that nothing exists or opens an LTBaseNativeNoticeView, whose close
 * events return through mSDKNoticeListener. Type 1 is the requested login notice, 2 the activity
 * notice, and 0 the automatic popup gated by a stored version. All state lives in one lazily
 * created singleton.
 */
package com.zenmelin.sdk.base.nativeNotice;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LTBaseNativeNoticeManage {

    private static LTBaseNativeNoticeManage instance = null;
    private LTBaseNativeNoticeView mLTBaseNativeNoticeView;

    //1：开启
    //2：关闭
    private int activityNoticeStatus;
    //1：开启
    //2：关闭
    public final static int Notice_Status_Exist = 1;
    public final static int Notice_Status_Non_Exist = 2;
    /**
     * Also the default value of the uninitialised activityNoticeStatus. showGameNotice therefore
     * declines until some reply has reported an activity notice.
     */
    public final static int Notice_Status_Unknown = 0;

    private String activityNoticePageUrl;

    /**
     * Starts as Exist so the first showNotice always fetches; after that it reflects the latest
     * successful reply.
     */
    private int loginNoticeStatus = Notice_Status_Exist;
    private String loginNoticePageUrl;
    /**
     * Popup type 1 limits the automatic login notice to once per version; see isOpenLoginNotice.
     */
    private int loginNoticePopupType = 0;
    private String loginNoticePopupVersion;

    /**
     * Set by showNotice(String) and sent with every later status request, including automatic and
     * activity ones.
     */
    private String roleServerId;

    public final static int PromptPostFlow_Login = 0x01;
    public final static int PromptPostFlow_SwitchLogin = 0x02;

    /**
     * Created once by startServiceConnection and run after every status reply, success or failure.
     * It reads ShowCurrentType when it runs.
     */
    private Runnable executeOnSuccess;
    public static int ISPromptPostFlow = 0;
    public static boolean ISPromptstart = false;
    private int ShowCurrentType;

    /**
     * Double-checked creation under the class lock, so concurrent first calls share one instance.
     */
    public static LTBaseNativeNoticeManage getInstance() {
        if (instance == null) {
            synchronized (LTBaseNativeNoticeManage.class) {
                if (instance == null) {
                    instance = new LTBaseNativeNoticeManage();
                }
            }
        }
        return instance;
    }

    private LTBaseNativeNoticeView.SDKNoticeListener mSDKNoticeListener = new LTBaseNativeNoticeView.SDKNoticeListener() {

        @Override
        public void NoticeClose(int type, String data) {
            //////////////////////////////////log

            HashMap<String, Object> map = new HashMap<String, Object>();
            // Every close, of any type, is logged as event 4012 before it is dispatched.
            LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).
                    LTBaseSDKSendGameInfoLog("4012", "sdkclient_LOGIN_NOTICE_CLOSE", map);
            //////////////////////////////////log

            if (type == PromptPostFlow_Login) {

                Logs.i("LTBaseSDKLog", "游戏登录公告展示类型 用户主动触发 关闭");

                if (LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener() != null) {
                    LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener().LTBaseSDKLoginNoticeClose();
                }


            } else if (type == 0) {
                // Type 0 closes come from the automatic popup, including the no-show paths in
                // openNotice. They are only logged, and the game listener is not told.
                Logs.fi("LTBaseSDKLog", "游戏登录公告展示类型 SDK弹出 关闭" + " ActivateCodeSwitch = " + LTBaseDataCollector.getInstance().getNetInitData().getActivateCodeSwitch());
            } else if (type == PromptPostFlow_SwitchLogin) {
                Logs.i("LTBaseSDKLog", "游戏公告展示类型. data = " + data);


                if (LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener() != null) {
                    LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener().LTBaseSDKActivityNoticeClose(data);
                }
            }
        }

    };

    private LTBaseNativeNoticeNet.LTBaseNativeNoticeNet_Net_callback mLTBaseNativeNoticeNet_Net_callback = new LTBaseNativeNoticeNet.LTBaseNativeNoticeNet_Net_callback() {

        @Override
        public void Success(JSONObject data) {
            Logs.i("LTBaseSDKLog", "GetData mLTBaseNativeNoticeNet_Net_callback  Success data = " + data.toString());
            // Stops the loading dialog that getNoticeNetData showed; Fail stops it too.
            LTLoading.stop_Loading();

            //////////////////////////////////log

            HashMap<String, Object> map = new HashMap<String, Object>();
            LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).
                    LTBaseSDKSendGameInfoLog("4008", "sdkclient_GETLOGIN_NOTICE_SUCCES", map);
            //////////////////////////////////log

            boolean loginNoticeTemps = false;
            boolean activityNoticeStatusTemps = false;

            try {
                // A missing key throws here. Values read before it keep their new contents, later
                // ones keep their old contents, and a boolean left unread stays false, which
                // counts as no notice.
                loginNoticeTemps = data.getBoolean("loginNoticeStatus");
                activityNoticeStatusTemps = data.getBoolean("activityNoticeStatus");

                loginNoticePageUrl = data.getString("loginNoticePageUrl");
                activityNoticePageUrl = data.getString("activityNoticePageUrl");
                if (data.has("loginNoticePopupType")) {
                    if (!LTSDKUtils.isEmpty(data.getString("loginNoticePopupType"))) {
                        // Replaces the popup type only when present and non-empty; otherwise the
                        // previous value, initially 0, stands.
                        loginNoticePopupType = Integer.parseInt(data.getString("loginNoticePopupType"));
                    }
                }
                if (data.has("loginNoticePopupVersion")) {
                    loginNoticePopupVersion = data.getString("loginNoticePopupVersion");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (loginNoticeTemps) {
                loginNoticeStatus = Notice_Status_Exist;
            } else {
                loginNoticeStatus = Notice_Status_Non_Exist;
            }

            if (activityNoticeStatusTemps) {
                activityNoticeStatus = Notice_Status_Exist;
            } else {
                activityNoticeStatus = Notice_Status_Non_Exist;
            }

            // An empty page URL overrides a true flag. For example, loginNoticeStatus true with an
            // empty loginNoticePageUrl ends as Non_Exist (2).
            if (LTSDKUtils.isEmpty(loginNoticePageUrl)) {
                loginNoticeStatus = Notice_Status_Non_Exist;
            }

            if (LTSDKUtils.isEmpty(activityNoticePageUrl)) {
                activityNoticeStatus = Notice_Status_Non_Exist;
            }

            // Opens the type stored by startServiceConnection, using the values just parsed.
            if (executeOnSuccess != null) {//可以其它操作
                executeOnSuccess.run();
            }

            Logs.i("LTBaseSDKLog", "GetData mLTBaseNativeNoticeNet_Net_callback  Success loginNoticeStatus = " + loginNoticeStatus
                    + " activityNoticeStatus =" + activityNoticeStatus
                    + " loginNoticePageUrl = " + loginNoticePageUrl
                    + " activityNoticePageUrl = " + activityNoticePageUrl
                    + " loginNoticePopupType=" + loginNoticePopupType
                    + " loginNoticePopupVersion=" + loginNoticePopupVersion
            );
        }

        @Override
        public void Fail(int code, String content) {
            LTLoading.stop_Loading();

            //////////////////////////////////log

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("detail", "code:" + code + " Response:" + content);
            LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).
                    LTBaseSDKSendGameInfoLog("40081", "sdkclient_GETLOGIN_NOTICE_FAIL", map);
            //////////////////////////////////log

            Logs.i("LTBaseSDKLog", "GetData mLTBaseNativeNoticeNet_Net_callback  Fail" + " code = " + code);

            // Failure still runs openNotice, which then works from previously stored statuses and
            // URLs. showGameNotice resets the activity ones first, so a failed activity fetch
            // reports no activity notice.
            if (executeOnSuccess != null) {//可以其它操作
                executeOnSuccess.run();
            }
        }
    };

    /**
     * Must stay declared after the callback field, because instance initialisers run in textual
     * order and this one needs the built callback. It is built when the singleton is created, with
     * the collector's activity at that time, and its endpoint is fixed then.
     */
    private LTBaseNativeNoticeNet mLTBaseNativeNoticeNet = new LTBaseNativeNoticeNet(LTBaseDataCollector.getInstance()
            .getmActivity(), mLTBaseNativeNoticeNet_Net_callback);

    /********************************************************
     * 功能描述：
     * type：表示游戏登录公告 游戏活动公告
     * 游戏登录公告关闭 (type 0表示sdk自动触发 此时可能莫有公告弹出，客户端不处理 注意。。)
     * 游戏活动公告收到data
     * @param type
     *            用于删选游戏登录公告弹出 关闭 游戏活动公告
     *********************************************************/
    private void openNotice(int type) {

        Logs.i("LTBaseSDKLog", " LTBaseNativeNoticeManage openNotice"
                + " type = " + type
                + " activityNoticeStatus = " + activityNoticeStatus
                + " loginNoticeStatus = " + loginNoticeStatus);

        // A failed status request leaves the login status as it was and no page; that counts as
        // no notice.
        if (type == PromptPostFlow_Login) {//登录公告
            // Login request: with no notice or no page, LTBaseSDKNoLoginNotice is reported and
            // nothing is shown.
            if (loginNoticeStatus != Notice_Status_Exist || LTSDKUtils.isEmpty(loginNoticePageUrl)) {
                if (LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener() != null) {
                    LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener().LTBaseSDKNoLoginNotice();
                }
                return;
            }
        } else if (type == PromptPostFlow_SwitchLogin) {//游戏活动公告
            if (activityNoticeStatus != Notice_Status_Exist) {
                if (LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener() != null) {
                    LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener().LTBaseSDKNoActivityNotice();
                }
                return;
            }
        } else if (type == 0) {//SDK弹出
            // Automatic popup: nothing is shown when there is no login notice, or when
            // isOpenLoginNotice finds this version already seen. The close handler is still called
            // with type 0, so the event is logged.
            if (loginNoticeStatus != Notice_Status_Exist || LTSDKUtils.isEmpty(loginNoticePageUrl)) {
                mSDKNoticeListener.NoticeClose(type, "");
                return;
            }
            if (!isOpenLoginNotice()) {
                mSDKNoticeListener.NoticeClose(type, "");
                return;
            }
        }

        // A new view is created for every opening. Every type other than 0 and 1 falls to the
        // activity branch below.
        mLTBaseNativeNoticeView = new LTBaseNativeNoticeView(LTBaseDataCollector.getInstance().getmActivity());
        Logs.i("LTBaseSDKLog", "openNotice type = " + type);
        if (type == PromptPostFlow_Login) {
            Logs.i("LTBaseSDKLog", "openNotice loginNoticePageUrl = " + loginNoticePageUrl);
            if (loginNoticeStatus == Notice_Status_Exist && !LTSDKUtils.isEmpty(loginNoticePageUrl)) {

                if (LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener() != null) {
                    LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener().LTBaseSDKLoginNoticeStart();
                }
                mLTBaseNativeNoticeView.show(type, loginNoticePageUrl, mSDKNoticeListener);
            }
        } else if (type == 0) {
            Logs.i("LTBaseSDKLog", "openNotice loginNoticePageUrl = " + loginNoticePageUrl);
            if (loginNoticeStatus == Notice_Status_Exist && !LTSDKUtils.isEmpty(loginNoticePageUrl)) {

                mLTBaseNativeNoticeView.show(type, loginNoticePageUrl, mSDKNoticeListener);

                // Recording the version after showing makes isOpenLoginNotice return false for
                // that same version under popup type 1. The requested login path (type 1) does not
                // record it.
                LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(), "sp_loginNotice_version_Key", loginNoticePopupVersion); // 记录登录公告当前浏览的版本
            }

        } else {
            Logs.i("LTBaseSDKLog", "openNotice activityNoticePageUrl = " + activityNoticePageUrl);
            if (activityNoticeStatus == Notice_Status_Exist && !LTSDKUtils.isEmpty(activityNoticePageUrl)) {
                if (LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener() != null) {
                    LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener().LTBaseSDKActivityNoticeStart();
                }
                mLTBaseNativeNoticeView.show(type, activityNoticePageUrl, mSDKNoticeListener);
            }
        }
    }

    /********************************************************
     * 功能描述：拉取公告数据，完成后按类型展示公告
     *
     * @param type
     *            公告展示类型
     *********************************************************/
    private void startServiceConnection(int type) {

        // Kept in a field rather than captured, because the Runnable is built only on the first
        // call yet must open the latest requested type.
        ShowCurrentType = type;

        // 公告数据请求结束后展示当前类型的公告
        if (executeOnSuccess == null) {
            executeOnSuccess = new Runnable() {

                @Override
                public void run() {
                    Logs.i("LTBaseSDKLog", "startServiceConnection executeOnSuccess run type = " + ShowCurrentType);

                    openNotice(ShowCurrentType);
                }
            };
        }


        Logs.i("LTBaseSDKLog", "startServiceConnection type = " + type + " loginNoticePageUrl = " + loginNoticePageUrl);

        // Types 0 and 1 ask for login notice status; any other type asks for activity notice
        // status.
        if (type == PromptPostFlow_Login || type == 0) {
            getNoticeNetData("login");
        } else {
            getNoticeNetData("activity");
        }

    }


    /********************************************************
     * 功能描述：SDK自动弹出游戏登录公告
     *********************************************************/
    public void showAutomaticNotice() {
        ISPromptstart = true;
        startServiceConnection(0);
    }


    /********************************************************
     * 功能描述：游戏活动公告
     *********************************************************/
    public void showGameNotice() {

        // Before any reply, the status is 0 (Unknown), so the game is told there is no activity
        // notice.
        if (activityNoticeStatus != Notice_Status_Exist) {
            if (LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener() != null) {
                LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener().LTBaseSDKNoActivityNotice();
            }
            return;
        }

        // Cleared before fetching, so a failed request leaves Unknown and openNotice reports no
        // activity notice instead of reusing the old page.
        activityNoticeStatus = Notice_Status_Unknown;
        activityNoticePageUrl = "";
        startServiceConnection(PromptPostFlow_SwitchLogin);
    }


    /********************************************************
     * 功能描述：展示游戏登录公告
     *********************************************************/
    public void showNotice() {

        Logs.fi("LTBaseSDKLog", "LTBaseSDK, showNotice "
                + " loginNoticeStatus:" + loginNoticeStatus);

        // Once a reply reports no login notice, this answers at once without fetching. Only
        // another reply, such as one from showAutomaticNotice or showGameNotice (both always parse
        // both flags), can set it back.
        if (loginNoticeStatus != Notice_Status_Exist) {
            if (LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener() != null) {
                LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener().LTBaseSDKNoLoginNotice();
            }
            return;
        }

        startServiceConnection(PromptPostFlow_Login);
    }

    /********************************************************
     * 功能描述：按区服展示游戏登录公告
     *
     * @param serverId
     *            区服id
     *********************************************************/
    public void showNotice(String serverId) {
        // The server id stays in effect for all later requests, not just this one.
        roleServerId = serverId;
        showNotice();
    }

    public void setLoginNoticePopupType(int loginNoticePopupType) {
        this.loginNoticePopupType = loginNoticePopupType;
    }

    public int getloginNoticePopupType() {
        return loginNoticePopupType;
    }

    public String getLoginNoticePopupVersion() {
        return loginNoticePopupVersion;
    }

    public void setLoginNoticePopupVersion(String loginNoticePopupVersion) {
        LTBaseNativeNoticeManage.this.loginNoticePopupVersion = loginNoticePopupVersion;
    }

    public int getctivityNoticeStatus() {
        return activityNoticeStatus;
    }

    public int getLoginNoticeStatus() {
        return loginNoticeStatus;
    }

    public boolean isOpenLoginNotice() {

        // With popup type 1, the notice opens only when the stored version (default 0) differs
        // from the current one. Stored 3 and current 3 gives false, current 4 gives true, and a
        // current version never received (null) gives true. Any other popup type always opens.
        if (loginNoticePopupType == 1) {
            String log_loginNoticePopupVersion = (String) LTSDKSPUtil.get(LTBaseDataCollector.getInstance().getmActivity(), "sp_loginNotice_version_Key", "0");
            if (!log_loginNoticePopupVersion.equals(loginNoticePopupVersion)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public void getNoticeNetData(String noticeType) {
        //////////////////////////////////log

        HashMap<String, Object> map = new HashMap<String, Object>();
        // Logged as event 4010; the loading dialog shown next is stopped in the network callback.
        LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).
                LTBaseSDKSendGameInfoLog("4010", "sdkclient_GETLOGIN_NOTICE_START", map);
        //////////////////////////////////log
        LTLoading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(),
                LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tip_loading"), false);
        // With an empty endpoint, Fail runs before this returns, which stops the loading and runs
        // openNotice at once. If a request is already pending, nothing is sent, and only the
        // pending reply's callback follows.
        mLTBaseNativeNoticeNet.sendGetNotice(noticeType, roleServerId);
    }
}
