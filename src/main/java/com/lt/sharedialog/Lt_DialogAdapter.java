/*
 * Adapter for the share grid that inflates one item layout per entry and sets its label and icon
 * from resource ids. It sizes each icon as a square from the screen width and the column count,
 * and calls the item's listener when a touch is released.
 */
package com.lt.sharedialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lt.factory.ResourceLoader;

import java.util.ArrayList;

public class Lt_DialogAdapter extends BaseAdapter {

	private ArrayList<Lt_itemNode> itemArray;
	private int reShape_width;
	private Activity context;
	private int clumNum=0;
	public Lt_DialogAdapter(Activity context,ArrayList<Lt_itemNode> itemArray,int clumNum){
		this.itemArray=itemArray;
		this.context=context;
		this.clumNum=clumNum;
		reShape_width=reShape();
	}
	/**
	 * The side is the screen width less 20, less 8 per column, split evenly and capped at 120. For
	 * example, width 480 with 5 columns gives (460-40)/5 = 84, while width 1080 gives 204, which
	 * is cut to 120. Fewer than one column returns 60.
	 */
	private int reShape(){
		int pix=context.getWindowManager().getDefaultDisplay().getWidth();
		if(clumNum<1){
			return 60;
		}
		pix=pix-20;
		int side=(pix-clumNum*8)/clumNum;
		if(side>120){
			side=120;
		}
		return side;
	}
	@Override
	public int getCount() {
		return itemArray.size();
	}

	@Override
	public Object getItem(int position) {
		return itemArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated only when none is recycled; a recycled view is refilled below,
		// and its touch listener is replaced for the new position.
		if(convertView==null){
			LayoutInflater inflater=LayoutInflater.from(context);
			convertView=inflater.inflate(ResourceLoader.getIdByName("layout", "lt_dialog_item"), null);
		}
		if(convertView!=null){
			final Lt_itemNode item=itemArray.get(position);
			ImageButton mLogo=(ImageButton) convertView.findViewById(ResourceLoader.getIdByName("id", "lt_imageButton"));
			TextView mText=(TextView) convertView.findViewById(ResourceLoader.getIdByName("id", "lt_textView"));
			mText.setText(context.getResources().getText(item.getTextId()));
			mLogo.setBackground(context.getResources().getDrawable(item.getImageId()));
			android.view.ViewGroup.LayoutParams params=mLogo.getLayoutParams();
			params.width=reShape_width;
			params.height=reShape_width;
			mLogo.setLayoutParams(params);
			mLogo.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false leaves the event unconsumed, so the button's own press
					// handling still runs.
					if(event.getAction() == MotionEvent.ACTION_UP){
						item.getListener().onclick();
					}
					return false;
				}
			});
		}
		return convertView;
	}

}
