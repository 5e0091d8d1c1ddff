/*
 * Shares text, images or web pages to Weibo through IWeiboShareAPI and turns the Weibo response
 * codes into ShareListener calls. init stores the activity, creates and registers the API once
 * using the app key from ShareSDKFactory, and hooks onNewIntent so the response that comes back in
 * an intent reaches ShareCallBacK. share stores the listener, checks that the installed client
 * supports the API, and builds a WeiboMultiMessage for the chosen type. getShareContent sets the
 * fields that ShareCallBacK reports. A flag of 0 makes each outcome also post to the server on a
 * new thread.
 */
package com.lt.sharechannel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lt.bean.ShareContent;
import com.lt.factory.ResourceLoader;
import com.lt.factory.ShareSDKFactory;
import com.lt.innerinterface.ActivityCallbackAdapter;
import com.lt.innerinterface.ShareInfo;
import com.lt.net.LTHttpClientUtil;
import com.lt.outinterface.LtsSdkInterface;
import com.lt.outinterface.ShareListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WbShareFunction {
	private static final String TAG = "ltShareSDK_LOG_WbShareFunction";
	private static WbShareFunction instance = null;
	private String App_key;

	public IWeiboShareAPI mWeiboShareAPI;

	private ShareContent content;
	private ShareListener shareListener;
	private String product_id;
	private String share_status;
	private String share_type;
	private String shareid;
	/**
	 * Stays -1 until getShareContent copies the content's flag; only 0 enables reporting.
	 */
	private int flag = -1;
	private Activity activity;

    /**
     * When non-empty, replaces the ShareInfo link as the web page action URL.
     */
    public static String task_url_weibo;

	private WbShareFunction() {
	}

	private void GetParamFromManifest(Activity activity) {
		App_key = ShareSDKFactory.getInstance(activity).getShareWbMAppkey();
	}

	public static WbShareFunction getInstance() {
		if (instance == null) {
			instance = new WbShareFunction();
		}
		return instance;
	}

	public void getShareContent(ShareContent content) {

		this.content = content;
		Log.i(TAG, "content:" + this.content);
		if(content != null) {
			this.product_id = this.content.getProduct_id();

			this.shareid = String.valueOf(this.content.getShareid());

			this.share_type = "weibo";
			this.flag = content.getFlag();
		}
	}
	
	public void init(Activity activity) {
		this.activity = activity;
		reinit(activity);
		// The Weibo app answers the sharing activity with a new intent.
		LtsSdkInterface.getInstance().setActivityCallBackListener(
				new ActivityCallbackAdapter() {
					public void onNewIntent(Intent intent) {
						// Relies on mWeiboShareAPI already existing, which reinit guarantees by
						// the time init registers this hook.
						mWeiboShareAPI.handleWeiboResponse(intent, new IWeiboHandler.Response() {
							public void onResponse(BaseResponse response) {
								ShareCallBacK(response.errCode, response.errMsg);
							}
						});
					}
				});
	}

	// 空安全，重新初始化
	private void reinit(Activity activity) {
		// The key is read only while it is empty; the API is created and registered only once, and
		// later calls reuse it.
		if (App_key == null || App_key.equals("")) {
			GetParamFromManifest(activity);
		}

		if (mWeiboShareAPI == null) {

			mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, App_key);
			mWeiboShareAPI.registerApp();
		}

		// 未安装微博客户端时提示
		if (!mWeiboShareAPI.isWeiboAppInstalled()) {
			Toast.makeText(activity,
					ResourceLoader.getIdByName("string", "lts_wbinstallwarn"),
					Toast.LENGTH_LONG).show();
		}
	}
	
	private void reportServer(String share_status) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("product_id", product_id));
		params.add(new BasicNameValuePair("shareid", shareid));
		params.add(new BasicNameValuePair("share_status", share_status));
		params.add(new BasicNameValuePair("share_type", share_type));

		Log.i(TAG, "product_id:"+product_id + "shareid:"+shareid +
				"share_status:" + share_status + "share_type:" + share_type);

		Log.i(TAG, "reportUrl:http://p.example/sdkwcshare/isShared"
				+ "?product_id=" + product_id + "&shareid=" + shareid
				+ "&share_status=" + share_status + "&share_type=" + share_type);

		// Runs the POST off the calling thread; its result is ignored.
		Thread reportServer = new Thread(new Runnable() {
			
			@Override
			public void run() {
				String url = "http://p.example/sdkwcshare/isShared";
				LTHttpClientUtil.HttpPostRequest(url, params);
				return;
			}
		});
		
		reportServer.start();
	}
	
	/**
	 * Code 0 calls complete and reports "0", 1 calls cancle with -2 and reports "2", and 2 calls
	 * fail with -1 and reports "1". Any other code is only logged. shareListener must already be
	 * set by share.
	 */
	public void ShareCallBacK(int errCode, String msg) {
		Log.i(TAG, "errCode=" + errCode + "  ,msg=" + msg);
		switch (errCode) {
		case 0:
			shareListener.complete(0, msg);
			if (flag == 0) {
				reportServer("0");
				Log.i(TAG, "report success");
			}
			break;
		case 1:
			shareListener.cancle(-2, msg);
			if (flag == 0) {
				reportServer("2");
				Log.i(TAG, "report cancel");
			}
			break;
		case 2:
			shareListener.fail(-1, msg);
			if (flag == 0) {
				reportServer("1");
				Log.i(TAG, "report error");
			}
			break;
		}
	}

	// Shares from the activity init was given
	public void share(ShareInfo shareInfo, ShareListener shareListener, boolean isToQQ) {
		share(activity, shareInfo, shareListener, isToQQ);
	}

	public void share(Activity activity, ShareInfo shareInfo,
			ShareListener shareListener, boolean isToQQ) {
		reinit(activity);
		this.shareListener = shareListener;

		// supportApi is only logged. If isWeiboAppSupportAPI is false, nothing is sent and the
		// listener is never called.
		int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
		Log.i(TAG, ""+mWeiboShareAPI.isWeiboAppSupportAPI());
		Log.i(TAG, "supportApi = " + supportApi);

		if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
			String title = shareInfo.getTitle();
			String summary = shareInfo.getDesc();
			String targetUrl = shareInfo.getWeblk();
			Bitmap imgBitmap = shareInfo.getImgBitmap();
			Bitmap thumbBitmap = shareInfo.getThuBitmap();

            Log.i("sad", shareInfo.getType() + "");
			switch (shareInfo.getType()) {
			case web:
				ShareWeb(activity, title, summary, imgBitmap, thumbBitmap, targetUrl);
				break;

			case txt:
				ShareText(activity, title, summary);
				break;
			case img:
				ShareImg(activity, title, summary, imgBitmap, thumbBitmap);
				break;
			}
		}
	}

	// 分享图片
	public void ShareImg(Activity activity, String title, String desc,
			Bitmap imgBitmap, Bitmap thumbBitmap) {
		Log.i("sada", "ssss");

		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		TextObject textObject = new TextObject();

		if (!(null == title || title.equals(""))) {
			textObject.title = title;
		}

		if (!(null == desc || desc.equals(""))) {
			textObject.text = desc;
		}

		// The text object is attached only if title or text is set; for example, title "" and desc
		// "Hi" set only text, and the object is still attached.
		if (!((null == textObject.title) || textObject.title.equals(""))||!((null == textObject.text) || textObject.text.equals(""))) {
			weiboMessage.textObject = textObject;
		}

		if(null == thumbBitmap ){
			Log.i("ssda", "null");
		}
		
		// ShareImg always attaches an image object, whatever imgBitmap is. thumbBitmap is only logged.
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(imgBitmap);

		weiboMessage.imageObject = imageObject;

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// Uses the current time in milliseconds as the transaction id for the request.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		Log.i("sdasd", "5");
		mWeiboShareAPI.sendRequest(activity, request);
	}

	// 分享文字
	public void ShareText(Activity activity, String title, String desc) {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		TextObject textObject = new TextObject();

		// Unlike the other builders, ShareText assigns title and text without checks and always
		// attaches the text object.
		textObject.title = title;

		textObject.text = desc;

		weiboMessage.textObject = textObject;

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		mWeiboShareAPI.sendRequest(activity, request);

	}

	public void ShareWeb(Activity activity, String title, String desc,
			Bitmap imgBitmap, Bitmap thumbBitmap, String targetUrl) {

		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		TextObject textObject = new TextObject();

		if (!(null == title || title.equals(""))) {
			textObject.title = title;
		}

		if (!(null == desc || desc.equals(""))) {
			textObject.text = desc;
		}

		if (!((null == textObject.title) || textObject.title.equals(""))||!((null == textObject.text) || textObject.text.equals(""))) {
			weiboMessage.textObject = textObject;
		}

		
		// The image is attached only when a bitmap is present; the thumbnail is handled separately
		// on the web page object.
		if (imgBitmap != null) {
			ImageObject imageObject = new ImageObject();
			imageObject.setImageObject(imgBitmap);
		
			weiboMessage.imageObject = imageObject;
		}

		WebpageObject mediaobject = new WebpageObject();
		// Each web share gets a fresh GUID as its identify value.
		mediaobject.identify = Utility.generateGUID();
		// Title and description are copied as given, even when empty, unlike the checked text
		// object above.
		mediaobject.title = title;
		mediaobject.description = desc;

        if(!TextUtils.isEmpty(task_url_weibo)){
            Log.i(TAG, "task_url_weibo: " + task_url_weibo);
            mediaobject.actionUrl = task_url_weibo;
        }else{
            mediaobject.actionUrl = targetUrl;
        }
		mediaobject.defaultText = "欢迎使用分享";

		// Without a thumbnail, the web page object is sent with no thumb image set.
		if (null != thumbBitmap){
			mediaobject.setThumbImage(thumbBitmap);
		}
		weiboMessage.mediaObject = mediaobject;

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		Log.i("wqeq", "why");
		mWeiboShareAPI.sendRequest(activity, request);
	}

}
