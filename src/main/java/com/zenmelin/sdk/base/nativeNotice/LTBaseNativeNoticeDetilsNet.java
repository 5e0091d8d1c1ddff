/*
 * Fetches the details of one activity notice. The constructor builds the endpoint once, from the
 * scheme and host of the front URL held by LTBaseDataCollector. sendGetNotice packs activity,
 * server and role fields into JSON and hands them to the inherited startTask. call encrypts a
 * payload and returns the decrypted reply, and Response turns a reply into Success with its data
 * object or Fail(-1). isConnectioning is set just before startTask and cleared only at the top of
 * Response, so no second request starts until a reply is handled.
 */
package com.zenmelin.sdk.base.nativeNotice;

import android.content.Context;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class LTBaseNativeNoticeDetilsNet extends LTNetBase {

    private Context mContext;
    private boolean isConnectioning = false;
    private LTBaseNativeNoticeNet_Net_callback mCallback;
    /**
     * Computed once in the constructor. It is empty when no front URL is configured, and then
     * every sendGetNotice fails at once.
     */
    private String NoticeUrl;

    protected LTBaseNativeNoticeDetilsNet(Context context, LTBaseNativeNoticeNet_Net_callback callback) {
        super(context);
        mContext = context;
        mCallback = callback;
        NoticeUrl = getNoticetUrl();
    }

    private String getNoticetUrl() {
        String tempInitUrl = LTBaseDataCollector.getInstance().getNetInitData().getGscFrontUrl();
        if (LTSDKUtils.isEmpty(tempInitUrl)) {
            return "";
        }
        String submit = "";
        if (tempInitUrl.startsWith("http://")) {
            String tUrl = tempInitUrl.substring(7);
            int inx = tUrl.indexOf("/");
            submit = "http://" + tUrl.substring(0, inx < 0 ? tUrl.length() : inx);
        } else if (tempInitUrl.startsWith("https://")) {
            String tUrl = tempInitUrl.substring(8);
            int inx = tUrl.indexOf("/");
            submit = "https://" + tUrl.substring(0, inx < 0 ? tUrl.length() : inx);
        }
        Logs.i("LTBaseSDKLog", "service tempInitUrl =" + submit);
        submit = submit + "/api/sdk/inner/activity/get.htm";

        return submit;
    }

    @Override
    protected boolean Response(String string) {
        isConnectioning = false;
        if (string != null && string.length() > 0) {
            String desc = "";
            String status = "";
            String reset = "";
            {
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // getString and getJSONObject throw when a key is absent. A reply lacking
                    // desc, status or reset, or lacking data when status is 0, therefore ends in
                    // the catch with Fail(-1).
                    desc = jsonObject.getString("desc");

                    status = jsonObject.getString("status");
                    reset = jsonObject.getString("reset");
                    if (!LTSDKUtils.isEmpty(status)) {
                        // Only the exact status string 0 counts as success; any other non-empty
                        // value gives Fail(-1).
                        if ("0".equals(status)) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            mCallback.Success(data);
                        } else {
                            mCallback.Fail(-1);
                        }
                    } else {
                        mCallback.Fail(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallback.Fail(-1);
                }
            }

        } else {
            if (mCallback != null) {
                mCallback.Fail(-1);
            }
        }
        return false;
    }

    @Override
    protected String call(String data) {
        String tempdata = null;

        try {
            LTHttpGoHttp mHttpGoHttp = new LTHttpGoHttp(mContext);

            Logs.i("LTBaseSDKLog", "GetData DecryptByDESFromStringKey  data = "
                    + data);
            // The JSON body is encrypted with the shared helper and sent as the single form field
            // secretStr, together with the collector's network headers.
            String dataEn = LTSDKUtils.EncryptToDESFromKey(data);
            Logs.i("LTBaseSDKLog", "GetData DecryptByDESFromStringKey  dataEn = "
                    + dataEn);

            String PostString = "secretStr=" + dataEn;
            String res = mHttpGoHttp.Get_HttpString(Url, PostString, false,
                    true, LTBaseDataCollector.getInstance().getNetHeader(), 0);

            // A null reply, or any exception while encrypting, sending or decrypting, leaves the
            // result null.
            if (res != null) {
                tempdata = LTSDKUtils.DecryptByDESFromKey(res);
            }

            Logs.i("LTBaseSDKLog", "GetData DecryptByDESFromStringKey  res = "
                    + tempdata);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tempdata;
    }

    /**
     * 请求活动公告详情
     *
     * @param activityId
     * @param serverId
     * @param roleId
     * @param roleLevel
     * @param roleVipLevel
     */
    public void sendGetNotice(String activityId, String serverId, String roleId, String roleLevel, String roleVipLevel) {
        // A call made while a request is pending returns without any callback.
        if (isConnectioning) {
            return;
        } else {
            if (LTSDKUtils.isEmpty(NoticeUrl)) {
                // Fail runs synchronously and the flag is left clear, so a later call can try
                // again.
                mCallback.Fail(-1);
            } else {
                JSONObject jsonObject = new JSONObject();

                try {
                    // Android's JSONObject.put removes the key when the value is null, so null
                    // arguments are simply left out of the body.
                    jsonObject.put("activityId", activityId);
                    jsonObject.put("serverId", serverId);
                    jsonObject.put("roleId", roleId);
                    jsonObject.put("roleLevel", roleLevel);
                    jsonObject.put("roleVipLevel", roleVipLevel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                isConnectioning = true;
                startTask(NoticeUrl, jsonObject.toString());
            }
        }
    }

    public interface LTBaseNativeNoticeNet_Net_callback {
        public void Success(JSONObject data);

        public void Fail(int code);
    }
}
