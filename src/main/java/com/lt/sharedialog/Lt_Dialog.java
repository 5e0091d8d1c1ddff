/*
 * A share dialog anchored to the bottom of the screen, whose visible window is an inner
 * AlertDialog built from the same activity. show and dismiss forward to that inner dialog, and
 * reShape fills it with a grid of share items sized by Lt_DialogAdapter.
 */
package com.lt.sharedialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.lt.factory.ResourceLoader;

import java.util.ArrayList;

public class Lt_Dialog extends AlertDialog {


	/**
	 * This is the dialog actually displayed; the outer Lt_Dialog only forwards calls to it.
	 */
	private AlertDialog alertDialog;
	public Lt_Dialog(Activity context) {
		super(context);
		alertDialog=new AlertDialog.Builder(context).create();
		if(alertDialog.isShowing()){
			alertDialog.cancel();
		}
	}
	@Override 
	public void dismiss() { 
		alertDialog.dismiss();
	} 
	@Override 
	public void show() { 
		alertDialog.show();
	} 
	@SuppressLint("InflateParams")
	public void reShape(Activity context,ArrayList<Lt_itemNode> itemArray){
		// The dialog is shown first so that the AlertDialog's own content is already installed
		// before this layout replaces it.
		if(!alertDialog.isShowing()){
			this.show();
		}
		// One column per item, capped at five: seven items give five columns and three give three;
		// an empty list gives zero, which the adapter turns into a 60-pixel side.
		int column=itemArray.size();
		if(column>=5){
			column=5;
		}
		LayoutInflater inflater=LayoutInflater.from(context);
		View mView=inflater.inflate(ResourceLoader.getIdByName("layout", "lt_dialog"), null, false);
		if(mView==null){
			Log.i("mView", "1");
		}else{
			Log.i("mView", "2");
		}
		GridView mGridView=(GridView) mView.findViewById(ResourceLoader.getIdByName("id", "lt_gridview"));
		if(mGridView==null){
			Log.i("reShape", "1");
		}else{
			Log.i("reShape", "2");
		}
		mGridView.setNumColumns(column);
		alertDialog.setContentView(mView);
		Window mWindow=alertDialog.getWindow();
		mWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams params=mWindow.getAttributes();
		// The window wraps its width, sits at the bottom edge, uses the enter/exit animation style
		// and requests landscape orientation.
		params.width=WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity=Gravity.BOTTOM;
		params.windowAnimations=ResourceLoader.getIdByName("style", "LT_pop_enter_exit_Theme");
		params.screenOrientation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		mWindow.setAttributes(params);
		mGridView.setAdapter(new Lt_DialogAdapter(context,itemArray,column));
	}
	
}
