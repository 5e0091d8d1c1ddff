/*
 * Sends text, web page or image messages to a WeChat chat or the timeline through the OpenSDK,
 * passes results to a ShareListener, and can report each outcome to a server. A single lazily
 * created instance holds the context, the app id and the IWXAPI handle. init or the first share
 * call fills these, and reinit reads the app id from ShareSDKFactory and builds the API handle
 * once. share checks that WeChat is installed, then dispatches on the info type. callBackListen
 * takes a WeChat response code and maps it to the listener; it posts the outcome to the server
 * only when getShareContent has stored a flag of 0.
 */
package com.lt.sharechannel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lt.bean.ShareContent;
import com.lt.factory.ResourceLoader;
import com.lt.factory.ShareSDKFactory;
import com.lt.factory.Util;
import com.lt.innerinterface.ShareInfo;
import com.lt.innerinterface.ShareType;
import com.lt.net.LTHttpClientUtil;
import com.lt.outinterface.ShareListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WxShareFunction{
	private Context context;
	private IWXAPI api;
	private String appid;
	private static WxShareFunction instance;
	/**
	 * When non-empty, this replaces the link of every web page share; it is static and never
	 * cleared here, so it stays in effect for later shares.
	 */
	public static String task_url_weixin;
	
	/**
	 * Edge length in pixels of the square thumbnail sent with web page and image shares.
	 */
	private static final int THUMB_SIZE = 90;
	private final static String TAG="ltShareSDK_LOG_WxShareFunction";
	private ShareContent content;
	private ShareListener shareListener;

	private String product_id;
	private String shareid;
	private String share_type;
	private String share_status;
	/**
	 * Report switch copied from ShareContent; the starting -1 means no result is reported until
	 * getShareContent stores 0.
	 */
	private int flag = -1;

	private WxShareFunction(){
	}
	private void GetParamFromManifest(Activity act){
		appid = ShareSDKFactory.getInstance(act).getShareWxMAppid();
	}

	private void reinit(Activity act){

		// The app id is fetched only while it is unset and the API handle is created only once, so
		// repeated init and share calls reuse the first handle.
		if(appid == null || appid.equals("")){
			GetParamFromManifest(act);
		}
		if(api == null)
			api = WXAPIFactory.createWXAPI(act, appid);
	}
	 /**
	  * Builds a request id from the type followed by the current millisecond count, for example
	  * "img" plus the digits; a null type yields the digits alone.
	  */
	 private String buildTransaction(final String type) {
	        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	    }
	public static WxShareFunction getInstance(){
		if(instance == null){
			instance = new WxShareFunction();
		}
		return instance;
	}
	/**
	 * Both the text body and the description carry desc; the scene flag chooses the timeline over
	 * a single chat.
	 */
	private void shareText(String title,String desc,boolean isToTimeline) {
		WXTextObject textobj = new WXTextObject();
		textobj.text = desc;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textobj;
		msg.title = title;
		msg.description = desc;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		req.scene = isToTimeline ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
	public void sharewebpage(String weblk ,String title,String desc,Bitmap imgBitmap,Bitmap thuBitmap,boolean isToTimeline){
	        WXWebpageObject webpage = new WXWebpageObject();
	        if (!TextUtils.isEmpty(task_url_weixin)) {
	            Log.i(TAG, "task_url_weixin: " + task_url_weixin);
	            webpage.webpageUrl = task_url_weixin;
	        } else {
	            webpage.webpageUrl = weblk;
	        }
	        WXMediaMessage msg = new WXMediaMessage(webpage);
	        msg.title = title;
	        msg.description = desc;
			// The thumbnail is scaled to 90 by 90 and the source bitmap is recycled, so the caller
			// must not use thuBitmap afterwards; without it, no thumbnail is attached.
			if(thuBitmap !=null){
				Bitmap thumbBmp = Bitmap.createScaledBitmap(thuBitmap, THUMB_SIZE,THUMB_SIZE, true);
				thuBitmap.recycle();
				msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
			}
			
	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        req.transaction = buildTransaction("webpage");
	        req.message = msg;
	        req.scene = isToTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
	        api.sendReq(req);
	}
	public void shareImg(String title,String desc,Bitmap imgBitmap,Bitmap thuBitmap,boolean isToTimeline){
		// With no image, a warning is shown on the context from init or share, and the method
		// returns without calling the listener.
		if(imgBitmap==null){
			Toast.makeText(context, ResourceLoader.getIdByName("string", "lts_img_warn"), Toast.LENGTH_LONG).show();
			return;
		}
        WXImageObject imgObj = new WXImageObject(imgBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The source bitmap is recycled right after the image object is built from it, so the
        // caller's imgBitmap is unusable after this call.
        imgBitmap.recycle();
        msg.description=desc;
        msg.title = title;
        if(thuBitmap!=null){
        	Bitmap thumbBmp = Bitmap.createScaledBitmap(thuBitmap, THUMB_SIZE,THUMB_SIZE, true);
            thuBitmap.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true); 
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = isToTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
	}
	public void init(Activity activity){
		this.context=activity;
		reinit(activity);
	}
	// Shares from the activity init was given
	public void share(ShareInfo info, ShareListener shareListener, boolean isToTimeline){
		share((Activity) context, info, shareListener, isToTimeline);
	}
	public void share(Activity activity,ShareInfo info, ShareListener shareListener,boolean isToTimeline){
		// The listener is replaced on every call, so any later callBackListen goes to the newest
		// listener.
		this.shareListener=shareListener;
		// Only the first context is kept; a later activity is used for the toast and reinit but
		// does not replace the stored one.
		if(context == null) context = activity;
		reinit(activity);
		// Without WeChat installed, the warning is shown and the share fails.
		if(!api.isWXAppInstalled()){
			Toast.makeText(activity, ResourceLoader.getIdByName("string", "lts_wxinstallwarn"), Toast.LENGTH_LONG).show();
			callBackListen(BaseResp.ErrCode.ERR_UNSUPPORT, activity.getString(ResourceLoader.getIdByName("string", "lts_wxinstallwarn")));
			return;
		}
		// Types other than txt, web and img send nothing and produce no callback.
		switch (info.getType()) {
		case txt:
			shareText(info.getTitle(),info.getDesc(),isToTimeline);
			break;
		case web:
			sharewebpage(info.getWeblk(),info.getTitle(),info.getDesc(),info.getImgBitmap(),info.getThuBitmap(),isToTimeline);
			break;
		case img:
			shareImg(info.getTitle(), info.getDesc(),info.getImgBitmap(), info.getThuBitmap(),isToTimeline);
			break;
		default:
			break;
		}
	}
	/**
	 * Success goes to complete with 0, user cancel goes to cancle with -2, and any other code goes
	 * to fail with -1; with flag 0 the reported status is "0", "2" or "1" respectively.
	 */
	public void callBackListen(int retCode,String retCodeMsg){
		if(shareListener == null){
			Log.i("UnionSDKLog","shareListener is null,back with code = " + retCode);
			return;
		}
		switch (retCode) {
		case BaseResp.ErrCode.ERR_OK:
			shareListener.complete(0, retCodeMsg);
            if(flag==0){
            	reportServer("0");
                Log.i(TAG, "report success");
            }
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			shareListener.cancle(-2, retCodeMsg);
            if(flag==0){
                reportServer("2");
                Log.i(TAG, "report cancel");
            }
			break;
		default:
			shareListener.fail(-1, retCodeMsg);
            if(flag==0){
                reportServer("1");
                Log.i(TAG, "report error");
            }
			break;
		}
	}
    /**
     * A null content leaves the earlier product id, share id and flag in place; the share type is
     * always set to weixin.
     */
    public void getShareContent(ShareContent content) {
        this.content = content;
        Log.i(TAG,"content:"+this.content);
        if (content != null) {
            product_id = this.content.getProduct_id();
            shareid= String.valueOf(this.content.getShareid());
            share_type="weixin";
            flag=this.content.getFlag();
        }
    }
    // Reports the share result to the server on a background thread
    private void reportServer(String result) {
        // The post runs on a new thread so the callback path does not wait on the network; the
        // status is the code chosen in callBackListen.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("product_id", product_id));
        params.add(new BasicNameValuePair("shareid", shareid));
        params.add(new BasicNameValuePair("share_status", result));
        params.add(new BasicNameValuePair("share_type", share_type));
        Log.i(TAG, "product_id:" + product_id + "shareid:" + shareid + "share_status:" + result + "share_type:" + share_type);
        final String reportUrl = "http://p.share-sdk.example/sdkwcshare/isShared";
        Log.i(TAG, "reportUrl:" + reportUrl + "?product_id=" + product_id + "&shareid=" + shareid + "&share_status=" + result + "&share_type=" + share_type);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LTHttpClientUtil.HttpPostRequest(reportUrl, params);
            }
        }).start();
    }

}
