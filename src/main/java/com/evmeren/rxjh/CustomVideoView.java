package com.evmeren.rxjh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The VideoView that the video layouts inflate.
 */
public class CustomVideoView extends VideoView {
	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
