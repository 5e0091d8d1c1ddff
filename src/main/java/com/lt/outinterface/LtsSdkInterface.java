/*
 * Singleton entry point for a multi-channel share SDK. init stores the host activity and registers
 * this object as the result callback of GetPoolShareInfo and LTHttpClientUtil. ShareText,
 * ShareImage and ShareWeb build a ShareInfo and post a dialog on the UI thread with one button per
 * supported channel. SharePool fetches a share task from the network, and the first
 * onResultCallBack stores its text, type and per-channel URLs. It then downloads the task image or
 * calls the second onResultCallBack directly, which picks an image path and hands off to ShareWeb
 * or ShareImage by task type. The lifecycle methods forward to an optional
 * ActivityCallbackAdapter.
 */
package com.lt.outinterface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lt.bean.ShareContent;
import com.lt.factory.ResourceLoader;
import com.lt.factory.ShareSDKFactory;
import com.lt.innerinterface.ActivityCallbackAdapter;
import com.lt.innerinterface.GetPoolShareInfo;
import com.lt.innerinterface.OnResultCallBack;
import com.lt.innerinterface.ShareInfo;
import com.lt.innerinterface.ShareType;
import com.lt.net.LTHttpClientUtil;
import com.lt.share.TxSharer;
import com.lt.share.WbSharer;
import com.lt.share.WxSharer;
import com.lt.sharechannel.TxShareFunction;
import com.lt.sharechannel.WbShareFunction;
import com.lt.sharechannel.WxShareFunction;
import com.lt.sharedialog.Lt_Dialog;
import com.lt.sharedialog.Lt_ItemClickListener;
import com.lt.sharedialog.Lt_itemNode;

import java.util.ArrayList;

/**
 * Implements OnResultCallBack so init can register the singleton as the receiver of both pool-task
 * and image-download results.
 */
public class LtsSdkInterface implements OnResultCallBack {
	private static final String TAG = "ltShareSDK_LOG_LtsSdkInterface_LOG";
	/**
	 * Created lazily on the first getInstance call and kept for the life of the process.
	 */
	private static LtsSdkInterface instance = null;
	private Activity activity;

	/**
	 * Filled by onResultCallBack(ShareContent) and read later by onResultCallBack(String).
	 * task_type stays -1 until a task arrives, and -1 matches no case of the final switch, so
	 * nothing is shared.
	 */
	private String task_name = null;
	private String task_content = null;
	private String random_img = null;
	private int task_type = -1;

	/**
	 * Keeps its previous value when neither an override path nor a downloaded path is supplied.
	 */
	private String imgLocalPath = null;
	private ShareListener shareListener = null;
	private Lt_Dialog dialog;

	private ActivityCallbackAdapter activityListener;

	/**
	 * Gates SharePool requests and is written only through setsharePoolState.
	 */
	private boolean sharePoolEnable = true;

	/**
	 * Caller overrides captured by SharePool. A non-empty title or desc replaces the server text,
	 * and a non-empty img_local_path replaces the downloaded image.
	 */
	private String title;
	private String desc;
	private String img_local_path;

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private LtsSdkInterface() {
	}

	@SuppressLint("InflateParams")
	private void Share(final ShareInfo shareInfo, final ShareListener listener) {
		Log.i(TAG, "开始分享LtsSdkInterface");
		Log.i(TAG, "app名称 = " + shareInfo.getAppname() + "  ,Image_url="
				+ shareInfo.getImg() + "  ,Summary=" + shareInfo.getDesc()
				+ "  ,Target_url=" + shareInfo.getWeblk() + "   ,Title="
				+ shareInfo.getTitle() + "  ," + "Bitmap"
				+ shareInfo.getImgBitmap());

		// Runs on the UI thread because the dialog is created and shown there.
		Runnable shareRunnable = new Runnable() {

			@Override
			public void run() {
				ArrayList<Lt_itemNode> list = setShareItem(shareInfo, listener);
				// With no supported channel no dialog appears, and the listener is not called.
				if (list.size() < 1) {
					Log.i(TAG, "无分享渠道支持");
					return;
				}
				// Assigned to the field because each button's click handler dismisses the dialog
				// through this field. Every Share call replaces it.
				dialog = new Lt_Dialog(activity);
				dialog.show();
				dialog.reShape(activity, list);
			}
		};

		activity.runOnUiThread(shareRunnable);
	}

	public static LtsSdkInterface getInstance() {
		if (instance == null) {
			instance = new LtsSdkInterface();
		}
		return instance;
	}

	private ArrayList<Lt_itemNode> setShareItem(final ShareInfo shareInfo,
			final ShareListener listener) {
		ArrayList<Lt_itemNode> list = new ArrayList<Lt_itemNode>();
		// Buttons are added in the order QQ, QZone, Weibo, WeChat, Moments. For example, a txt
		// share with QQ and WeChat support gives three buttons: QZone, WeChat, Moments.
		if (ShareSDKFactory.getInstance(activity).isSuppotrTX()) {

			// QQ friends cannot receive plain text shares
			if (shareInfo.getType() != ShareType.txt) {
				list.add(new Lt_itemNode(ResourceLoader.getIdByName("string",
						"lts_QQ"), ResourceLoader.getIdByName("drawable",
						"lt_logo_qq"), new Lt_ItemClickListener() {

					@Override
					public void onclick() {
						dialog.dismiss();
						TxSharer.getInstance().init(activity);
						// The boolean separates the two entries per sharer: true here for QQ and
						// false for QZone, while WeChat passes false and Moments true.
						TxSharer.getInstance().share(shareInfo, listener, true);
					}
				}));
			}

			list.add(new Lt_itemNode(ResourceLoader.getIdByName("string",
					"lts_QZONE"), ResourceLoader.getIdByName("drawable",
					"lt_logo_qzone"), new Lt_ItemClickListener() {

				@Override
				public void onclick() {
					dialog.dismiss();
					TxSharer.getInstance().init(activity);
					TxSharer.getInstance().share(shareInfo, listener, false);
				}
			}));
		}

		if (ShareSDKFactory.getInstance(activity).isSuppotrWB()) {
			list.add(new Lt_itemNode(ResourceLoader.getIdByName("string",
					"lts_WB"), ResourceLoader.getIdByName("drawable",
					"lt_logo_sinaweibo"), new Lt_ItemClickListener() {

				@Override
				public void onclick() {
					dialog.dismiss();
					WbSharer.getInstance().init(activity);
					WbSharer.getInstance().share(shareInfo, listener, false);
				}
			}));
		}

		if (ShareSDKFactory.getInstance(activity).isSuppotrWX()) {
			list.add(new Lt_itemNode(ResourceLoader.getIdByName("string",
					"lts_WX"), ResourceLoader.getIdByName("drawable",
					"lt_logo_wechat"), new Lt_ItemClickListener() {

				@Override
				public void onclick() {
					dialog.dismiss();
					WxSharer.getInstance().init(activity);
					WxSharer.getInstance().share(shareInfo, listener, false);

				}
			}));

			list.add(new Lt_itemNode(ResourceLoader.getIdByName("string",
					"lts_PY"), ResourceLoader.getIdByName("drawable",
					"lt_logo_wechatmoments"), new Lt_ItemClickListener() {

				@Override
				public void onclick() {
					dialog.dismiss();
					WxSharer.getInstance().init(activity);
					WxSharer.getInstance().share(shareInfo, listener, true);
				}
			}));
		}

		return list;

	}

	/**
	 * Does nothing when isSupportShare is false. appName is set only on this path.
	 */
	public void ShareImage(String title, String desc, String img,
			String appName, ShareListener listener) {
		if (isSupportShare()) {
			Log.i(TAG, "LtShare: type ShareImage");

			ShareInfo shareInfo = new ShareInfo(ShareType.img);
			shareInfo.setTitle(title);
			shareInfo.setImg(img);
			shareInfo.setDesc(desc);
			shareInfo.setAppName(appName);
			Share(shareInfo, listener);
		}

	}

	/**
	 * The overrides are stored before the network check, so they persist even if the request is
	 * skipped. The request itself runs only when online and sharePoolEnable is set, and passes 0
	 * as its last argument.
	 */
	public void SharePool(String product_id, String taskid, String channelid,
			String title, String desc, String img_local_path,
			ShareListener listener) {

		this.title = title;
		this.desc = desc;
		this.img_local_path = img_local_path;

		Log.i(TAG, "母包分享任务===》”product_id:" + product_id + " taskid:"
				+ taskid + " channelid:" + channelid + " title:" + title
				+ " desc:" + desc + " img_local_path:" + img_local_path);

		if (isNetworkConnected(activity)) {
			if (sharePoolEnable) {
				GetPoolShareInfo.getInstance().getPoolShareInfo(product_id,
						taskid, channelid, listener, 0);
			}

		} else {
			// When offline only a toast is shown, and the listener is not notified.
			Toast.makeText(getContent(), "未连接网络", Toast.LENGTH_LONG).show();
		}
	}

	public void ShareText(String title, String desc, ShareListener listener) {
		Log.i(TAG, "LtShare: type ShareText");
		if (isSupportShare()) {
			ShareInfo shareInfo = new ShareInfo(ShareType.txt);
			shareInfo.setTitle(title);
			shareInfo.setDesc(desc);
			Share(shareInfo, listener);
		}

	}

	public void ShareWeb(String title, String desc, String img,
			String thumblink, String web, ShareListener shareListener) {
		if (isSupportShare()) {
			Log.i(TAG, "LtShare: type ShareWeb");

			ShareInfo shareInfo = new ShareInfo(ShareType.web);
			shareInfo.setTitle(title);
			shareInfo.setImg(img);
			shareInfo.setDesc(desc);
			shareInfo.setWeb(web);
			shareInfo.setThumblink(thumblink);
			Share(shareInfo, shareListener);
		}

	}

	/**
	 * Returns the activity passed to init, or null before init.
	 */
	public Context getContent() {
		return activity;
	}

	/**
	 * Registers the callbacks and gives ResourceLoader the activity that setShareItem's
	 * getIdByName lookups depend on. The listener must be non-null and always receives code 0.
	 */
	public void init(Activity activity, InitListener listener) {
		Log.i(TAG, "LtShare: init start");
		this.activity = activity;
		GetPoolShareInfo.getInstance().setOnResultCallBack(this);
		LTHttpClientUtil.getInstance().setOnResultCallBack(this);
		ResourceLoader.setContext(this.activity);
		listener.complete(0, "初始化成功");
	}

	/**
	 * Returns false when context is null or no network is active, otherwise the active network's
	 * availability.
	 */
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	public boolean isSupportShare() {
		Log.i(TAG, "LtShare: isSupportShare?");
		return ShareSDKFactory.getInstance(activity).isSuportShare();
	}

	/**
	 * This and the other lifecycle forwarders do nothing until setActivityCallBackListener
	 * supplies an adapter.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityListener != null) {
			activityListener.onActivityResult(requestCode, resultCode, data);
		}

	}

	public void onBackPressed() {
		if (activityListener != null) {
			activityListener.onBackPressed();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (activityListener != null) {
			activityListener.onConfigurationChanged(newConfig);
		}

	}

	public void onDestroy() {
		if (activityListener != null) {
			activityListener.onDestroy();
		}
	}

	public void onNewIntent(Intent intent) {
		if (activityListener != null) {
			activityListener.onNewIntent(intent);
		}

	}

	public void onPause() {

		if (activityListener != null) {
			activityListener.onPause();
		}

	}

	public void onRestart() {
		if (activityListener != null) {
			activityListener.onRestart();
		}
	}

	/**
	 * Receives the pool task. It keeps the listener for the later share call and resolves title
	 * and description, with caller overrides taking precedence.
	 */
	@Override
	public void onResultCallBack(ShareContent content,
			ShareListener shareListener) {
		if (content != null) {
			this.shareListener = shareListener;

			if (!TextUtils.isEmpty(title)) {
				task_name = title;
			} else {
				task_name = content.getTask_name();
			}

			if (!TextUtils.isEmpty(desc)) {
				task_content = desc;
			} else {
				task_content = content.getTask_content();
			}

			random_img = content.getRandom_img();
			task_type = content.getTask_type();
			// These static fields are shared with the channel share functions and are overwritten
			// by each new task.
			TxShareFunction.task_url_qq = content.getTask_url_qq();
			WxShareFunction.task_url_weixin = content.getTask_url_weixin();
			WbShareFunction.task_url_weibo = content.getTask_url_weibo();

			Log.i(TAG, "task_name: " + task_name + " task_content: "
					+ task_content + " random_img: " + random_img
					+ " task_url_qq: " + TxShareFunction.task_url_qq
					+ " task_url_weixin: " + WxShareFunction.task_url_weixin
					+ " task_url_weibo: " + WbShareFunction.task_url_weibo
					+ " task_type: " + content.getTask_type());

			// Download the image first; sharing continues in onResultCallBack(String)
			if (!TextUtils.isEmpty(random_img)) {
				LTHttpClientUtil.getInstance().getImgLocaPath(random_img);
			} else {
				// Without a task image, continues with null, so the image comes from
				// img_local_path or the previous imgLocalPath.
				onResultCallBack(null);
			}
		} else {
			// A null task re-enables pooling and shares nothing.
			getInstance().setsharePoolState(true, 5);
		}

	}

	@Override
	public void onResultCallBack(String imgLocalPath) {
		// Re-enables pool requests before sharing.
		getInstance().setsharePoolState(true, 6);

		// The override path wins over the download. For example, img_local_path "/sdcard/a.png"
		// and a downloaded "/cache/b.png" result in sharing "/sdcard/a.png".
		if (!TextUtils.isEmpty(img_local_path)) {
			Log.e(TAG, "start share!!  ----->开始分享母包图片:  " + img_local_path);
			this.imgLocalPath = img_local_path;
		} else {
			if (imgLocalPath != null) {
				Log.e(TAG, "start share!!  ----->开始分享默认图片:  " + imgLocalPath);
				this.imgLocalPath = imgLocalPath;
			}
		}

		// Type 0 calls ShareWeb with the image path as both img and thumblink and the literal
		// string "null" as the web link. Type 1 calls ShareImage with task_name as the app name.
		// Any other type shares nothing, and both branches go through isSupportShare again.
		switch (task_type) {
		case 0:
			ShareWeb(task_name, task_content, this.imgLocalPath,
					this.imgLocalPath, "null", shareListener);
			break;
		case 1:
			ShareImage(task_name, task_content, this.imgLocalPath, task_name,
					shareListener);
			break;
		default:
			break;
		}

	}

	public void onResume() {
		if (activityListener != null) {
			activityListener.onResume();
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		if (activityListener != null) {
			activityListener.onSaveInstanceState(outState);
		}

	}

	public void onStart() {
		if (activityListener != null) {
			activityListener.onStart();
		}
	}

	public void onStop() {
		if (activityListener != null) {
			activityListener.onStop();
		}
	}

	/**
	 * Replaces any previous adapter, and passing null stops forwarding.
	 */
	public void setActivityCallBackListener(
			ActivityCallbackAdapter activityCallbackAdapter) {
		this.activityListener = activityCallbackAdapter;

	}

	/**
	 * Only enable is stored; code is not used.
	 */
	public void setsharePoolState(boolean enable, int code) {
		this.sharePoolEnable = enable;
	}
}
