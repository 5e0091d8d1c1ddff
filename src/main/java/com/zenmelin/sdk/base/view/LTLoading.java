package com.zenmelin.sdk.base.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

/**
 * The SDK's waiting dialog (layout ltbase_loading): a spinner with one line of text. Only one
 * shows at a time; a new show_Loading replaces the one on screen.
 */
public class LTLoading {
    private static Dialog mDialog;

    public static void show_Loading(Context context, String msg, boolean cancelable) {
        Logs.i("LTBaseSDKLog", "show_Loading msg = " + msg);
        stop_Loading();
        mDialog = new Dialog(context, LTRhelperUtil.getStyleResIDByName(context, "ltbase_loading_style"));
        mDialog.setContentView(LTRhelperUtil.getLayoutResIDByName(context, "ltbase_loading"));
        ((TextView) mDialog.findViewById(LTRhelperUtil.getIdResIDByName(context, "ltbase_loadingmsg"))).setText(msg);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public static void stop_Loading() {
        if (mDialog != null) {
            Logs.i("LTBaseSDKLog", "stop_Loading");
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
