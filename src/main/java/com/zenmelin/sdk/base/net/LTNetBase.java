package com.zenmelin.sdk.base.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    protected abstract String call(String data);

    protected abstract boolean Response(String result);
}
