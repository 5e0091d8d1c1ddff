/*
 * Inflates a splash layout and schedules the main activity's leave-splash message. The message
 * goes out at once on small screens; otherwise a background thread sends it after 2500 ms. Callers
 * take the view through getView and release it with destroy.
 */
package com.evmeren.rxjh;

import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;

import com.xinxin.uclibrary.R;

public class AnnouncementView{
	
	MainActivity mContext;
    View mView;
    
    public AnnouncementView(MainActivity ctx){
    	this.mContext = ctx;
    	
    	LayoutInflater lf = LayoutInflater.from(mContext);
        mView = lf.inflate(R.layout.loading_view, null);
        mView.setKeepScreenOn(true);
        
        Display display = mContext.getWindowManager().getDefaultDisplay(); 
        int width = display.getWidth();
        int height = display.getHeight();
        // The shorter side decides the delay: a 480x800 display gives 480 and leaves immediately,
        // while 720x1280 gives 720 and waits.
        int minDisplaySize = width < height ? width : height;
        if(minDisplaySize <= 480){
        	//短边不超过 480 时立即发送关闭消息
    		MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_LEAVE_SPLASH);
        }
        else{
        	//2.5 秒后发送关闭消息
        	Log.i(GameView.TAG, "after 2500ms,leave announcement view.");
            new Thread(new Runnable() {
            	public void run() {
            		try{
                        Thread.sleep(2500);
                    }
                    catch(Exception exx){}
                    
            		MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_LEAVE_SPLASH);
            	}
            }).start();
        }
    }
    
    public void destroy(){
    	if(mView != null){
    		mView.destroyDrawingCache();
    		mView = null;
    	}
    }
    
    protected View getView(){
        return mView;
    }
    
}
