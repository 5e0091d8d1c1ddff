/*
 * Plays a video file from the resource directory and tells the main activity's handler when the
 * fragment goes away. onCreateView reads the "videoPath" argument and builds the views, and
 * playback starts at once. When playback completes, the close and replay buttons appear and the
 * result code switches to finished. Pausing saves the position that resuming seeks back to.
 * onDestroy posts the result code, so the main activity learns whether the video ended or was left
 * early.
 */
package com.evmeren.rxjh;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.xx.sdk.R;

public class VideoFragment extends Fragment {
	public static final int VIDEO_PLAY_FINISH = 1;
    public static final int VIDEO_PLAY_BREAK_RETURN = 2;
	/**
	 * This result code is sent with the done message: VIDEO_PLAY_BREAK_RETURN from view setup
	 * until playback completes, then VIDEO_PLAY_FINISH.
	 */
	int errorCode;
	
	VideoView mVideoView;
	ImageButton mBtnClose;
	ImageButton mBtnReplay;

	private String videoPath = null;
	private int msec = 0;
	private boolean pause_flag = false;
		
	private void initVideoView(VideoView videoView) {
		// Without a path nothing is loaded or started, but the completion listener is still
		// installed.
		if(videoPath != null){
			String fullPath = InitresView.getResDir()+"/"+videoPath;
			Log.i(GameView.TAG, "viedoPath = "+fullPath);
			videoView.setVideoURI(Uri.parse(fullPath));
			videoView.start();
		}
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Log.i(GameView.TAG, "video play complete");
				mBtnClose.setVisibility(View.VISIBLE);
				mBtnReplay.setVisibility(View.VISIBLE);
				errorCode = VIDEO_PLAY_FINISH;
			}
		});
	}

	private void initView(View v) {
		mVideoView = (CustomVideoView)v.findViewById(R.id.xinxin_iv_act);
		initVideoView(mVideoView);
		mVideoView.setZOrderOnTop(true);
		TextView tv = (TextView)v.findViewById(R.id.xinxin_iv_close_dia);
		tv.setText(com.xinxin.yhjyly.lymb.R.string.videoDesc);
		mBtnClose = (ImageButton)v.findViewById(com.xinxin.uclibrary.R.id.iv_icon);
		// Both buttons stay hidden until the completion listener shows them.
		mBtnClose.setVisibility(View.INVISIBLE);
		mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(GameView.TAG, "onClose VideoFragment");
                Message msg = new Message();
                msg.what = MainActivity.MSG_REMOVE_FRAGMENT;	// video dialog closed
                MainActivity.sHandlerMain.sendMessage(msg);
            }
        });
		mBtnReplay = (ImageButton)v.findViewById(R.id.xinxin_btn_ok);
		mBtnReplay.setVisibility(View.INVISIBLE);
		mBtnReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				// Pressing replay while playing only resumes; otherwise the video is reloaded from
				// its path and started from the beginning.
				if( mVideoView.isPlaying() == true )
				{
					mVideoView.resume();
				}
				else
				{
					initVideoView(mVideoView);
				}
            }
        });

		// Set here, after the listeners are attached, so the done message reports an early exit
		// unless completion has run since.
		errorCode = VIDEO_PLAY_BREAK_RETURN;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.xinxin_dialog_gift_bag, container, false);
		v.setKeepScreenOn(true);
		Bundle bundle = getArguments();
		if(bundle != null){
			videoPath = bundle.getString("videoPath");
		}
		initView(v);
		return v;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(GameView.TAG, "VideoFragment.onDestroy()");
        Message msg = new Message();
        msg.what = MainActivity.MSG_PLAY_VIDEO_DONE;	// video finished
        msg.obj = errorCode;
        MainActivity.sHandlerMain.sendMessage(msg);
    }

    @Override
    public void onPause() {
        super.onPause();
        if( mVideoView.isPlaying() )
        {
            // The position, in milliseconds, is saved and pause_flag is set only while playback is
            // running, so a finished video is not restarted on resume.
            msec = mVideoView.getCurrentPosition();
            mVideoView.pause();
            pause_flag = true;
            Log.i(GameView.TAG, "VideoFragment.onPause() at " + msec);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
		mVideoView.setFocusable( false );
        if( pause_flag == true )
        {
            mVideoView.seekTo( msec );
            mVideoView.start();
            pause_flag = false;
            Log.i(GameView.TAG, "VideoFragment.onResume() at " + msec);
        }
    }

}
