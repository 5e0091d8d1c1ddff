/*
 * Builds a JSON body from the caller's token and the stored ZenmeLinID, posts it through LTNetBase
 * off the main thread, and turns the reply on the main thread into one Fail or Success call on the
 * callback. The callback is called on every path without a null check, so the constructor must be
 * given one.
 */
package com.zenmelin.sdk.base.net;

import android.content.Context;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;

import org.json.JSONObject;

/**
 * Asks the SDK's user server (the first init URL) for this device's ZenmeLinID. The reply
 * {"status":"0","data":{"ZenmeLinID":...}} stores the id; anything else fails.
 */
public class LTBaseNetZenmelinId extends LTNetBase {
    private ZenmelinId_Net_callback mCallback;

    public LTBaseNetZenmelinId(Context context, ZenmelinId_Net_callback callback) {
        super(context);
        mCallback = callback;
    }

    public void getZenmelinID(String token) {
        String url = LTBaseDataCollector.getInstance().getNetInitData().getUserCoreUrl();
        // With no URL it fails with -2 at once, on the calling thread, and no request starts.
        if (LTSDKUtils.isEmpty(url)) {
            mCallback.Fail(-2, "no user server url");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("token", LTSDKUtils.getNotNull(token));
            json.put("ZenmeLinID", LTSDKUtils.getNotNull(LTBaseDataCollector.getInstance().getNetInitData().getZenmelinId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // startTask keeps the URL in Url, where post sends the body.
        startTask(url, json.toString());
    }

    @Override
    protected String call(String data) {
        return post(data);
    }

    @Override
    protected boolean Response(String result) {
        // post gives null when the request fails, so a failed request and an empty reply both end
        // here with -1 and an empty message.
        if (LTSDKUtils.isEmpty(result)) {
            mCallback.Fail(-1, "");
            return false;
        }
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data");
            // A missing data object gives an empty id, which fails the check below.
            String id = data == null ? "" : data.optString("ZenmeLinID");
            // Both are needed: {"status":"0","data":{}} still fails, with the status parsed from
            // "0" and the reply's desc.
            if ("0".equals(json.optString("status")) && !LTSDKUtils.isEmpty(id)) {
                // The id is saved before Success runs, so the callback already finds it in the
                // init data.
                LTBaseDataCollector.getInstance().getNetInitData().setZenmelinIdSave(id);
                mCallback.Success(id, data);
                return true;
            }
            mCallback.Fail(LTSDKUtils.parseInt(json.optString("status")), json.optString("desc"));
        } catch (Exception e) {
            // A reply that is not JSON fails with -1 and the raw reply as its message.
            mCallback.Fail(-1, result);
        }
        return false;
    }

    public interface ZenmelinId_Net_callback {
        void Fail(int error, String msg);

        void Success(String gameToken, JSONObject userinfo);
    }
}
