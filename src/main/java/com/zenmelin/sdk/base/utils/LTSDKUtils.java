/*
 * Static helpers for an Android SDK. They set window and system-bar flags, keep a persisted random
 * log device id, and pass string encryption and decryption to LTBaseJniLIbrary. They also convert
 * between dp and px, read package and manifest data, read system properties through a getprop
 * child process, count days between dates, copy files and combine Base64 with URL encoding.
 * Private files are stored with every byte bit-inverted and inverted back on read. Several methods
 * take no Context and reach the current activity or application through the LTBaseDataCollector
 * singleton, so they depend on that collector already holding one. Most failures are caught and
 * returned as empty strings, null, zero or false rather than thrown.
 */
package com.zenmelin.sdk.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenmelin.sdk.base.LTBaseConstant;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.ndklibrary.LTBaseJniLIbrary;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.checkEmulatorUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lt.org.apache.commons.codec.binary.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class LTSDKUtils {

    /**
     * Applies flags in three steps, each gated on the API level. From ICS it hides the navigation
     * and status bars with sticky immersive mode and stops the soft keyboard from resizing the
     * window. From KitKat it lays content out behind the status bar. From Android 9 it lets
     * content extend into short-edge display cutouts.
     */
    public static void windowsFullscreen(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // The params object is only a copy of the window's state, so the flag change has no
            // effect until it is written back here.
            window.setAttributes(params);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // setSystemUiVisibility replaces the decor view's whole flag set, so only
            // LAYOUT_FULLSCREEN stays set on the decor view after this call.
            window.getDecorView().setSystemUiVisibility(flags);
        }
        //9.0以上，全面屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    /**
     * A null window is a no-op. Otherwise it sets non-sticky immersive mode on the decor view. The
     * LAYOUT_STABLE and LAYOUT_* flags keep the content laid out as if the bars were hidden, so it
     * does not jump when the bars appear or disappear.
     */
    public static void hideSystemUI(Window window) {
        if(window == null){
            return;
        }else{
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(option);
        }
    }

    public static void saveLogDeviceId(Context context,String deviceId){
        // Writes under the same preference key that getLogDeviceId reads, replacing any id already
        // stored there.
        LTSDKSPUtil.put(context,"lt_sdk_logdeviceid",deviceId);
    }

    /**
     * Falls back to the activity held by LTStatisticsEntry when no context is given, and returns
     * "" if that is null too. The first successful call creates a random UUID and stores it. Every
     * later call returns that same value until the preferences are cleared.
     */
    public static String getLogDeviceId(Context context) {
        if(context == null){
            context = LTStatisticsEntry.getInstance().getActivity();
        }
        if(context == null){
            return "";
        }
        String logDeviceId = "";
        Logs.i("LTStatisticsLog"," getLogDeviceId context = " + context);
        // Calls toString on the stored value, which relies on LTSDKSPUtil.get returning the ""
        // default rather than null when the key is absent.
        String result =  LTSDKSPUtil.get(context,"lt_sdk_logdeviceid","").toString();
        if(isEmpty(result)){
            logDeviceId = getUUID();
            saveLogDeviceId(context,logDeviceId);
        }else{
            logDeviceId = result;
        }
        return logDeviceId;
    }

    /**
     * A random UUID in its 36-character hyphenated text form.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Starts the view intent from the collector's activity. If no installed app can handle the
     * URI, startActivity throws ActivityNotFoundException, which is not caught here.
     */
    public static void openBrower(String url) {
        Logs.i("LTBaseSDKLog", " Open_Brower url = " + url);
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        LTBaseDataCollector.getInstance().getmActivity().startActivity(it);

    }

    /**
     * Returns whatever LTBaseJniLIbrary.dataE returns. Any exception is swallowed and "" is
     * returned instead.
     */
    public static String EncryptToDESFromKey(String input) {
        String result = "";
        try {
            result = LTBaseJniLIbrary.dataE(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same pattern as EncryptToDESFromKey, but delegates to dataEDefKey. A failure gives "".
     */
    public static String EncryptByDESFromdefKey(String input) {
        String result = "";
        try {
            result = LTBaseJniLIbrary.dataEDefKey(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Passes both the input and the caller's key string to dataEKey. A failure gives "".
     */
    public static String EncryptByDESFromStringKey(String input, String keyString) {
        String result = "";
        try {
            result = LTBaseJniLIbrary.dataEKey(input, keyString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Treats null input, or input beginning with "{" (plain JSON text), as not decryptable.
     * Everything else returns true, including the empty string, so callers also check isEmpty.
     */
    public static boolean isCanDesDecrypt(String data) {
        try {
            if (data == null || data.startsWith("{")) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Returns null for empty or JSON-looking input without calling the library. For example,
     * "{\"a\":1}" gives null. It returns "" if dataD throws, and otherwise the library's result.
     */
    public static String DecryptByDESFromKey(String input) {
        if (isEmpty(input) || !isCanDesDecrypt(input)) {
            Logs.i("LTBaseSDKLog", " DecryptByDESFromKey  request == NULL");
            return null;
        }
        String decrypted = "";
        try {
            decrypted = LTBaseJniLIbrary.dataD(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }

    /**
     * Like DecryptByDESFromKey, but it also returns null when the key is empty. The input and key
     * go to dataDkey.
     */
    public static String DecryptByDESFromStringKey(String input, String keyString) {
        if (isEmpty(input) || isEmpty(keyString) || !isCanDesDecrypt(input)) {
            Logs.i("LTBaseSDKLog", " DecryptByDESFromKey  data == NULL || key == null");
            return null;
        }
        String decrypted = "";
        try {
            decrypted = LTBaseJniLIbrary.dataDkey(input, keyString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }

    /**
     * Returns its argument unchanged.
     */
    public static String WebViewDataEnCode(String s) {
        return s;
    }

    /**
     * Returns its argument unchanged, mirroring WebViewDataEnCode.
     */
    public static String WebViewDataDeCode(String s) {
        return s;
    }

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. At density
        // 2.75, 10dp gives 27.5 + 0.5 = 28.0, so 28.
        int px = (int)(density * dpValue + 0.5f);
        Logs.d("LTBaseSDKLog","dip2px=" + px);
        return px;
    }

    public static int px2dip(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Uses the same rounding in reverse. 100px at density 2.75 gives 36.36 + 0.5 = 36.86,
        // which truncates to 36.
        int dip = (int)(pxValue / density + 0.5f);
        Logs.d("LTBaseSDKLog","px2dip=" + dip);
        return dip;
    }

    /**
     * Copies only top-level keys, and stores every value as its toString text. Numbers become
     * strings, nested objects and arrays become JSON text, and JSONObject.NULL becomes "null". For
     * example, {"n":1,"o":{"a":2}} gives n → "1" and o → "{\"a\":2}". If a JSONException occurs,
     * the map filled so far is returned.
     */
    public static HashMap<String, Object> JsonObjectToHashMap(JSONObject jsonObject) {
        HashMap<String, Object> data = new HashMap<>();
        try {
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                Object value = jsonObject.get(key);
                data.put(key, value.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-range input. For example, "12a" gives 0,
     * which looks the same as a real "0".
     */
    public static int parseInt(String s) {
        int i = 0;
        try {
            i = Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Only ORIENTATION_PORTRAIT yields false. LANDSCAPE and any other value, such as UNDEFINED,
     * fall through to true.
     */
    public static boolean IsLandscape(Activity activity) {
        Configuration mConfiguration = activity.getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            Logs.i("LTBaseSDKLog", "IsLANDSCAPE is true");
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            Logs.i("LTBaseSDKLog", "IsLANDSCAPE is false");
            return false;
        }
        Logs.i("LTBaseSDKLog", "IsLANDSCAPE is true");
        return true;
    }

    /**
     * A missing key returns "" instead of throwing. A present key goes through getString, which
     * may still throw JSONException.
     */
    public static String getJsonString(JSONObject jo, String key) throws JSONException {
        if (jo.has(key)) {
            return jo.getString(key);
        }
        return "";
    }

    public static boolean fileIsExist_Assets(String name) {
        try {
            // Existence is inferred from open succeeding. The stream is closed at once because no
            // content is needed.
            LTBaseDataCollector.getInstance().getmActivity().getAssets().open(name).close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Logs.e("info", "FileIsExist_Assets is error, e == " + e);
            return false;
        }
    }

    public static String getAppVersion(Context context){
        try {
            // Any lookup failure, such as a null context or an unknown package, returns "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return "";
    }

    public static String getAppName(Context context){
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Uses the application label resolved through the package manager, so it reflects the
            // manifest label rather than the package name.
            return packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {}
        return "";
    }

    public static String getAppVersionCode(Context context){
        try {
            // From API 28 it uses getLongVersionCode, which also carries versionCodeMajor in its
            // upper bits. Older releases read the int versionCode field.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                return String.valueOf(context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).getLongVersionCode());
            }else{
                return String.valueOf(context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionCode);
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The runtime type of defaultValue chooses the Bundle getter: Integer, String or Boolean. Any
     * other default type, including null, leaves the result null. If the manifest has no meta-data
     * at all, metaData is null, the exception is caught, and null is returned instead of the
     * default.
     */
    public static Object getApplicationInfoMetaData(Context context, String key, Object defaultValue) {
        Object value = null;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (defaultValue instanceof Integer) {
                value = applicationInfo.metaData.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof String) {
                value = applicationInfo.metaData.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                value = applicationInfo.metaData.getBoolean(key, (Boolean) defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getAppMD5Sign(Context context) {
        return "";
    }

    public static String StringTransformation(String s) {
        // Uses "-" as a placeholder for null or empty input.
        return isEmpty(s) ? "-" : s;
    }

    public static boolean isEmulator(Context context) {
        // Delegates entirely to checkEmulatorUtil.readSysProperty, passing null as the second
        // argument.
        return checkEmulatorUtil.getSingleInstance().readSysProperty(context, null);
    }

    //获取属性
    public static String getprop(String key) {

        // Runs "getprop <key>" as a child process. All output lines are joined with no separator
        // and lowercased in the default locale. The result is "" if exec throws before the buffer
        // is created.
        Runtime runtime = Runtime.getRuntime();
        Process proc = null;
        String prop = "";
        StringBuilder sb = null;
        try {
            proc = runtime.exec("getprop  " + key);
            InputStream inputStream = proc.getInputStream();
            InputStreamReader inputStreamr = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(inputStreamr);
            String str = "";
            sb = new StringBuilder("");

            while ((str = br.readLine()) != null) {
                sb.append(str);
            }

            Logs.i("LTBaseSDKLog", "  sb  = " + sb);
            // Output is drained before waitFor, so the child cannot block on a full pipe. A
            // nonzero exit status is only printed, and whatever output was read is still returned.
            if (proc.waitFor() != 0) {
                System.err.println("exit value = " + proc.exitValue());
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }


        if (sb == null) {
            prop = "";
        } else {
            prop = sb.toString().toLowerCase(Locale.getDefault());
        }
        return prop;
    }

    //获取属性
    public static String GetCpuABI() {

        Runtime runtime = Runtime.getRuntime();
        Process proc = null;
        // "armeabi" survives only if exec fails before the buffer exists. If the command runs but
        // prints nothing, the result is "".
        String prop = "armeabi";
        StringBuilder sb = null;
        try {
            proc = runtime.exec("getprop ro.product.cpu.abi");
            InputStream inputStream = proc.getInputStream();
            InputStreamReader inputStreamr = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(inputStreamr);
            String str = "";
            sb = new StringBuilder("");

            while ((str = br.readLine()) != null) {
                sb.append(str);
            }

            Logs.i("LTBaseSDKLog", "  GetCpuABI  = " + sb);
            if (proc.waitFor() != 0) {
                System.err.println("exit value = " + proc.exitValue());
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        // A created but empty buffer replaces the default with "", as noted above.
        if (sb != null) {
            prop = sb.toString().toLowerCase(Locale.getDefault());
        }

        return prop;
    }

    //获取属性
    public static String GetCpuABIList() {

        Runtime runtime = Runtime.getRuntime();
        Process proc = null;
        // Same flow as GetCpuABI. The property is a comma-separated list, such as
        // "arm64-v8a,armeabi-v7a,armeabi", returned lowercased as one string.
        String prop = "armeabi";
        StringBuilder sb = null;
        try {
            proc = runtime.exec("getprop ro.product.cpu.abilist");
            InputStream inputStream = proc.getInputStream();
            InputStreamReader inputStreamr = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(inputStreamr);
            String str = "";
            sb = new StringBuilder("");

            while ((str = br.readLine()) != null) {
                sb.append(str);
            }

            Logs.i("LTBaseSDKLog", "  sb  = " + sb);
            if (proc.waitFor() != 0) {
                System.err.println("exit value = " + proc.exitValue());
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        if (sb != null) {
            prop = sb.toString().toLowerCase(Locale.getDefault());
        }

        return prop;
    }

    /**
     * Counts calendar days by day-of-year rather than elapsed milliseconds, so the time of day is
     * ignored. When the years differ, it adds the length of each year from year1 up to but not
     * including year2, then adjusts by day2 - day1. For example, from day 365 of a 365-day year to
     * day 1 of the next: 365 + (1 - 365) = 1.
     */
    public static int differentDays(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2)   //不同年
        {
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. So a
                // year divisible by 100 but not 400 counts 365 days.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0)    //闰年
                {
                    timeDistance += 366;
                } else    //不是闰年
                {
                    timeDistance += 365;
                }
            }

            return timeDistance + (day2 - day1);
        } else    //同年
        {
            return day2 - day1;
        }
    }

    /**
     * Substitutes "0" for null or empty values.
     */
    public static String getHeaderValue(String s) {
        if (!isEmpty(s)) {
            return s;
        } else {
            return "0";
        }
    }

    /**
     * Appends "|" as a field separator, so "abc" becomes "abc|". Empty input becomes "-|".
     */
    public static String getServiceCodeValue(String s) {
        if (!isEmpty(s)) {
            return s + "|";
        } else {
            return "-|";
        }
    }

    /**
     * Milliseconds since the Unix epoch.
     */
    public static long getTimeInMillis() {
        Date date = new Date();
        return date.getTime();
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTimeDate() {
        // Local time as 14 digits with a 24-hour clock. A new formatter is built on each call
        // because SimpleDateFormat is not thread-safe.
        SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss");
        Date dt = new Date();
        String stim = time.format(dt);
        return stim;
    }

    /**
     * Returns a new array with each byte bit-complemented, so 0x41 becomes 0xBE. Applying it twice
     * restores the original, which is what lets saveDataToPhone and getDataFromPhone round-trip.
     * Null or empty input returns null.
     */
    public static byte[] GetBytes(byte[] data) {
        if (data == null || data.length <= 0) return null;
        byte[] newB = new byte[data.length];
        for (int i = 0; i < data.length; i++)
            newB[i] = (byte) ~data[i];
        return newB;
    }

    public static boolean isNumeric(String str) {
        // With matches(), the whole string must be ASCII digits. The empty string matches and
        // returns true. A null argument makes matcher throw NullPointerException.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Reads an app-private file and undoes the byte inversion that saveDataToPhone applied. A
     * missing file returns null. An empty file also returns null, because GetBytes is only called
     * when at least one byte was read.
     */
    public static byte[] getDataFromPhone(Context context, String fileName) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            FileInputStream inputStream = context.openFileInput(fileName);
            DataInputStream dis = new DataInputStream(inputStream);
            byte[] data = null;
            try {
                int r = 0;
                // Reads one byte per call until read returns -1 at end of stream.
                while (r != -1) {
                    r = dis.read();
                    if (r != -1) {
                        bos.write(r);
                    }
                }
                if (bos.size() > 0) {
                    data = GetBytes(bos.toByteArray());
                }

                bos.close();
                dis.close();
                inputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
                Logs.e("LTBaseSDKLog", "GetDataFromPhone is err , e == " + e);
            }
            return data;
        } catch (FileNotFoundException e) {
            Logs.i("LTBaseSDKLog", "GetDataFromPhone is err , e == " + e);
            return null;
        }
    }

    /**
     * Uses the collector's activity as the context and encodes with the platform default charset,
     * which is UTF-8 on Android. Empty data writes nothing, and the boolean result is discarded.
     */
    public static void saveDataToPhone(String fileName, String data) {
        if (isEmpty(data)) {
            return;
        }
        saveDataToPhone(LTBaseDataCollector.getInstance().getmActivity(), data.getBytes(), fileName);
    }

    /**
     * Same as the overload above, but with the caller's context.
     */
    public static void saveDataToPhone(Context context, String fileName, String data) {
        if (isEmpty(data)) {
            return;
        }
        saveDataToPhone(context, data.getBytes(), fileName);
    }

    /**
     * Writes the inverted bytes in MODE_PRIVATE, which replaces any existing contents. Returns
     * true only after both streams close. Returns false when the file cannot be opened or the
     * write fails.
     */
    public static boolean saveDataToPhone(Context context, byte[] data, String fileName) {
        try {
            byte[] newData = GetBytes(data);
            FileOutputStream outputStream = null;
            outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            DataOutputStream dos = new DataOutputStream(outputStream);
            try {
                dos.write(newData);
                dos.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                Logs.e("LTBaseSDKLog", "SaveDataToPhone is err , e == " + e);
                return false;
            }
            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logs.e("LTBaseSDKLog", "SaveDataToPhone is err , e == " + e);
        }
        return false;
    }

    //获得Appli路径
    public static String getApkPath(Context context) {
        // Scans every installed package for the non-system entry whose name equals this app's, and
        // returns its APK sourceDir. The result is null if nothing matches, for example for a
        // system-flagged app, or if listing fails. A null context returns "".
        if (context == null) {
            return "";
        }
        String sourceDir = null;
        try {
            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                //过滤系统应用
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 &&
                        context.getPackageName().equals(packageInfo.packageName)) {
                    sourceDir = packageInfo.applicationInfo.sourceDir;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Logs.i("LTBaseSDKLog", " getApkPath sourceDir = " + sourceDir);
        return sourceDir;
    }

    public static String getApkMD5(Context context) {
       // Delegates to LTBaseJniLIbrary.geta with the context.
       return LTBaseJniLIbrary.geta(context);
    }

    /**
     * Builds an 8-character string. Each character is drawn uniformly from LTBaseConstant.KeyItem
     * by SecureRandom.nextInt(length), and repeats are allowed. With n characters there are n^8
     * possible results. An empty KeyItem makes nextInt throw IllegalArgumentException.
     */
    public static String CreateSecretKey() {
        int length = LTBaseConstant.KeyItem.length;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 8; i++) {
            Random random = new SecureRandom();
            int index = random.nextInt(length);
            char ch = LTBaseConstant.KeyItem[index];
            sb.append(ch);
        }
        String key = sb.toString();
        return key;
    }

    public static boolean copyFile(String filepath, String targetpath) {
        File file = new File(filepath);
        if (!file.exists()) {
            Logs.d("LTBaseSDKLog", "copyFile 源文件不存在");
            return false;
        }
        // The substring keeps the leading separator, so targetpath + filename joins without adding
        // one. For example, "/a/b/c.txt" and "/d" give "/d/c.txt". A filepath with no separator
        // gives index -1, and substring(-1) throws.
        int index = filepath.lastIndexOf(File.separator);
        String filename = filepath.substring(index);
        String targetfile = targetpath + filename;
        // The copy is refused if it would write onto the source itself.
        if (targetfile.equals(filepath)) {
            Logs.d("LTBaseSDKLog", "copyFile 源文件路径和目标文件路径重复");
            return false;
        }
        String file_target = targetpath + filename;
        File file2 = new File(file_target);
        // Never overwrites: an existing file with the same name in the target directory makes the
        // copy fail.
        if (file2.exists() && file2.isFile()) {
            Logs.d("LTBaseSDKLog", "copyFile 目标目录下已有同名文件");
            return false;
        }

        File fpath = new File(targetpath);
        // Creates any missing target directories. The result is not checked, so a failure shows up
        // as an IOException when the output file is opened.
        fpath.mkdirs();
        boolean isOK = false;

        try {
            InputStream inStream = new FileInputStream(filepath);
            FileOutputStream fs = new FileOutputStream(file2);
            byte[] buffer = new byte[1024];
            int byteread = 0;
            // Copies in 1024-byte chunks, writing only the bytes each read actually returned.
            while ((byteread = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
            fs.close();
            isOK = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (isOK) {
            Logs.d("LTBaseSDKLog", "copyFile 复制文件成功");
        }
        return isOK;
    }

    public static String getAppCachePath(Context context) {
        try {
            // 获取到缓存的目录地址
            return context.getCacheDir().toString();
        } catch (Exception e) {
            e.printStackTrace();
            Logs.e("LTBaseSDKLog", "getAppCachePath is err,e == " + e);
        }
        return null;
    }

    public static String getAppCachePathndk() {

        try {
            // 获取到缓存的目录地址
            String path = "";

            // Prefers the collector's application and falls back to its activity. Returns "" when
            // neither is set and null on any exception.
            if(LTBaseDataCollector.getInstance().getApplication() != null){
                path = LTBaseDataCollector.getInstance().getApplication().getCacheDir().toString();
            }else if(LTBaseDataCollector.getInstance().getmActivity() != null){
                path = LTBaseDataCollector.getInstance().getmActivity().getCacheDir().toString();
            }

            return path;
        } catch (Exception e) {
            e.printStackTrace();
            Logs.e("LTBaseSDKLog", "getAppCachePath is err,e == " + e);
        }
        return null;
    }


    public static String getSDCardPath() {
        String sdCardDir = null;
        try {
            // Returns the external storage root only when its state is MEDIA_MOUNTED. Otherwise,
            // or on any exception, it returns null.
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
            if (sdCardExist) {
                sdCardDir = Environment.getExternalStorageDirectory().toString();//获取跟目录
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logs.e("LTBaseSDKLog", "getSDCardPath is err,e == " + e);
            return null;
        }
        return sdCardDir;
    }

    /**
     * Returns the ConnectivityManager type constant of the active network, for example TYPE_WIFI
     * (1). With no active network, info is null, the exception is caught, and 0 is returned, the
     * same value as TYPE_MOBILE. The lint suppression hides the ACCESS_NETWORK_STATE permission
     * check.
     */
    @SuppressLint("MissingPermission")
    public static int getNetWorkSubType(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        int type = 0;
        try {
            type = info.getType();
        } catch (Exception e) {
        }
        return type;

    }

    public static String base64encode(String content) {
        if (content == null)
            return null;

        try {
            // Base64-encodes with the platform charset, then URL-encodes so that '+', '/' and '='
            // survive in a query string. For example, "hi" becomes "aGk=" and then "aGk%3D".
            return URLEncoder.encode(new String(Base64.encodeBase64(content.getBytes())), "UTF-8");
        } catch (Exception e) {
            Logs.e("LTBaseSDKLog", content + " base64encode is err, e == " + e);
            return null;
        }
    }

    public static String base64decode(String content) {
        if (content == null)
            return null;
        try {
            // Reverses base64encode in the opposite order: URL-decode first, then Base64-decode,
            // so "aGk%3D" returns "hi". URLDecoder turns '+' into a space, so the input must
            // already be URL-encoded.
            String decoded = URLDecoder.decode(content, "UTF-8");
            return new String(Base64.decodeBase64(decoded.getBytes()));
        } catch (Exception e) {
            Logs.e("LTBaseSDKLog", content + " base64decode is err, e == " + e);
            return null;
        }
    }

    public static boolean isEmpty(String content) {
        // Only null or zero length counts as empty. Whitespace-only strings are non-empty.
        return (content == null || content.isEmpty()) ? true : false;
    }

    public static String toUtf8(String str) {
        String result = null;
        try {
            // Round-trips through UTF-8 bytes. Well-formed strings come back unchanged, while
            // unpaired surrogates come back as '?'. Null input throws NullPointerException.
            result = new String(str.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getNotNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * 从json中获取 string值
     */
    public static String getInfoValue(String file_name, String key) {
        // Always reads the opm_info asset as JSON. file_name selects a top-level object inside it
        // and key selects a string within that object. A missing asset, object or key returns
        // null.
        String str = getFile_Assets("opm_info");
        if (str == null) {
            return null;
        }
        String result = null;
        try {
            JSONObject obj = new JSONObject(str);
            JSONObject id_obj = obj.getJSONObject(file_name);
            result = id_obj.getString(key);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 从cfg中获取 string值
     */
    public static String getCfgValue(String key) {
        // Reads the ltgame.cfg asset as Java properties. A missing asset or missing key returns
        // null.
        String str = getFile_Assets("ltgame.cfg");
        if (str == null) {
            return null;
        }
        String result = null;

        Properties p = new Properties();

        try {
            // Properties.load(InputStream) decodes bytes as ISO-8859-1, so a non-Latin value
            // arrives as one character per UTF-8 byte.
            p.load(new ByteArrayInputStream(str.getBytes()));
            result = p.getProperty(key);
            if (result == null)
                return null;

            // Turns those characters back into the original bytes and decodes them as UTF-8. A
            // character stored as three UTF-8 bytes is reassembled into one.
            result = new String(result.getBytes("ISO-8859-1"), "UTF-8");
        } catch (Exception e) {
            Logs.e("LTBaseSDKLog", "get_cfg_value is error, e == " + e);
        }
        return result;
    }

    /**
     * Reads an asset through the collector's activity in 64-byte chunks and decodes it as UTF-8. A
     * missing asset or an empty file returns null.
     */
    public static String getFile_Assets(String filename) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            AssetManager am = LTBaseDataCollector.getInstance().getmActivity().getAssets();
            InputStream is = am.open(filename);
            byte[] buf = new byte[64];
            int len = -1;
            while ((len = is.read(buf)) > -1) {
                bos.write(buf, 0, len);
            }
            is.close();
            if (bos.size() > 0) {
                return new String(bos.toByteArray(), "UTF-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getLocale() {

        // From API 21 this returns a BCP 47 tag such as "en-US" with a hyphen. Older releases
        // return Locale.toString, such as "en_US" with an underscore, so callers see both forms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                return Locale.getDefault().toLanguageTag();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return Locale.getDefault().toLanguageTag();
        } else {
            return Locale.getDefault().toString();
        }
    }

}
