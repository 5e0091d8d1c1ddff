/*
 * Exchanges a gift code. It builds a JSON body from the code, the caller's params and the current
 * user and role from LTBaseDataCollector, then posts it through a GiftCodeNet task whose Response
 * parses the reply and calls exactly one listener method. A request starts only when the billing
 * URL is non-empty. Otherwise the listener fails at once with -2 and an empty message, on the
 * caller's thread.
 */
package com.zenmelin.sdk.base.Pay;

import android.app.Activity;
import android.content.Context;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.Listener.LTBaseGiftCodeListener;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONObject;

/**
 * Gift codes: the code goes with the user and the role to the billing URL (initBillingUrl in
 * ltgame.cfg). The reply {"status":"0","desc":...,"data":{"oprateCode":...}} is a success; any
 * other status fails with that status and desc, no reply with -1.
 */
public class LTPayEntry {
    private static LTPayEntry instance;
    private Activity mActivity;

    /**
     * There is one shared instance. Each call rebinds it to the activity given, so the next
     * request uses that activity as its context.
     */
    public static synchronized LTPayEntry getInstance(Activity activity) {
        if (instance == null) {
            instance = new LTPayEntry();
        }
        instance.mActivity = activity;
        return instance;
    }

    public void LTPayExchangeGiftCode(final String giftCode, String extParams, String cpParams, final LTBaseGiftCodeListener listener) {
        String url = LTBaseDataCollector.getInstance().getLocalInitData().getInitBillingUrl();
        if (LTSDKUtils.isEmpty(url)) {
            listener.GiftCodeFail(-2, "");
            return;
        }
        // If any lookup or put here throws, the exception is only printed and the JSON built so
        // far is still sent.
        JSONObject json = new JSONObject();
        try {
            LTRoleInfo role = LTBaseDataCollector.getInstance().getRoleInfo();
            json.put("giftCode", giftCode);
            json.put("extParams", LTSDKUtils.getNotNull(extParams));
            json.put("cpParams", LTSDKUtils.getNotNull(cpParams));
            json.put("uid", LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getUserInfo().getUserID()));
            json.put("roleId", LTSDKUtils.getNotNull(role.getRoleId()));
            json.put("roleName", LTSDKUtils.getNotNull(role.getRoleName()));
            json.put("serverId", LTSDKUtils.getNotNull(role.getServerid()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // send only forwards to LTNetBase.startTask; the reply comes back through Response below.
        new GiftCodeNet(mActivity, giftCode, listener).send(url, json.toString());
    }

    private static class GiftCodeNet extends LTNetBase {
        private final String mGiftCode;
        private final LTBaseGiftCodeListener mListener;

        GiftCodeNet(Context context, String giftCode, LTBaseGiftCodeListener listener) {
            super(context);
            mGiftCode = giftCode;
            mListener = listener;
        }

        void send(String url, String data) {
            startTask(url, data);
        }

        @Override
        protected String call(String data) {
            return post(data);
        }

        @Override
        protected boolean Response(String result) {
            Logs.i("LTBaseSDKLog", "LTPayExchangeGiftCode result = " + result);
            JSONObject json = null;
            // A reply that is not JSON, such as an HTML error page, fails with -1 and an empty
            // message.
            try {
                json = new JSONObject(result);
            } catch (Exception e) {
                mListener.GiftCodeFail(-1, "");
                return false;
            }
            // A missing status defaults to -1. optInt also converts numeric strings, so
            // {"status":"0"} counts as success.
            int status = json.optInt("status", -1);
            if (status == 0) {
                JSONObject data = json.optJSONObject("data");
                // A missing data object gives an empty operate code. The gift code passed back is
                // the one that was sent, not one read from the reply.
                mListener.GiftCodeSuccess(mGiftCode, data == null ? "" : data.optString("oprateCode"));
                return true;
            }
            // For example, {"status":3,"desc":"used"} calls GiftCodeFail(3, "used"), and a reply
            // without status fails with -1 and its desc, or "" when desc is absent.
            mListener.GiftCodeFail(status, json.optString("desc"));
            return false;
        }
    }
}
