package com.zenmelin.sdk.base.nativeNotice;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

/**
 * The notice dialog (layout ltbase_nativenotice_layout): the notice page in a web view and a
 * close button. However the dialog goes (close button or back key), the listener hears
 * NoticeClose with the type it was shown with.
 */
public class LTBaseNativeNoticeView {

    private Activity mActivity;
    private Dialog mDialog;

    public LTBaseNativeNoticeView(Activity activity) {
        mActivity = activity;
    }

    public void show(final int type, String url, final SDKNoticeListener listener) {
        Logs.i("LTBaseSDKLog", "LTBaseNativeNoticeView show type = " + type + " url = " + url);
        mDialog = new Dialog(mActivity, LTRhelperUtil.getStyleResIDByName(mActivity, "ltbase_dialog_style_nativenotice_notitle"));
        mDialog.setContentView(LTRhelperUtil.getLayoutResIDByName(mActivity, "ltbase_nativenotice_layout"));
        WebView webView = (WebView) mDialog.findViewById(LTRhelperUtil.getIdResIDByName(mActivity, "ltbase_nativenotice_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside the notice, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        mDialog.findViewById(LTRhelperUtil.getIdResIDByName(mActivity, "ltbase_nativenotice_closebtn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.NoticeClose(type, "");
                }
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        webView.loadUrl(url);
    }

    public interface SDKNoticeListener {
        void NoticeClose(int type, String data);
    }
}
