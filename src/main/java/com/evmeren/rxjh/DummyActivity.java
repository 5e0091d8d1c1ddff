/*
 * Plays a video, named by the "videoPath" intent extra, in landscape and reports the outcome to
 * the main activity once destroyed. While it plays, a background thread posts a tick to the static
 * handler every 500 ms; completion stops that loop and reveals the close and replay buttons. Close
 * goes through the handler to startMainActivity, which finishes the activity. onDestroy then sends
 * MSG_PLAY_VIDEO_DONE carrying the stored code.
 */
package com.evmeren.rxjh;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.xx.sdk.R;

import java.lang.ref.WeakReference;

public class DummyActivity extends Activity{
	
	public static final int MSG_RETURN_MAINVIEW = 0xfc0000;
	public static final int MSG_NOTIFY_UPDATE_PROGRESS_BAR = 0xfc0001;
	/**
	 * These codes travel as the message object; errorCode starts as VIDEO_PLAY_BREAK_RETURN and
	 * becomes VIDEO_PLAY_FINISH only when playback completes.
	 */
	public static final int VIDEO_PLAY_FINISH = 1; // 播放完成
	public static final int VIDEO_PLAY_BREAK_RETURN = 2; // 播放中断，返回
	
	Context mDummyActivity;
	VideoView mVideoView;
    View mView;
    ImageButton mBtnClose;
    ImageButton mBtnReplay;
    int errorCode;
    /**
     * Loop flag for the tick thread; it is cleared on completion, close and destroy, and set again
     * before each new thread.
     */
    boolean threadRun = true;
    Thread thread;
	public static Handler sHandler;
	
	/**
	 * Holds the activity weakly, so a queued message does not keep a destroyed activity alive;
	 * messages arriving after it is collected are dropped.
	 */
	static class DummyHandler extends Handler{
		private WeakReference<DummyActivity> m_wref;
		public DummyHandler(DummyActivity activity) {
			m_wref = new WeakReference<DummyActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg){
			DummyActivity dummyActivity = m_wref.get();
			if(dummyActivity == null){
				return ;
			}
			if(msg.what == MSG_RETURN_MAINVIEW){
				dummyActivity.startMainActivity();
			}
			else if(msg.what == MSG_NOTIFY_UPDATE_PROGRESS_BAR){
				
			}
		}
	}
	
    private void initVideoView(VideoView videoView){
		String videoPath = this.getIntent().getExtras().getString("videoPath");
		if(videoPath != null){
			// A relative name such as "intro.mp4" becomes getResDir() + "/intro.mp4"; without the
			// extra nothing plays, but the listener is still attached.
			videoPath = InitresView.getResDir() + "/" + videoPath;
			Log.i(GameView.TAG, "viedoPath = " + videoPath);
			videoView.setVideoURI(Uri.parse(videoPath));
	        videoView.start();
		}
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { 
			@Override 
			public void onCompletion(MediaPlayer mp) { 
				Log.i(GameView.TAG, "video play complete");
				
				// thread is set by updateProgress in onCreate before playback can finish, so this
				// branch runs on normal completion.
				if(thread != null){
					threadRun = false;
					mBtnClose.setVisibility(View.VISIBLE);
					mBtnReplay.setVisibility(View.VISIBLE);
					
					errorCode = VIDEO_PLAY_FINISH;
				}
			} 
		});
	}
    
    private void sendErrorCode(int errorCode){
    	Message msg = new Message();
        msg.what = MainActivity.MSG_PLAY_VIDEO_DONE;
        msg.obj = errorCode;
        MainActivity.sHandlerMain.sendMessage(msg);
    }
    
    private void updateProgress(){
    	threadRun = true;
    	Runnable update_thread = new Runnable(){
			@Override
			public void run() {
				while (threadRun) {
					sHandler.sendEmptyMessage(MSG_NOTIFY_UPDATE_PROGRESS_BAR);
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
    	};
    	thread = new Thread(update_thread);
    	thread.start();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Assigned first, so the handler exists before the tick thread or the close button post to
		// it; each new instance replaces the static reference.
		sHandler = new DummyHandler(this);
		
		mDummyActivity = this;
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		
		LayoutInflater lf = LayoutInflater.from(this);
        mView = lf.inflate(R.layout.xinxin_dialog_getgift_code, null);
		mView.setKeepScreenOn(true);
		
		mVideoView = (CustomVideoView) mView.findViewById(R.id.xinxin_iv_act);
		initVideoView(mVideoView);
		
		TextView tv = (TextView)mView.findViewById(R.id.xinxin_iv_close_dia);
		tv.setText(com.xinxin.yhjyly.lymb.R.string.videoDesc);
		
		errorCode = VIDEO_PLAY_BREAK_RETURN;
		
		mBtnClose = (ImageButton)mView.findViewById(com.xinxin.uclibrary.R.id.iv_icon);
		mBtnClose.setVisibility(View.INVISIBLE);
		mBtnClose.setOnClickListener(new View.OnClickListener(){
			@Override
            public void onClick(View v) {
				Log.i(GameView.TAG, "swtich to MainActivity");
				sHandler.sendEmptyMessage(MSG_RETURN_MAINVIEW);
			}
		});
		
		mBtnReplay = (ImageButton)mView.findViewById(R.id.xinxin_btn_ok);
		mBtnReplay.setVisibility(View.INVISIBLE);
		mBtnReplay.setOnClickListener(new View.OnClickListener(){
			@Override
            public void onClick(View v) {
				// A playing video resumes; otherwise playback restarts from the intent path, and
				// either way a fresh tick thread starts.
				if(mVideoView.isPlaying())
	        		mVideoView.resume();
	        	else
	        		initVideoView(mVideoView);
				updateProgress();
			}
		});
		
		setContentView(mView);
		updateProgress();
	}
	
	@Override
	protected void onDestroy() {
		// Sent on every destroy, so leaving by back or by the system reports
		// VIDEO_PLAY_BREAK_RETURN unless playback had completed.
		super.onDestroy();
		threadRun = false;
		sendErrorCode(errorCode);
	}
	
	/**
	 * Stops the tick loop and playback and drops view references; finish then leads to onDestroy
	 * and the report.
	 */
	protected void startMainActivity(){
		if(mVideoView != null){
			threadRun = false;
			mVideoView.stopPlayback();
			mVideoView.destroyDrawingCache();
			mVideoView = null;
		}
		if(mView != null){
			mView.destroyDrawingCache();
			mView = null;
		}
		this.finish();
    }
	
}
