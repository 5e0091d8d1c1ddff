/*
 * Reads two text files, URL-encodes each into a form body with the fields content and user, and
 * POSTs it to mUrl on whatever thread runs it. A file that is missing or not a regular file adds
 * an empty value, and the request is still sent. The assert file is deleted only on HTTP 200. Any
 * exception, including a connect timeout after 10 s or a read timeout after 20 s, is only logged
 * and leaves the file on disk.
 */
package com.evmeren.rxjh;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts the engine's AssertErr.txt, with user.cfg, to the assert server and removes the file once
 * the server took it.
 */
public class AssertUploader implements Runnable {
	private String mAssertPath;
	private String mUserPath;
	private String mUrl;

	public AssertUploader(String assertPath, String userPath, String url) {
		mAssertPath = assertPath;
		mUserPath = userPath;
		mUrl = url;
	}

	/**
	 * Returns "" when the path is not a regular file. It reads in a loop because one read may
	 * return fewer bytes than asked, and it stops at end of stream, so only the n bytes actually
	 * read are decoded as UTF-8.
	 */
	private static String read(String path) throws Exception {
		File file = new File(path);
		if (!file.isFile()) {
			return "";
		}
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		int n = 0;
		while (n < data.length) {
			int read = in.read(data, n, data.length - n);
			if (read < 0) {
				break;
			}
			n += read;
		}
		in.close();
		return new String(data, 0, n, "UTF-8");
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			byte[] body = ("content=" + URLEncoder.encode(read(mAssertPath), "UTF-8")
					+ "&user=" + URLEncoder.encode(read(mUserPath), "UTF-8")).getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(mUrl).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int code = conn.getResponseCode();
			Log.i(GameView.TAG, "AssertUploader: " + mUrl + " answered " + code);
			// Any other status, e.g. 500, keeps the assert file on disk.
			if (code == HttpURLConnection.HTTP_OK) {
				new File(mAssertPath).delete();
			}
		} catch (Exception e) {
			Log.e(GameView.TAG, "AssertUploader failed. " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
