package com.zenmelin.sdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's saved values, kept as text in one SharedPreferences file. Without a context nothing is
 * saved and get gives the default.
 */
public class LTSDKSPUtil {
    private static final String FILE_NAME = "ltbase_sp";

    /**
     * A null value removes the key.
     */
    public static void put(Context context, String key, Object object) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, object == null ? null : object.toString());
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        String defaultValue = defaultObject == null ? null : defaultObject.toString();
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
