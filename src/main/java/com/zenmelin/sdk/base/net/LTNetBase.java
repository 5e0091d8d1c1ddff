package com.zenmelin.sdk.base.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;

/**
 * One request of the SDK: startTask runs call off the main thread and hands its result to
 * Response on the main thread. Url holds the address that startTask was given.
 */
public abstract class LTNetBase {
    protected String Url;
    protected Context mNetContext;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    public LTNetBase(Context context) {
        mNetContext = context;
    }

    protected void startTask(String url, final String data) {
        Url = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = call(data);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Response(result);
                    }
                });
            }
        }, "LTNetBase").start();
    }

    /** POSTs data as JSON to Url with the SDK's headers; null when the request fails. */
    protected String post(String data) {
        try {
            return new LTHttpGoHttp(mNetContext).Get_HttpString(Url, data, false, false,
                    LTBaseDataCollector.getInstance().getNetHeader(), 0);
        } catch (Exception e) {
            Logs.i("LTBaseSDKLog", getClass().getSimpleName() + " e = " + e);
            return null;
        }
    }

    protected abstract String call(String data);

    protected abstract boolean Response(String result);
}
