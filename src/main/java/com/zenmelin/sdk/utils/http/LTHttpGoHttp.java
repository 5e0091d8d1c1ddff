package com.zenmelin.sdk.utils.http;

import android.content.Context;

import com.zenmelin.sdk.utils.Log.Logs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * POSTs a body with the SDK's headers and gives back the reply text: https through
 * LTHttpSSLClientProxy, http through HttpURLConnection.
 */
public class LTHttpGoHttp {
    private static final int TIME_OUT = 15 * 1000;
    private Context mContext;

    public LTHttpGoHttp(Context context) {
        mContext = context;
    }

    /**
     * isForm picks the body's Content-Type, set on a copy of the given header map: form-encoded
     * when true, JSON when false. Headers with a null value are left out. Every caller passes false
     * and 0 for the third and last arguments, and neither changes the request. Gives null when an
     * http server answers with another status than 200.
     */
    public String Get_HttpString(String url, String body, boolean flag, boolean isForm,
            HashMap<String, String> headers, int mode) throws Exception {
        // a copy: the SDK's header map is shared by every request
        headers = headers == null ? new HashMap<String, String>() : new HashMap<String, String>(headers);
        headers.put("Content-Type", isForm ? "application/x-www-form-urlencoded;charset=UTF-8"
                : "application/json;charset=UTF-8");
        byte[] data = body == null ? new byte[0] : body.getBytes("UTF-8");
        Logs.i("LTBaseSDKLog", "Get_HttpString url = " + url + " body = " + body);
        if (url.toLowerCase().startsWith("https://")) {
            LTHttpSSLClientProxy client = new LTHttpSSLClientProxy(mContext);
            client.SetTimeOut(TIME_OUT);
            client.update(url);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    client.setHeader(header.getKey(), header.getValue());
                }
            }
            client.setPostValue(data);
            byte[] reply = client.call();
            return reply == null ? "" : new String(reply, "UTF-8");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            int code = connection.getResponseCode();
            Logs.i("LTBaseSDKLog", "Get_HttpString code = " + code);
            if (code != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                reply.write(buf, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
