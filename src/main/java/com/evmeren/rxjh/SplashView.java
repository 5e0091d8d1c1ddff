/*
 * Builds the splash view and decides when to leave it by posting MSG_LEAVE_SPLASH to the main
 * handler. It leaves at once when the layout has no video view or when the display's shorter side
 * is 480 pixels or less. Otherwise it leaves after 2500 ms from a background thread, or sooner on
 * a video playback error, so the message can be posted more than once.
 */
package com.evmeren.rxjh;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.VideoView;

import com.xx.sdk.R;

public class SplashView {
    View mView;
    VideoView mVideoView;
    MainActivity mContext;
    
    public SplashView(MainActivity context) {
        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.xinxin_dialog_forget_psd, null);
        mView.setKeepScreenOn(true);

        mVideoView = (VideoView) mView.findViewById(R.id.xinxin_iv_act);
        if (mVideoView == null)
        {
            MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_LEAVE_SPLASH);
            return;
        }

        Display display = mContext.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Comparing the shorter side makes the check the same in either orientation: 1280×720
        // gives 720 and keeps the splash, while 800×480 gives 480 and leaves.
        int shortSide = width >= height ? height : width;
        if(shortSide <= 480)
        {
            MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_LEAVE_SPLASH);
            return;
        }

        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            public boolean onError(MediaPlayer player, int what, int extra)
            {
                Log.i(GameView.TAG, "SplashView video player error. what=" + what);
                mVideoView.stopPlayback();
                MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_LEAVE_SPLASH);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // a completion listener.
                return true;
            }
        });

        Log.i(GameView.TAG, "after 2500ms,leave splash view.");
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(2500);
                } catch (Exception ex) {
                }
                MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_LEAVE_SPLASH);
            }
        }).start();
    }
    
    protected View getView() {
        return mView;
    }

    public void destroy() {
        // The null checks let destroy run more than once; after it, getView returns null.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.destroyDrawingCache();
            mVideoView = null;
        }

        if (mView != null) {
            mView.destroyDrawingCache();
            mView = null;
        }
    }
}
