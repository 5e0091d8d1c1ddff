package com.zenmelin.sdk.utils.net;

import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.utils.Log.Logs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 
 * 回调函数
 * 
 */
public class LTCallBackListener implements LTICallBackListener {

	private LTResponseDataListener mResponseDataListener;

	private Handler mHandler;

	/**
	 * The Handler is bound to the main looper, so listener callbacks run on the UI thread while
	 * the body is read on the calling thread.
	 */
	public LTCallBackListener(LTResponseDataListener mResponseDataListener) {
		mHandler = new Handler(Looper.getMainLooper());
		this.mResponseDataListener = mResponseDataListener;
	}

	@Override
	public void onSuccess(InputStream inputStream) {
		// The body is read and the stream closed on the worker thread. Only the resulting String
		// is posted to the main thread.
		String response = getContent(inputStream);
		mHandler.post(new Runnable() {

			@Override
			public void run() {

				if (mResponseDataListener != null) {
					mResponseDataListener.onSuccess(response);
				}
			}
		});
	}

	/**
	 * Lines are joined with "\n", so CRLF becomes LF and a trailing newline is always added. A read
	 * error is thrown on, so the request fails rather than handing over part of the text.
	 */
	private String getContent(InputStream in) {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(in));
		StringBuffer sb = new StringBuffer();
		try {
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line + "\n");
			}
			Logs.i("LTBaseSDKLog", " getContent  sb  = " + sb);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	@Override
	public void onFailure(final int errorCode) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {

				if (mResponseDataListener != null) {
					mResponseDataListener.onFailure(errorCode);
				}
			}
		});
	}
}
