/*
 * The root layout of the game screen. Each layout pass sends the layout's right and bottom edges
 * to the main handler as MSG_SET_LAYOUT_SIZE, then tells the activity with `onLayoutChanged`; size
 * changes are only logged.
 */
package com.evmeren.rxjh;

import android.content.Context;
import android.graphics.Point;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * 游戏页面
 *
 * @ClassNmae MainLayout
 */
public class MainLayout extends FrameLayout {

	private MainActivity mContext = null;
	public MainLayout(Context context) {
		super(context);
		mContext = (MainActivity) context;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		Log.i(GameView.TAG, "OnLayout: l=" + l + ", t=" + t + ", r=" + r + ", b=" + b);
		// The Point holds r and b, the right and bottom edges, and the handler reads these as the
		// width and height; it is sent on every layout pass, not only when changed is true.
		Message m = new Message();
		m.what = MainActivity.MSG_SET_LAYOUT_SIZE;
		m.obj = new Point(r,b);
		MainActivity.sHandlerMain.sendMessage(m);
		mContext.onLayoutChanged();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.i(GameView.TAG, "OnSizeChanged: w=" + w + ", h=" + h + ", oldw=" + oldw + ", oldh=" + oldh);
	}
}
