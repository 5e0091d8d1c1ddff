/*
 * Sends share requests to the Tencent SDK, either to QQ or to Qzone, and routes every result
 * through one shared IUiListener. init stores the activity, lazily builds the Tencent instance
 * from the app id supplied by ShareSDKFactory, and registers an activity-result hook that forwards
 * results to that listener. share stores the caller's ShareListener, which the callbacks then
 * call, and picks a helper by the share type and the isToQQ flag. getShareContent fills the
 * product, share id and flag fields that the callbacks read. When flag is 0, each outcome is also
 * posted to the server on a background thread.
 */
package com.lt.sharechannel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lt.bean.ShareContent;
import com.lt.factory.ShareSDKFactory;
import com.lt.innerinterface.ActivityCallbackAdapter;
import com.lt.innerinterface.ShareInfo;
import com.lt.net.LTHttpClientUtil;
import com.lt.outinterface.LtsSdkInterface;
import com.lt.outinterface.ShareListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TxShareFunction {
	private static TxShareFunction instance = null;
	private static final String TAG = "ltShareSDK_LOG_TxShareFunction";
    public static String task_url_qq;
	private Tencent mTencent;
	private String mAppid;
	private ShareContent content;
	private ShareListener shareListener;
	private String product_id;
	private String share_status;
	private String share_type;
	private String shareid;
	/**
	 * Stays -1 until getShareContent copies the content's flag; only the value 0 turns on server
	 * reporting in the listener callbacks.
	 */
	private int flag = -1;
	private Activity activity;

	private TxShareFunction() {
	}

	private void GetParamFromManifest(Activity activity) {
		mAppid = ShareSDKFactory.getInstance(activity).getShareTxMAppid();
	}

	/**
	 * Creates the single instance on the first call and returns that same object on every later
	 * call.
	 */
	public static TxShareFunction getInstance() {
		if (instance == null) {
			instance = new TxShareFunction();
		}
		return instance;
	}

	// 初始化
	public void init(Activity activity) {
		this.activity = activity;
		reinit(activity);
		Log.i(TAG, "mAppid=" + mAppid);
		LtsSdkInterface.getInstance().setActivityCallBackListener(
				new ActivityCallbackAdapter() {
					public void onActivityResult(int requestCode,
							int resultCode, Intent data) {
						Log.i("UnionSDKLog", "Tx_onActivityResult");
						// Every result goes to onActivityResultData first; for request 10100 with
						// result 10103, 10104 or 11103, the intent is also passed to
						// handleResultData with the same listener.
						Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
						if (requestCode == 10100) {
							if (resultCode == 10103 || 
									resultCode == 10104 ||
									resultCode == 11103) {
								Tencent.handleResultData(data, qqShareListener);
							}
						}
						super.onActivityResult(requestCode, resultCode, data);
					};
				});
	}
	
	// 空安全，重新初始化
	private void reinit(Activity activity) {
		// The app id is read only while it is empty, and the Tencent instance is created only
		// once, so later activities reuse the instance built with the first activity.
		if (TextUtils.isEmpty(mAppid)) {
			GetParamFromManifest(activity);
		}

		if (mTencent == null)
         {
             mTencent = Tencent.createInstance(mAppid, activity);
         }
	}

	/**
	 * Maps SDK outcomes to the caller's listener and to a report status: cancel gives -2 and "2",
	 * complete gives 0 and "0", error gives -1 and "1". shareListener is assigned in share, so
	 * callbacks arriving before any share call would find it unset.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			shareListener.cancle(-2, "cancel");

			if (flag == 0) {
				reportServer("2");
				Log.i(TAG, "report cancel");
			}
		}

		@Override
		public void onComplete(Object response) {
			shareListener.complete(0, "success.");

			if (flag == 0) {
				reportServer("0");
				Log.i(TAG, "report success");
			}
		}

		@Override
		public void onError(UiError e) {
			shareListener.fail(-1, "error. codo="
					+ e.errorCode);

			if (flag == 0) {
				reportServer("1");
				Log.i(TAG, "report error");
			}
		}
	};

	public void getShareContent(ShareContent content) {

		this.content = content;
		Log.i(TAG, "content:" + this.content);
		if(content != null) {
			this.product_id = this.content.getProduct_id();

			// Stored as text because the report form sends only string pairs.
			this.shareid = String.valueOf(this.content.getShareid());

			// Fixed to "qq" for QQ and Qzone shares alike.
			this.share_type = "qq";
			this.flag = content.getFlag();
		}
	}

	private void reportServer(String share_status) {
		// Captured by the worker thread below, so it must be final; the HTTP result is not
		// examined.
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

	// Shares from the activity init was given
	public void share(ShareInfo shareInfo, ShareListener shareListener, boolean isToQQ) {
		share(activity, shareInfo, shareListener, isToQQ);
	}

	// 分享（分享流程）
	public void share(Activity activity, ShareInfo shareInfo,
			ShareListener shareListener, boolean isToQQ) {
		// Calls reinit before doing anything else so a share works even when init ran with another
		// activity; if no Tencent instance exists, the method returns silently and the listener is
		// never called.
		reinit(activity);
		this.shareListener = shareListener;

		String title = shareInfo.getTitle();
		String summary = shareInfo.getDesc();
		String targetUrl = shareInfo.getWeblk();
		String imgUrl = shareInfo.getImg();
		String appName = shareInfo.getAppname();
		String thumbPath = shareInfo.getThulk();
		if (mTencent == null) {
			return;
		}
		// QQ uses thumbPath as the web image and imgUrl for image shares, while Qzone web shares
		// use imgUrl; any type without a case sends nothing.
		if (isToQQ) {
			switch (shareInfo.getType()) {
			case web:
				shareWebToQQ(activity, title, summary, targetUrl, thumbPath,
						appName, qqShareListener);
				break;

			case txt:
				shareTxtToQQ(activity, summary);
				break;
			case img:
				shareImgToQQ(activity, imgUrl, appName);
				break;
			}
		} else {
			switch (shareInfo.getType()) {
			case web:
				shareWebToQZ(activity, title, summary, targetUrl, imgUrl);
				break;
			case txt:
				shareTxtToQZ(activity, summary);
				break;

			case img:
				shareImgToQZ(activity, imgUrl, summary);
				break;
			}
		}
	}

	// qq网页分享
	public void shareWebToQQ(Activity activity, String title, String summary,
			String targetUrl, String thumbPath, String appName,
			IUiListener mUiListener) {
		final Bundle params = new Bundle();
		// appName is added only when it is non-null and non-empty.
		if(null != appName && !appName.equals("")){
			params.putString("appName", appName);  
		}
		//分享类型
		params.putInt("req_type", 1);
		params.putString("title", title);//分享的标题
		params.putString("summary", summary);//分享的消息摘要
		// A non-empty static task_url_qq overrides the link from ShareInfo.
		if(!TextUtils.isEmpty(task_url_qq)){
            Log.i(TAG, "task_url_qq: " + task_url_qq);
            params.putString("targetUrl", task_url_qq);//这条分享消息被好友点击后的跳转URL。
        }else{
            params.putString("targetUrl", targetUrl);//这条分享消息被好友点击后的跳转URL。
        }
		// imageUrl is left out when thumbPath is empty, so the share goes out without an image.
		if (!TextUtils.isEmpty(thumbPath)) {
			params.putString("imageUrl",thumbPath);//分享的图片URL
		}
		mTencent.shareToQQ(activity, params, mUiListener);
	}

	// 网页分享_qq空间
	private void shareWebToQZ(Activity activity, String title, String summary,
			String targetUrl, String imgPath) {
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		if (title != null || !"".equals(title)) {
			params.putString("summary", summary);
		}
		if(!TextUtils.isEmpty(task_url_qq)){
            Log.i(TAG, "task_url_qq: " + task_url_qq);
            params.putString("targetUrl", task_url_qq);
        }else{
            params.putString("targetUrl", targetUrl);
        }
		// imageLocalUrl is always set, even to null; a non-empty path is also wrapped in a
		// one-element list under imageUrl.
		params.putString("imageLocalUrl", imgPath);
		if (!TextUtils.isEmpty(imgPath)) {
			ArrayList<String> imageUrls = new ArrayList<String>();
			Log.i(TAG, "thumbPath :" + imgPath);
			imageUrls.add(imgPath);
			params.putStringArrayList("imageUrl", imageUrls);
		}
		params.putInt("cflag", 1);
		mTencent.shareToQQ(activity, params, qqShareListener);
	}

	// 分享文本_qq空间
	private void shareTxtToQZ(Activity activity, String summary) {

		final Bundle params = new Bundle();
		params.putInt("req_type", 3);
		params.putString("summary", summary);
		params.putInt("cflag", 1);
		mTencent.shareToQQ(activity, params,qqShareListener);
	}
	
	/**
	 * Hold the latest text-share request so the posted runnable can read it; a second call before
	 * the runnable runs replaces both.
	 */
	private Activity activityQQ;
	private Bundle paramsQQ;
	private static Object mMainHandlerLock = new Object();
	private static Handler mManinHandler;
	
	/**
	 * Lazily creates one Handler bound to the main looper, rechecking inside the lock so
	 * concurrent first calls build only one.
	 */
	public static Handler getMainHandler()
    {
        if (mManinHandler == null)
        {
            synchronized (mMainHandlerLock)
            {
                if (mManinHandler == null)
                {
                    mManinHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mManinHandler;
    }

	// 分享文本_qq空间
	private void shareTxtToQQ(Activity activity, String summary) {
		activityQQ = activity;
		paramsQQ = new Bundle();
		paramsQQ.putInt("req_type", 1);
		paramsQQ.putString("summary", summary);
		
		
		// publishToQzone runs on the main thread; mTencent is checked again at run time because
		// the runnable executes later.
		getMainHandler().post(
			new Runnable() {
				
				@Override
				public void run() {
					if (mTencent != null) {
						mTencent.publishToQzone(activityQQ, paramsQQ, qqShareListener);
					}
				}
			});
	}

	// 分享图片_qq空间
	private void shareImgToQZ(Activity activity, String localIMageUrl,
			String summary) {
		Log.i(TAG, "start share img to Qzone!! img local path: "
				+ localIMageUrl);

		final Bundle params = new Bundle();
		params.putInt("req_type", 5);
		// 设置分享摘要
		params.putString("summary", summary);
		// 分享图片的本地路径
		params.putString("imageLocalUrl", localIMageUrl);
		// 分享额外选项
		params.putInt("cflag", 1);
	
				// The result reaches qqShareListener, so reporting follows the same status mapping
				// as the other helpers.
				mTencent.shareToQQ(activity, params,qqShareListener);
			
	}

	// 分享图片_qq
	private void shareImgToQQ(Activity activity, String localIMageUrl,
			String appName) {
		final Bundle params = new Bundle();
		if(null != appName && !appName.equals("")){
			params.putString("appName", appName);
		}
		// The local path is set even when it is null or empty.
		params.putString("imageLocalUrl",localIMageUrl);
		params.putInt("req_type",5);
		mTencent.shareToQQ(activity, params,qqShareListener);
	}
}
