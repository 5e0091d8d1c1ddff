/*
 * Provides static GET and POST helpers that return the response body as a string, or null on
 * failure. A singleton instance downloads an image by URL on a background thread and saves it as
 * share.jpg in the external storage root. It then reports the local path through OnResultCallBack,
 * and any download or save failure is reported to LtsSdkInterface as code 7.
 */
package com.lt.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.lt.innerinterface.OnResultCallBack;
import com.lt.outinterface.LtsSdkInterface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class LTHttpClientUtil {

	private OnResultCallBack onResultCallBack;
	/**
	 * External storage root ending in "/", so appending a file name such as share.jpg gives the
	 * full path.
	 */
	private String imgLocaPath;
	private static final String TAG = "ltShareSDK_LOG_LTHttpClientUtil";
	private static LTHttpClientUtil instance;

	private LTHttpClientUtil() {
		imgLocaPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/";
	}

	public static String HttpGetRequest(String urlPath) {
		String strResult = null;
		HttpGet getRequest = null;

		HttpClient httpClient = new DefaultHttpClient();
		// Sets only the connection timeout, 4000 ms; reading the response has no limit set here.
		httpClient.getParams().setParameter("http.connection.timeout", 4000);

		getRequest = new HttpGet(urlPath);
		try {
			HttpResponse httpResponse = httpClient.execute(getRequest);
			// An IOException is swallowed, so a network failure shows up only as a null return.
			if (httpResponse != null && !(httpResponse instanceof Exception)) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (IOException e) {
		}
		return strResult;
	}

	@SuppressWarnings("deprecation")
	public static String HttpPostRequest(String urlPath,
			List<NameValuePair> param) {
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter("http.connection.timeout", 6000);
		HttpPost postRequest = new HttpPost(urlPath);
		// Null params return null before anything is sent.
		if (param == null) {
			return null;
		}
		String strResult = null;
		try {
			// Form-encodes the pairs as UTF-8, e.g. product_id=5&taskid=2&channelid=1.
			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
					param, "UTF-8");
			postRequest.setEntity(urlEncodedFormEntity);
			HttpResponse httpResponse = httpClient.execute(postRequest);
			if (httpResponse != null && !(httpResponse instanceof Exception)) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (IOException e) {
		}
		return strResult;
	}

	private static Bitmap getBitmap(String path) throws IOException {
		Log.i(TAG, "LTHttpClientUtil starts download img by URL!");
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");

		// Any status other than 200 returns null without closing the connection.
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			InputStream inputStream = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			conn.disconnect();
		
			// decodeStream returns null for data it cannot decode, and the call here then throws
			// NullPointerException, which getImgLocaPath catches and reports as code 7.
			Log.i(TAG, "bitmap.size:" + bitmap.getByteCount());
			
			return bitmap;
		}else{
			return null;
		}
	}

	public static LTHttpClientUtil getInstance() {
		if (instance == null) {
			instance = new LTHttpClientUtil();
		}
		return instance;
	}

	/**
	 * Creates the directory if needed, writes the bitmap as JPEG at quality 80, replacing any
	 * existing file, and returns the full path if the file exists afterwards. Write and close
	 * errors are rethrown to the caller.
	 */
	private String saveFile(Bitmap bm, String fileName)
			throws Exception {
		Log.i(TAG, "imgLocalPath : " + imgLocaPath);
		File fileDir = new File(imgLocaPath);
		if (!fileDir.exists()) {
			fileDir.mkdir();
		}
		File myCaptureFile = new File(imgLocaPath + fileName);
		BufferedOutputStream bos = null;

		Log.i(TAG, "fileName : " + fileName);
		try {
			bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();

		} catch (Exception e) {
			throw e;
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					throw e;
				}
			}
		}
		if (myCaptureFile.exists()) {
			// 返回图片存在的路径
			return imgLocaPath + fileName;
		}
		return null;
	}

	/*
	 * 去服务器获取指定url的图片存放在本地，通过回调返回本地地址
	 */
	public void getImgLocaPath(final String urlPath) {

		// A null bitmap from a non-200 reply makes the size log throw; the catch below turns that
		// into code 7, so the callback then never runs.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Bitmap bmp = getBitmap(urlPath);
					Log.i(TAG, "LTHttpClientUtil--> bitmap.size:" + bmp.getByteCount());
					Log.i(TAG, "LTHttpClientUtil starts save img to local!");
					// The fixed name means each download replaces the previous share image.
					String filepath = saveFile(bmp, "share.jpg");
					Log.i(TAG, "LTHttpClientUtil-->The local img path:"
							+ filepath);
					if (onResultCallBack != null) {
						onResultCallBack.onResultCallBack(filepath);
					} else {
						Log.i(TAG, "onResultCallBack is null!!!");
					}

				} catch (Exception e) {
					// 7: 图片下载或保存失败
					LtsSdkInterface.getInstance().setsharePoolState(true,7);
				}
			}
		}).start();
	}

	/**
	 * Must be set before the download thread finishes, or the saved path is only logged as a
	 * missing callback.
	 */
	public void setOnResultCallBack(OnResultCallBack onResultCallBack) {
		this.onResultCallBack = onResultCallBack;
	}
}
