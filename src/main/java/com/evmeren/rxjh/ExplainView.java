package com.evmeren.rxjh;

import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;

import com.xx.sdk.R;

/**
 * 权限说明页面
 *
 * @ClassNmae ExplainView
 */
public class ExplainView {

    MainActivity mContext;
    View mView;

    /**
     * Inflates the permission layout, then sends MSG_LEAVE_SPLASH to the main handler: at once
     * when the shorter screen side is at most 480 px, otherwise after 2.5 s on a background
     * thread.
     */
    public ExplainView(MainActivity context){
        mContext = context;

        mView = LayoutInflater.from(mContext).inflate(R.layout.nbx_dialog_permission, null);
        mView.setKeepScreenOn(true);
        Display display = mContext.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // min ends up as the shorter side whatever the orientation; e.g. 720x1280 gives 720.
        int min = width;
        if (width < height) {
            min = width;
        }else {
            min = height;
        }
        // 小屏设备直接通知主线程，否则延时2.5秒后通知
        if(min <= 480){
            MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_LEAVE_SPLASH);
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt only cuts the wait short; the message is still sent.
                    Thread.sleep(2500);
                } catch (Exception e) {
                }
                MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_LEAVE_SPLASH);

            }
        });
        thread.start();
    }

    public void destroy() {
        if (mView != null) {
            mView.destroyDrawingCache();
            mView = null;
        }
    }

    protected View getView() {
        return mView;
    }
}
