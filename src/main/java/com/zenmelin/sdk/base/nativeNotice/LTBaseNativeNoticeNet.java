/*
 * Requests notice status from the server. The constructor fixes the endpoint once, from the scheme
 * and host of the local init data's getGscUrl value. sendGetNotice builds a JSON body with the
 * notice type and a server id, then starts the inherited task. call encrypts the body, fetches and
 * decrypts the reply. Response turns the reply into Success with its data object, or into Fail
 * with -1 and the reply text. isConnectioning is set just before startTask and cleared only at the
 * top of Response, which blocks repeat requests in between.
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

public class LTBaseNativeNoticeNet extends LTNetBase {

    private Context mContext;
    private boolean isConnectioning = false;
    private LTBaseNativeNoticeNet_Net_callback mCallback;
    /**
     * Empty when no GSC URL is configured, and then every sendGetNotice fails with Fail(-1, "").
     */
    private String NoticeUrl;

    protected LTBaseNativeNoticeNet(Context context,
                                    LTBaseNativeNoticeNet_Net_callback mCallback) {
        super(context);
        this.mContext = context;
        this.mCallback = mCallback;
        NoticeUrl = getNoticetUrl();
    }

    private String getNoticetUrl() {
        String tempInitUrl = LTBaseDataCollector.getInstance().getLocalInitData().getGscUrl();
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
        submit = submit + "/api/sdk/notice/status.htm";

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
                    // Missing desc, status or reset, or missing data on status 0, throws and ends
                    // in Fail(-1, "").
                    desc = jsonObject.getString("desc");

                    status = jsonObject.getString("status");
                    reset = jsonObject.getString("reset");
                    if (!LTSDKUtils.isEmpty(status)) {
                        if ("0".equals(status)) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            mCallback.Success(data);
                        } else {
                            // Non-success statuses pass the whole reply JSON as the content, so
                            // the caller can log the server's answer.
                            mCallback.Fail(-1, jsonObject.toString());
                        }
                    } else {
                        mCallback.Fail(-1, jsonObject.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallback.Fail(-1, "");
                }
            }

        } else {
            if (mCallback != null) {
                // A null or empty reply, including a failed fetch in call, reaches Fail with empty
                // content.
                mCallback.Fail(-1, "");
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
            String dataEn = LTSDKUtils.EncryptToDESFromKey(data);
            Logs.i("LTBaseSDKLog", "GetData DecryptByDESFromStringKey  dataEn = "
                    + dataEn);

            // The encrypted body travels as the single form field secretStr, with the collector's
            // network headers.
            String PostString = "secretStr=" + dataEn;
            String res = mHttpGoHttp.Get_HttpString(Url, PostString, false,
                    true, LTBaseDataCollector.getInstance().getNetHeader(), 0);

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
     * 请求公告状态
     *
     * @param noticeType
     * @param serverId
     */
    public void sendGetNotice(String noticeType, String serverId) {
        // A pending request makes this return silently, with no callback for this call.
        if (isConnectioning) {
            return;
        } else {
            if (LTSDKUtils.isEmpty(NoticeUrl)) {
                mCallback.Fail(-1, "");
            } else {
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("noticeType", noticeType);

                    // An explicit server id wins. Otherwise the current role's server id is used
                    // when a role and id exist, and if neither exists the key is left out.
                    if (!LTSDKUtils.isEmpty(serverId)) {
                        jsonObject.put("serverId", serverId);
                    } else {
                        if (LTBaseDataCollector.getInstance().getRoleInfo() != null) {
                            String tempServerId = LTBaseDataCollector.getInstance().getRoleInfo().getServerid();
                            if (!LTSDKUtils.isEmpty(tempServerId)) {
                                jsonObject.put("serverId", tempServerId);
                            }
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Set only after the body is built; Response clears it whatever the outcome.
                isConnectioning = true;
                startTask(NoticeUrl, jsonObject.toString());
            }


        }
    }

    public interface LTBaseNativeNoticeNet_Net_callback {
        public void Success(JSONObject data);

        public void Fail(int code, String content);
    }
}
