/*
 * Hosts the whole game in one landscape activity and bridges the engine (ModMudEngine) to the
 * platform, the login and payment SDK proxy (mSDK) and the share SDK. Inside one layout it stacks
 * a splash view, an init/login view and the engine's GameView. Most static methods called by the
 * engine pack their arguments into a Message for sHandlerMain, and MainHandler then runs the
 * matching instance method on the main thread. Results go back through runOnGLThread, which queues
 * work on the GameView's GL thread and discards it while no GameView exists. The usual screen path
 * is splash, then InitresView, then LaunchGame adding the GameView beneath it, then HideInitView.
 * terminateGame and GameViewExit either end the process or rebuild the init view for another
 * login.
 */
package com.evmeren.rxjh;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bh.sdk.Interface.LTBaseSDK;
import com.joypie.operators.GameRole;
import com.joypie.operators.IUserCenter;
import com.lt.outinterface.InitListener;
import com.lt.outinterface.LtsSdkInterface;
import com.lt.outinterface.ShareListener;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.xinxin.yhjyly.lymb.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements Cocos2dxHelper.Cocos2dxHelperListener {
    /**
     * Start intents read from the launch extras and passed to terminateGame: 5 asks for a fresh
     * login and 6 for an account switch. 7 is the value before onCreate reads the extras, and
     * onCreate turns 0 into 5.
     */
    public static final int SDK_START_INVALID = 0;
    public static final int SDK_START_LOGIN = 5;
    public static final int SDK_START_SWITCH = 6;
    public static final int SDK_START_NULL = 7;
    static int ID_GAMEVIEW = 0;
    static int ID_INPUTVIEW = 1;
    /**
     * Message codes; each MainHandler case matches one of these. Some, such as MSG_SHOW_INPUTVIEW,
     * MSG_HIDE_INPUTVIEW, MSG_PAUSE, MSG_RESUME, MSG_SNAPSHOT and MSG_IME_CHANGED, are sent to
     * GameView.sHandlerGameView instead of sHandlerMain.
     */
    public static final int MSG_SHOW_GAMEVIEW = 0xFF0000;
    public static final int MSG_SHOW_INPUTVIEW = 0xFF0001;
    public static final int MSG_HIDE_INITVIEW = 0xFF0002;
    public static final int MSG_EXIT_APP = 0xFF0003;
    public static final int MSG_RESTART_APP = 0xFF0005;
    public static final int MSG_RESUME = 0xFF0007;
    public static final int MSG_PAUSE = 0xFF0006;
    public static final int MSG_PAYMENT = 0xFF0009;
    public static final int MSG_HIDE_INPUTVIEW = 0xFF0004;
    public static final int MSG_IME_CHANGED = 0xFF0008;
    public static final int MSG_SDK_LOGOUT_SUCCESS = 0xFF0028;
    public static final int MSG_SET_SCREEN_BRIGHTNESS = 0xFF0029;
    /**
     * When true, LaunchGameBySDK still hands the login data to the engine but does not call
     * LaunchGame.
     */
    static boolean SDEBUGMODE = false;
    public static final int MSG_ROLEINFO = 0xFF000A;
    public static final int MSG_FRIENDINFO = 0xFF000C;
    public static final int MSG_SNAPSHOT = 0xFF000B;
    public static final int MSG_MYINFO = 0xFF0012;

    public static final int MSG_DL_FRIENDPIC = 0xFF0017;
    public static final int MSG_DL_MYPIC = 0xFF0016;
    public static final int MSG_VIDEO_START = 0xFF0015;
    public static final int MSG_OPENURL = 0xFF0014;
    public static final int MSG_SHOW_EXCEPTION = 0xFF001D;
    public static final int MSG_PLAY_VIDEO = 0xFF002B;
    public static final int MSG_VOICE_RECORD_CREATED = 0xFF002A;
    public static final int MSG_PLAY_VOICE_FINISH = 0xFF0030;
    public static final int MSG_PLAY_VOICE_START = 0xFF0031;
    public static final int MSG_PLAY_VOICE_ERROR = 0xFF0032;
    public static final int MSG_PLAY_VIDEO_DONE = 0xFF002C;
    public static final int MSG_LEAVE_SPLASH = 0xFF000F;
    public static final int MSG_NOT_SUPPORT = 0xFF0010;
    public static final int MSG_RETRIEVE_TFRIEND = 0xFF000E;
    public static final int MSG_RETRIEVE_MYINFO = 0xFF0013;
    public static final int MSG_RE_GET_SERVERLIST_DONE = 0xFF0023;
    public static final int MSG_RE_GET_ANNOUNCEMENT = 0xFF0026;
    public static final int MSG_RE_GET_ANNOUNCEMENT_DONE = 0xFF0022;
    public static final int MSG_RE_GET_SERVERLIST = 0xFF0027;
    public static final int MSG_SDK_INIT = 0xFF003B;
    public static final int MSG_SHARE_TASKID = 0xFF0025;
    public static final int MSG_SHARE_SNAPSHOT = 0xFF0024;
    public static final int MSG_LEAVE_CG = 0xFF001C;
    public static final int MSG_GAMEVIEW_EXIT = 0xFF001B;
    public static final int MSG_REMOVE_FRAGMENT = 0xFF002D;
    public static final int MSG_SET_LAYOUT_SIZE = 0xFF0034;
    public static final int MSG_START_VOICE_RECORD_AFTER = 0xFF0033;
    public static final int MSG_COPY_FILE = 0xFF002E;
    public static final int MSG_REQUEST_PERMISSION = 0xFF002F;
    public static final int MSG_DL_COMPLETE = 0xFF0018;
    public static final int MSG_LAUNCH = 0xFF000D;
    public static final int MSG_PAYMENT_RETURN = 0xFF0011;
    public static final int MSG_PUSH_SERVICE = 0xFF0021;
    public static final int MSG_SNAP_SHOT_COPY = 0xFF0020;
    public static final int MSG_REFRESH_TOKEN = 0xFF001E;
    public static final int MSG_SAFESDK_S2C = 0xFF001A;
    public static final int MSG_SAFESDK_C2S = 0xFF0019;
    public static final int MSG_JOINPUB = 0xFF001F;
    public static final int MSG_COPY_SIMPLE_FILE = 0xFF0037;
    public static final int MSG_CHECK_STORAGE_PERMISSION = 0xFF0035;
    public static final int MSG_CHECK_WRITE_SETTING_PERMISSION = 0xFF0036;
    public static final int MSG_ON_ROLE_PAY = 0xFF0038;
    public static final int GIFTCODE_EXCHANGE_SUCCESS = 0xFF0039;
    public static final int GIFTCODE_EXCHANGE_FAIL = 0xFF003A;
    public static final int MSG_OPPO_GAME_CENTER = 0xFF00F2;
    public static final int SDKMSG_STARTGAME = 0xFF00F0;
    public static final int SDKMSG_REG_USERCENTER = 0xFF00F1;
    public static final int SDK_MSG_SEND_GAME_PROCESS = 0xFF00F3;
    public static final int SDK_MSG_OPEN_SDK_ACTIVITY = 0xFF00F4;
    /**
     * Share requests use their own 0xFE0000 range. MainHandler sends the all-friend and
     * game-friend codes to the same web-share call.
     */
    public static final int MSG_SHARE_GAME_FRIEND = 0xFE0000;
    public static final int MSG_SHARE_ALL_FRIEND = 0xFE0001;
    public static final int MSG_SHARE_PHOTO_FRIEND = 0xFE0002;

    /**
     * Codes that getNetworkType returns to the engine; a connection it cannot classify stays at 0.
     */
    public static final int NETWORK_TYPE_UNKNOW = 0;
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_2G = 2;
    public static final int NETWORK_TYPE_3G = 3;
    public static final int NETWORK_TYPE_4G = 4;
    /**
     * Name of the record file in the resource directory that checkFileModifiedTime hands to
     * FileHashMap along with the file being checked.
     */
    public static final String FILE_MODIFY_TIME_CFG = "fileModifyTimeCfg.txt";
    /**
     * Result codes for the engine's permission queries; getMicPermission and
     * getFrontCameraPermission always return the unknown value 1.
     */
    public static final int MIC_PERMISSION_OK = 0;
    public static final int MIC_PERMISSION_FORBIDDEN = -1;
    public static final int MIC_PERMISSION_UNKNOW = 1;
    public static final int FRONT_CAMERA_PERMISSION_OK = 0;
    public static final int FRONT_CAMERA_PERMISSION_FORBIDDEN = -1;
    public static final int FRONT_CAMERA_PERMISSION_UNKNOW = 1;

    /**
     * Set true by BuyStone and reset to false only in onCreate. onPause and onResume pass it to
     * the GameView as arg1 (1 or 0) of MSG_PAUSE and MSG_RESUME.
     */
    static Boolean sPayState = new Boolean(false);
    /**
     * reGetServerList replaces this as a whole, and only after a download passes its length, parse
     * and first-entry checks. The getServer* readers therefore see either the old list or the new
     * one.
     */
    static ServerList sServerList = new ServerList();
    /**
     * Read by the engine through getAnnouncement; written only by the background thread in
     * reGetAnnouncement.
     */
    static String sAnnouncement = "";
    /**
     * Set in onCreate. pasteFromClipboard and copyToClipboard read the clipboard through it and do
     * nothing once the reference has been cleared.
     */
    static WeakReference<ClipboardManager> sClipBoardWRef;
    /**
     * Filled by initSdkSuccess with Settings.Secure.ANDROID_ID. While it is null, Report2GDT sends
     * nothing and getDeviceID adds no suffix.
     */
    static String IMEI = null;
    /**
     * setLoginData stores the map and raises loginDataFlag when the map is non-null. The
     * SDKMSG_STARTGAME case creates the user center only while the flag is down, and lowers the
     * flag after each start.
     */
    static TreeMap<String, String> loginData = null;
    static boolean loginDataFlag = false;
    /**
     * The first MainActivity created; later instances leave it unchanged. The static helpers that
     * need a Context, window or system service go through it.
     */
    private static MainActivity instanceTest = null;
    /**
     * Set through MSG_OPPO_GAME_CENTER by handleSetIsGameCenter and read back by
     * onRequestIsOppoGameCenter.
     */
    static int oppoGameCenter = 0;
    /**
     * Written by setLayoutSize, either by a direct call or through MSG_SET_LAYOUT_SIZE.
     */
    public static Point layoutSize;
    /**
     * onVoiceRecordCreated forwards a recording only while this is true, and clears it after every
     * call.
     */
    private static boolean stopRecord = false;
    private static boolean sSupportShare = false;
    /**
     * shareScreenSnapShotAndText sets sIsShare and stores the text. copySnapShot then routes the
     * next snapshot to sharing instead of copying, and onShareScreenSnapShotAndText clears the
     * flag again.
     */
    private static String sShareText = "";
    private static boolean sIsShare = false;

    /**
     * Latest role received by GetRoleInfo from the engine.
     */
    private GameRole mGameRole;
    /**
     * Start intent for this session. It comes from the launch extras in onCreate or from
     * RestartApp, and terminateGame receives it.
     */
    protected int mStartIntent = SDK_START_NULL;
    /**
     * Account fields copied from the SDK's login map by LaunchGameBySDK. mAccessToken and
     * mUserName also go into the engine's login call, and the rest appear only in logs here.
     */
    protected String mNickName;
    protected String mUserName;
    protected String mChannelId;
    protected String mAccessToken;
    protected String mUserId;
    protected String mGameID;

    /**
     * Root layout. Child order decides stacking, so a view added at index 0 sits beneath the ones
     * already present; LaunchGame, LeaveSplashView and GameViewExit rely on this.
     */
    private FrameLayout mMainView;
    /**
     * Own pid, set in onCreate. While it is 0, dumpProcessMemory skips the per-process figures.
     */
    private int processID = 0;
    /**
     * At most one of each screen view is kept. Each field is nulled after its view is removed, so
     * later null checks can create a fresh one.
     */
    private SplashView mSplashView;
    private InitresView mInitresView;
    private GameView mGameView;
    private AnnouncementView mAnnounceView;
    private ExplainView mExplainView;

    /**
     * Registered by the SDK through SDKMSG_REG_USERCENTER. It stays null when none is registered,
     * and every use here checks for that.
     */
    private IUserCenter mUserCenter;

    /**
     * Set by onStop when no foreground process of this package remains. onResume then asks the
     * user center for its pause page.
     */
    private boolean mbAppBackground = false;
    private ClipboardManager mClipBoard = null;

    /**
     * Last fragment passed to onAttachFragment; removeFragment removes it.
     */
    private Fragment fragment = null;
    private FragmentTransaction fragmentTrans = null;
    private BatteryBroadcastReceiver batteryBroadcastReceiver;
    private NetworkBoradCastReceiver networkBoradCastReceiver;
    /**
     * Created in onCreate but static, so it outlives a single activity instance. attachBaseContext
     * can forward to it only when an earlier instance already created it.
     */
    public static MsdkProxy mSDK = null;
    /**
     * Built in onCreate, and by getDeviceInfo if that runs while this is still null.
     */
    protected SystemInfo mSysInfo = null;
    /**
     * Main-thread MainHandler created in onCreate. Most static bridges post to it without a null
     * check, so they need onCreate to have run.
     */
    public static Handler sHandlerMain;

    /**
     * Target for the Cocos2dx dialog and edit-box callbacks: showDialog, showEditTextDialog and
     * closeEditTextDialog post to it.
     */
    private MsgHandler mHandler = null;

    public static String glRenderer;

    /**
     * Kept from onCreate so initTanWanSDK can hand the saved state to the SDK proxy.
     */
    private Bundle savedInstanceState;

    /**
     * Second element of the vendor notch size array. adjustDisplayCutoutMode stores it only when
     * the vendor query reports a notch, so it stays 0 otherwise.
     */
    public static int huaweiBarHeight = 0;

    private String deviceIPAddress = "";

    /**
     * Set true by handleSetPushServiceData. Until then, BatteryBroadcastReceiver does not forward
     * battery changes to the engine.
     */
    private static boolean gameLoaded = false;

    /**
     * Request codes for ActivityCompat.requestPermissions; onRequestPermissionsResult matches on
     * them.
     */
    private static final int CODE_FOR_WRITE_SYSTEM_PERMISSION = 60000;
    private static final int CODE_FOR_STORAGE_PERMISSION = 60001;
    private static final int CODE_FOR_AUDIO_PERMISSION = 60002;

    private String[] mPermissionGroup = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Decodes a bitmap from the APK assets. It returns null when the asset cannot be opened or
     * BitmapFactory cannot decode the data.
     */
    public Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Same as the asset loader, but for a file-system path; a missing file is logged and gives
     * null.
     */
    public Bitmap getImageFromSDCardFile(String fileName) {
        Bitmap image = null;
        try {
            InputStream in = new BufferedInputStream(new FileInputStream(fileName));
            image = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Reads the system brightness setting, in the 0-255 range that SetScreenBrightness also takes.
     * It returns 255 when the setting is absent or the read throws, which includes instanceTest
     * still being null.
     */
    public static int GetScreenBrightness() {
        int screenBri = 255;
        try {
            screenBri = Settings.System.getInt(instanceTest.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, screenBri);
        }catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return screenBri;
    }

    /**
     * Posts the level to the main handler so that handleSetScreenBrightness changes the window
     * attributes on the UI thread.
     */
    public static void SetScreenBrightness(int brightness) {
        Message msg = new Message();
        msg.what = MainActivity.MSG_SET_SCREEN_BRIGHTNESS;
        msg.arg1 = brightness;

        sHandlerMain.sendMessage(msg);
    }

    /**
     * Sets only this window's brightness override, not the system setting. It scales 0-255 to the
     * window's 0.0-1.0 range: 128 becomes 128/255 ≈ 0.502 and 255 becomes 1.0.
     */
    public void handleSetScreenBrightness(int brightness) {
        Window wd = instanceTest.getWindow();
        WindowManager.LayoutParams params = wd.getAttributes();
        float screenBri = (float)brightness / (float)255;
        params.screenBrightness = screenBri;
        wd.setAttributes(params);
        Log.i(GameView.TAG, "handleSetScreenBrightness <m");
    }

    /**
     * Posts the flag (1 means the select-server screen) as arg1 of SDK_MSG_SEND_GAME_PROCESS;
     * nothing is posted before sHandlerMain exists.
     */
    public static void SetIsInSelectServerUI(int isInSelectServerUI) {
        Log.i(GameView.TAG, "SetIsInSelectServerUI : " + (isInSelectServerUI == 1 ? "true" : "false"));
        Message msg;
        if (sHandlerMain != null) {
            msg = Message.obtain(sHandlerMain, SDK_MSG_SEND_GAME_PROCESS, isInSelectServerUI, 0);
            msg.sendToTarget();
        }
    }

    /**
     * Only activityId goes into the message, and MainHandler passes its string form to
     * mSDK.OpenSDKActivity.
     */
    public static void OpenSDKActivity(String activityId, String param1, String param2) {
        Log.i(GameView.TAG, "OpenSDKActivity: activityId=" + activityId);
        if (sHandlerMain != null) {
            Message.obtain(sHandlerMain, SDK_MSG_OPEN_SDK_ACTIVITY, 0, 0, activityId).sendToTarget();
        }
    }

    public static void SetScreenAutoBrightness( boolean bAuto ) {
        Log.i(GameView.TAG, "enter SetScreenAutoBrightness");
    }

    public static int IsScreenAutoBrightness() {
        int screenMode = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        Log.i(GameView.TAG, "screenMode = " + screenMode);
        return screenMode;
    }

    /**
     * Returns 1 when this app may write system settings. Otherwise it posts
     * MSG_CHECK_WRITE_SETTING_PERMISSION, so the request dialog appears on the UI thread, and
     * returns 0 at once without waiting for the user's answer.
     */
    public static int CheckSystemSettingPermission() {
        int WRITE_SETTINGS = ContextCompat.checkSelfPermission(instanceTest, Manifest.permission.WRITE_SETTINGS);
        // From API 23 the user grants it in the system settings, which only canWrite reports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? !Settings.System.canWrite(instanceTest) : WRITE_SETTINGS != PackageManager.PERMISSION_GRANTED){
            Message msg = new Message();
            msg.what = MainActivity.MSG_CHECK_WRITE_SETTING_PERMISSION;
            sHandlerMain.sendMessage(msg);
            return 0;
        }
        return 1;
    }

    /**
     * Same pattern for external storage: 1 when write access is granted, otherwise 0 plus
     * MSG_CHECK_STORAGE_PERMISSION for requestStoragePermission. The engine has to call again to
     * learn the outcome.
     */
    public static int CheckStoragePermission() {
        int WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(instanceTest, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED){
            Message msg = new Message();
            msg.what = MainActivity.MSG_CHECK_STORAGE_PERMISSION;
            sHandlerMain.sendMessage(msg);
            return 0;
        }
        return 1;
    }

    public static int getFrontCameraPermission() {
        return FRONT_CAMERA_PERMISSION_UNKNOW;
    }

    public static int getMicPermission() {
        return MIC_PERMISSION_UNKNOW;
    }

    /**
     * Queues a copy of a resource-relative file to external storage. MainHandler passes the pair
     * to copySimpleFile, which copies on the GL thread.
     */
    public static void CopySimpleFile(String src, String des) {

        CopyFileInfo fileinfo = new CopyFileInfo(src, des);
        Message msg = new Message();
        msg.what = MainActivity.MSG_COPY_SIMPLE_FILE;
        msg.obj = fileinfo;
        sHandlerMain.sendMessage(msg);
    }

    /**
     * Returns the ANDROID_ID secure setting. initSdkSuccess stores it in IMEI, and getDeviceInfo
     * uses it for deviceID.
     */
    public static String GetAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Looks up the framework's status_bar_height dimension by name, and gives 0 when that resource
     * id is not found.
     */
    public static int getStatusBarHeight(Context ctx) {
        int statusBarHeight = 0;
        int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = ctx.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int getHuaweiBarHeight() {
        return huaweiBarHeight;
    }

    /**
     * Asks the vendor notch helper class, loaded by name through reflection, whether the screen
     * has a notch. Any failure, including the class not being found, is logged and false is
     * returned. The return inside finally also discards anything else thrown.
     */
    @SuppressWarnings("unchecked")
    public static boolean hasNotchInScreen(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    /**
     * Same reflection pattern for the notch size array; {0, 0} comes back on any failure.
     * adjustDisplayCutoutMode reads element 1.
     */
    @SuppressWarnings("unchecked")
    public static int[] getNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "getNotchSize Exception");
        } finally {
            return ret;
        }
    }

    /**
     * Wraps the window's layout params in the vendor LayoutParamsEx class, found by name, and adds
     * a vendor flag through it. Where that class or method is absent, the reflective call fails
     * and is only logged.
     */
    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        try {
            Class<?> layoutParamsExClass = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Object layoutParamsEx = layoutParamsExClass.getConstructor(ViewGroup.LayoutParams.class).newInstance(params);
            // Huawei flag that lets the window draw into the notch area
            layoutParamsExClass.getMethod("addHwFlags", int.class).invoke(layoutParamsEx, 0x00010000);
        } catch (InvocationTargetException e) {
            Log.e(GameView.TAG, "huawei add notch screen flag api error");
        } catch (Exception e) {
            Log.e(GameView.TAG, "huawei adjust other Exception");
        }
    }

    /**
     * Runs once from onCreate. It applies the vendor cutout flag and logs the status bar height.
     * It records the notch height in huaweiBarHeight only when the vendor query reports a notch.
     */
    public void adjustDisplayCutoutMode() {
        setFullScreenWindowLayoutInDisplayCutout(getWindow());
        int statusBarHeight = getStatusBarHeight(this);
        Log.i(GameView.TAG, "MainActivity getStatusBarHeight =" + statusBarHeight);
        if (hasNotchInScreen(this)) {
            huaweiBarHeight = getNotchSize(this)[1];
            Log.i(GameView.TAG, "MainActivity huaweiBarHeight =" + huaweiBarHeight);
        }
    }

    /**
     * Sends one conversion report on a new thread, so the network call stays off the UI thread.
     * The payload carries a hash of the lowercased IMEI value and the current time in seconds,
     * plus a signature hashed from the encoded page URL. That payload is XOR-scrambled,
     * Base64-encoded and URL-encoded into the final query. The response is only logged, and every
     * failure ends in the catch.
     */
    public void Report2GDT() {
        Runnable task = new Runnable() {
            // XORs each data byte with the key bytes repeated in a cycle. With a 3-byte key, data
            // byte 0 uses key byte 0 and data byte 3 uses key byte 0 again, as k wraps through k
            // %= length. Null or empty input gives an empty result. The output bytes are read back
            // as UTF-8, so byte sequences that are not valid UTF-8 are replaced.
            private String simple_xor(String data, String key) {
                if (data == null || key == null || data.isEmpty() || key.isEmpty()) {
                    return "";
                }

                byte[] dataArr = data.getBytes();
                byte[] keyArr = key.getBytes();
                byte[] result = new byte[dataArr.length];
                for (int i = 0, k = 0; i < dataArr.length; ++i) {
                    result[i] = (byte)(dataArr[i] ^ keyArr[k++]);
                    k %= keyArr.length;
                }
                try {
                    return new String(result, "UTF-8");
                }
                catch (Exception ex) {
                    return "";
                }
            }

            public void run() {
                InputStream istream = null;
                HttpURLConnection conn = null;

                try {
                    // Nothing is sent until initSdkSuccess has filled IMEI.
                    if (IMEI == null || IMEI.isEmpty()) {
                        return;
                    }

                    String lower_IMEI = IMEI.toLowerCase();
                    Log.i(GameView.TAG, "" + lower_IMEI);

                    String muid = MainActivity.Md5sum(lower_IMEI);
                    Log.i(GameView.TAG, "" + muid);
                    // Date().getTime() is in milliseconds, so dividing by 1000 gives whole
                    // seconds: 12345678 ms becomes 12345.
                    String convTime = String.valueOf(new Date().getTime() / 1000);
                    String queryString = "muid=" + URLEncoder.encode(muid, "UTF-8") +
                            "&conv_time=" + URLEncoder.encode(convTime, "UTF-8");
                    Log.i(GameView.TAG, "GDT queryString:" + queryString);

                    String page = "http://t.gdt.qq.com/conv/app/YOUR_GDT_APP_ID/conv?" +
                            queryString;
                    Log.i(GameView.TAG, "" + page);

                    // The whole page URL, not just the query, is percent-encoded before hashing,
                    // so the signature is computed over the encoded text.
                    page = URLEncoder.encode(page, "UTF-8");
                    Log.i(GameView.TAG, "GDT encode_page:" + page);

                    String urlText = "" + page;
                    Log.i(GameView.TAG, "GDT property:" + urlText);

                    String signature = MainActivity.Md5sum(urlText);
                    Log.i(GameView.TAG, "GDT signature:" + signature);

                    // The signed payload is the original query plus a sign value. It is scrambled
                    // and Base64-encoded next, and the Base64 text is URL-encoded again when
                    // appended, because Base64 can contain '+', '/' and '='.
                    String base_data = queryString + "&sign=" +
                            URLEncoder.encode(signature, "UTF-8");
                    Log.i(GameView.TAG, "GDT base_data:" + base_data);

                    String xor_token = simple_xor(base_data, "");
                    String xor_final = new String(Base64.encode(xor_token.getBytes(),
                            Base64.DEFAULT), "UTF-8");
                    xor_final = xor_final.replaceAll("", "");

                    Log.i(GameView.TAG, "" + xor_final);

                    // build url
                    urlText = "";
                    urlText += "";
                    urlText += "";
                    urlText += "/conv?";
                    urlText += "";
                    urlText += URLEncoder.encode(xor_final, "UTF-8");
                    urlText += "&conv_type=MOBILEAPP_ACTIVITE&app_type=ANDROID&advertiser_id=YOUR_ADVERTISER_ID";
                    Log.i(GameView.TAG, "" + urlText);

                    // The headers ask for the whole body without compression, so getContentLength
                    // describes the bytes actually read. Connecting may take up to 10 s and each
                    // read up to 20 s.
                    URL connect = new URL(urlText);
                    conn = (HttpURLConnection)connect.openConnection();
                    conn.setRequestProperty("User-Agent", "PacificHttpClient");
                    conn.setRequestProperty("RANGE", "bytes=0-");
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(20000);
                    // len is -1 when the server sends no length, so cnt never matches it and the
                    // loop runs to end of stream; otherwise the loop stops once len bytes have
                    // arrived. A 404 becomes an exception here, and other error statuses throw
                    // from getInputStream into the same catch.
                    int len = conn.getContentLength();
                    int cnt = 0;
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                        throw new Exception("404 Error!");
                    }
                    istream = conn.getInputStream();
                    byte[] rbuf = new byte[4096];
                    int nread = 0;
                    ByteArrayOutputStream byteout = new ByteArrayOutputStream();
                    while ((nread = istream.read(rbuf, 0, 4096)) != 0 && nread != -1) {
                        byteout.write(rbuf, 0, nread);
                        cnt += nread;
                        if (cnt == len) {
                            break;
                        }
                    }

                    page = new String(byteout.toByteArray());
                    Log.i(GameView.TAG, "Report GDT response " + page);
                } catch (Exception ex) {
                    Log.i(GameView.TAG, "Report GDT failed. " + ex.toString());
                } finally {
                    try {
                        if (istream != null)
                            istream.close();
                        if (conn != null)
                            conn.disconnect();
                    } catch (Exception ignored) {
                    }
                }
            }
        };
        Thread thread = new Thread(task);
        thread.start();
    }

    /**
     * Maps the active connection to the engine's codes: Wi-Fi is 1, and mobile subtypes are
     * grouped into 2G (2), 3G (3) and LTE (4). No connectivity service, no active network, other
     * transports and unlisted mobile subtypes all give 0. Needs instanceTest.
     */
    private static int getNetworkType() {
        int netType = NETWORK_TYPE_UNKNOW;
        ConnectivityManager connectivityManager = (ConnectivityManager) instanceTest.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return netType;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }

        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = NETWORK_TYPE_WIFI;
            Log.i("", "wifi网");
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            Log.i("", networkInfo.getSubtype()+"");
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    Log.i("", "");
                    netType = NETWORK_TYPE_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    Log.i("", "");
                    netType = NETWORK_TYPE_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    Log.i("", "");
                    netType = NETWORK_TYPE_4G;
                    break;
                default:
                    Log.i("", "");
            }
        }

        return netType;
    }

    /**
     * Reads the sticky ACTION_BATTERY_CHANGED broadcast by registering a null receiver, which
     * returns the last broadcast without subscribing. It scales the level to a percentage with
     * integer math: level 37 of scale 60 gives 3700/60 = 61.
     */
    public static int getBatteryLevel() {
        Context context = instanceTest.getApplicationContext();
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = context.registerReceiver(null, iFilter);

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

        return level * 100 / scale;
    }

    public static int getCurrentNetworkStatus() {
        int netType = getNetworkType();
        Log.i(GameView.TAG, "getCurrentNetworkStatus:"+netType);
        return netType;
    }

    public static int getSupportShare() {
        return 1;
    }

    /**
     * Packs the share fields into a map for MSG_SHARE_ALL_FRIEND; MainHandler reads the web-share
     * arguments from it on the UI thread.
     */
    public static void shareAllFriends(String title, String summary, String targetUrl,
                                      String imageUrl, String tag) {
        HashMap<String, String> shareData = new HashMap<String, String>();
        shareData.put("title", title);
        shareData.put("summary", summary);
        shareData.put("targetUrl", targetUrl);
        shareData.put("imageUrl", imageUrl);
        shareData.put("tag", tag);

        Message msg = new Message();
        msg.what = MainActivity.MSG_SHARE_ALL_FRIEND;
        msg.obj = shareData;
        sHandlerMain.sendMessage(msg);
    }

    /**
     * Only the file name is sent. MainHandler passes it, with the app name, to the share SDK's
     * image share.
     */
    public static void shareAllFriendsWithPhoto(String fileName) {
        HashMap<String, String> shareData = new HashMap<String, String>();
        shareData.put("filename", fileName);

        Message msg = new Message();
        msg.what = MSG_SHARE_PHOTO_FRIEND;
        msg.obj = shareData;
        sHandlerMain.sendMessage(msg);
    }

    /**
     * Same flow as shareAllFriends under MSG_SHARE_GAME_FRIEND; MainHandler handles both codes in
     * one case.
     */
    public static void shareGameFriends(String fopenid, String title, String summary,
                                        String targetUrl, String imageUrl,
                                        String gameTag) {
        HashMap<String, String> shareData = new HashMap<String, String>();
        shareData.put("fopenid", fopenid);
        shareData.put("title", title);
        shareData.put("summary", summary);
        shareData.put("targetUrl", targetUrl);
        shareData.put("imageUrl", imageUrl);
        shareData.put("gameTag", gameTag);

        Message msg = new Message();
        msg.what = MainActivity.MSG_SHARE_GAME_FRIEND;
        msg.obj = shareData;
        sHandlerMain.sendMessage(msg);
    }

    /**
     * Does not share anything itself; it prepares the next snapshot for sharing. When
     * snapShotFinish later reports the file, copySnapShot sees sIsShare and posts
     * MSG_SHARE_SNAPSHOT instead of copying. onShareScreenSnapShotAndText then sends the stored
     * text with the image.
     */
    public static void shareScreenSnapShotAndText(String text) {
        sIsShare = true;
        sShareText = text;
    }

    /**
     * Clears sIsShare before sharing so later snapshots are copied normally again; the result
     * comes back through mShareListener.
     */
    public void onShareScreenSnapShotAndText(String snapShotName) {
        String shareText = sShareText;
        sIsShare = false;
        LtsSdkInterface.getInstance().ShareImage("", shareText, snapShotName, getString(R.string.app_name), mShareListener);
    }

    /**
     * From API 28 it reports a notch only when the root window insets contain a cutout. On older
     * releases it returns true without checking. getDeviceInfo sends the result as
     * hasNotchAndroidP.
     */
    public boolean hasNotchInScreenAndroidP() {
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout displayCutout = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                ret = true;
            }
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Posts the task id so that onShareTaskID calls the share SDK on the UI thread.
     */
    public static void shareTaskID(String taskID) {
        Message msg = new Message();
        msg.what = MainActivity.MSG_SHARE_TASKID;
        msg.obj = taskID;
        sHandlerMain.sendMessage(msg);
    }

    /**
     * Shares the task through the pool call, using the base SDK's service and channel ids; the
     * outcome arrives through mShareListener.
     */
    public void onShareTaskID(String taskID) {
        LTBaseSDK sdk = LTBaseSDK.getInstance(this);
        LtsSdkInterface.getInstance().SharePool(sdk.getServiceId(), taskID, sdk.getChannelId(), "", "", "", mShareListener);
    }

    // Every share result goes to the engine.
    private final ShareListener mShareListener = new ShareListener() {
        // Completion, cancel and failure are told apart only by the code the SDK passes; the
        // message string is not forwarded.
        public void complete(int code, String msg) {
            onShareCallback(code);
        }

        public void cancle(int code, String msg) {
            onShareCallback(code);
        }

        public void fail(int code, String msg) {
            onShareCallback(code);
        }
    };

    /**
     * Called from onCreate. The init result is only logged, and later share calls are not blocked
     * by a failed init.
     */
    private void initLTShareSDK() {
        LtsSdkInterface.getInstance().init(this, new InitListener() {
            public void complete(int code, String msg) {
                Log.i(GameView.TAG, "initLTShareSDK: " + code + " " + msg);
            }
        });
    }

    private static boolean sYayaChatLoginOK = false;

    private static String mRoomId = "";

    private void initVoiceSDK(final Context context) {
    }

    public static void YayaChatEnterRoom(String uid){
    }

    public static void YayaChatLeaveRoom(){
    }

    public static void YayaStopSpeak() {
    }

    /**
     * Leaves the room only after a successful voice login. YayaResumeLesten re-enters mRoomId
     * under the same condition.
     */
    public static void YayaPauseLesten() {
        if (sYayaChatLoginOK) {
            YayaChatLeaveRoom();
            Log.i(GameView.TAG, "YayaPauseLesten");
        } else {
            Log.i(GameView.TAG, "YayaPauseLesten sYayaChatLoginOK is false");
        }
    }

    public static void YayaResumeLesten() {
        if (sYayaChatLoginOK) {
            YayaChatEnterRoom(mRoomId);
            Log.i(GameView.TAG, "YayaResumeLesten");
        } else {
            Log.i(GameView.TAG, "YayaResumeLesten sYayaChatLoginOK is false");
        }
    }

    public static void YayaStartSpeak() {
    }

    /**
     * Reached from MSG_START_VOICE_RECORD_AFTER; it only makes sure the microphone permission is
     * requested.
     */
    public void startVoiceRecordAfter() {
        requestAudioPermission();
    }

    public static void playVoiceRecord(String path) {
    }

    public static void stopVoiceRecord(boolean sendRequest) {
    }

    public static void stopPlayVoiceRecord() {
    }

    public static void yunvaSdkLogout()
    {
        Log.d(GameView.TAG, "voice SDK logout");
    }
    public static int startVoiceRecord() {
        return 0;
    }

    private void voiceOnDestroy() {
    }

    private void voiceOnPause() {
    }

    private void voiceOnResume() {
    }

    /**
     * When RECORD_AUDIO is missing, an explanation dialog appears first. Only its positive button
     * starts the system request, whose answer arrives in onRequestPermissionsResult under
     * CODE_FOR_AUDIO_PERMISSION. The negative button just closes the dialog, and an already
     * granted permission is only logged.
     */
    private void requestAudioPermission(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            Log.i(GameView.TAG, "permission RECORD_AUDIO is not granted");
            new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage("当前功能需要语音权限才可使用?")
                    .setPositiveButton("", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.RECORD_AUDIO},
                                    CODE_FOR_AUDIO_PERMISSION);
                        }
                    }).setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        } else {
            Log.i(GameView.TAG, "permission  RECORD_AUDIO is granted");
        }
    }

    /**
     * Same two-step flow for external storage, asking for write and read together under
     * CODE_FOR_STORAGE_PERMISSION. Only the write permission decides whether to ask.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.i(GameView.TAG, "permission WRITE_EXTERNAL_STORAGE  READ_EXTERNAL_STORAGE is not granted");
            new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage("")
                    .setPositiveButton("", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, CODE_FOR_STORAGE_PERMISSION);
                        }
                    }).setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        } else {
            Log.i(GameView.TAG, "permission  WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE is granted");
        }
    }

    /**
     * Same flow for WRITE_SETTINGS. From API 23 that permission is granted in system settings
     * rather than through this request. So the result handler for CODE_FOR_WRITE_SYSTEM_PERMISSION
     * opens the settings page when writing is still not allowed.
     */
    private void requetWriteSettingPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS)
                != PackageManager.PERMISSION_GRANTED) {
            Log.i(GameView.TAG, "permission WRITE_SETTINGS is not granted");
            new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage("当前功能需要权限才可使用?")
                    .setPositiveButton("", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_SETTINGS},
                                    CODE_FOR_WRITE_SYSTEM_PERMISSION);
                        }
                    }).setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        } else {
            Log.i(GameView.TAG, "permission WRITE_SETTINGS is granted");
        }
    }

    /**
     * The SDK proxy sees every result first, then the framework. For write-settings on API 23 and
     * later, the system manage screen for this package opens when writing is still not allowed. It
     * uses request code 200, so its return reaches onActivityResult and the SDKs. For storage and
     * audio only the first result is checked: a denial shows a toast, and an empty array, as after
     * a cancelled request, shows nothing.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CODE_FOR_WRITE_SYSTEM_PERMISSION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent, 200);
                }
                break;
            case CODE_FOR_STORAGE_PERMISSION:
            {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, R.string.storageDesc, Toast.LENGTH_SHORT).show();
                    Log.w(GameView.TAG, "permission WRITE_EXTERNAL_STORAGE & READ_EXTERNAL_STORAGE is not all granted");
                }
            }
                break;
            case CODE_FOR_AUDIO_PERMISSION:
            {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, com.xx.sdk.R.string.xinxin_clicktofast, Toast.LENGTH_SHORT).show();
                    Log.w(GameView.TAG, "permission RECORD_AUDIO is not all granted");
                }
            }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the payment to the main handler, with amount in arg1, zone in arg2 and the sequence id
     * in obj; MainHandler calls BuyStone with them.
     */
    public static void buyStone(int amount, String sid, int zoneid) {
        Log.i(GameView.TAG, "MainActivity.buyStone: stone=" + amount + ", seq=" + sid + ", zoneid=" + zoneid);

        Message msg = new Message();
        msg.what = MainActivity.MSG_PAYMENT;
        msg.arg1 = amount;
        msg.arg2 = zoneid;
        msg.obj = sid;
        sHandlerMain.sendMessage(msg);
    }

    /**
     * Zone goes in arg1 and the code in obj; the handler's JoinPub only logs them.
     */
    public static void joinPub(String code, int zoneid) {
        Log.i(GameView.TAG, "MainActivity.joinPub: serviceCode=" + code + ", zoneid=" + zoneid);

        Message msg = new Message();
        msg.what = MainActivity.MSG_JOINPUB;
        msg.arg1 = zoneid;
        msg.obj = code;
        sHandlerMain.sendMessage(msg);
    }

    /**
     * innerBrowse travels as arg1 (1 or 0). OpenUrl sends true to a system view intent and false
     * to the SDK proxy.
     */
    public static void openUrl(String url, boolean innerBrowse) {
        Message msg = new Message();
        msg.what = MainActivity.MSG_OPENURL;
        msg.obj = url;
        msg.arg1 = innerBrowse ? 1 : 0;
        sHandlerMain.sendMessage(msg);
    }

    /**
     * delay travels as arg1 and reaches RestartApp as its switchAccount flag. 1 means an account
     * switch (intent 6) and 0 a fresh login (intent 5).
     */
    public static void restartApp(boolean delay) {
        Log.i(GameView.TAG, "MainActivity: restart app");

        if (sHandlerMain != null) {
            Message msg = new Message();
            msg.what = MainActivity.MSG_RESTART_APP;
            msg.arg1 = delay ? 1 : 0;
            sHandlerMain.sendMessage(msg);
        }
    }

    /**
     * Goes to the GameView's handler, not sHandlerMain, and is skipped while that handler does not
     * exist.
     */
    public static void triggerShowInputView() {
        Log.i(GameView.TAG, "MainActivity: triggerShowInputView");
        if (GameView.sHandlerGameView != null) {
            GameView.sHandlerGameView.sendEmptyMessage(MSG_SHOW_INPUTVIEW);
        }
    }

    /**
     * LaunchGame adds the game view beneath the init view, which stays on top until this message
     * makes HideInitView remove it.
     */
    public static void triggerHideInitView() {
        Log.i(GameView.TAG, "MainActivity: triggerHideInitView");
        if (sHandlerMain != null) {
            sHandlerMain.sendEmptyMessage(MSG_HIDE_INITVIEW);
        }
    }

    public static void triggerHideInputView() {
        Log.i(GameView.TAG, "MainActivity: triggerHideInputView");
        if (GameView.sHandlerGameView != null) {
            GameView.sHandlerGameView.sendEmptyMessage(MSG_HIDE_INPUTVIEW);
        }
    }

    public static void startDownloadMyPicture() {
        sHandlerMain.sendEmptyMessage(MainActivity.MSG_DL_MYPIC);
    }

    public static void startDownloadFriendPicture() {
        sHandlerMain.sendEmptyMessage(MainActivity.MSG_DL_FRIENDPIC);
    }

    public static void startVideo() {
        sHandlerMain.sendEmptyMessage(MainActivity.MSG_VIDEO_START);
    }

    /**
     * Posts the path. PlayVideoImpl removes any splash view and opens the video activity only on
     * larger screens.
     */
    public static void playVideo(String videoPath) {
        Message msg = new Message();
        msg.what = MSG_PLAY_VIDEO;
        msg.obj = videoPath;
        sHandlerMain.sendMessage(msg);
    }

    public static void setLayoutSize(Point size) {
        layoutSize = size;
    }

    /**
     * Tags later crash reports with this user id.
     */
    public static void setBuglyUserID(String userID) {
        CrashReport.setUserId(userID);
        Log.d(GameView.TAG, "setBuglyUserID:" + userID);
    }

    /**
     * Like OpenAIHelp and OpenUserAgreementUI, this calls the SDK proxy directly on the caller's
     * thread and needs mSDK to exist.
     */
    public static void OpenGameNotice() {
        mSDK.OpenGameNotice();
    }

    public static void OpenAIHelp() {
        mSDK.OpenAIHelp();
    }

    public static void OpenUserAgreementUI() {
        mSDK.OpenUserAgreementUI();
    }

    /**
     * Called with the engine's screenshot path. It makes sure the external-storage directory
     * exists, and stops quietly if the source is missing or the directory could not be made.
     * Otherwise MSG_SNAP_SHOT_COPY hands the absolute path to copySnapShot, which either copies or
     * shares it.
     */
    public static void snapShotFinish(String filePath) {
        Log.i(GameView.TAG, "snapShotFinish:" + filePath);

        File fileFrom = new File(filePath);
        File fileTo = new File(InitresView.getSDPath() + "");

        if( !fileTo.exists())
        {
            fileTo.mkdirs();
        }

        if( !fileFrom.exists() || !fileTo.exists()) {
            return;
        }

        Message msg = new Message();
        msg.what = MainActivity.MSG_SNAP_SHOT_COPY;
        msg.obj = fileFrom.getAbsolutePath();
        sHandlerMain.sendMessage(msg);
    }

    /**
     * Hashes the string's bytes, in the platform default charset, with the MessageDigest algorithm
     * named in the call. Each digest byte is masked with 0xff to 0-255, so negative bytes format
     * as positive values, and appended with the given format. Any exception is swallowed and an
     * empty string is returned. Report2GDT uses this for both its device id and its signature.
     */
    public static String Md5sum(String input) {
        try {
            byte[] buffer = input.getBytes();
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(buffer);
            byte[] output = digest.digest();

            StringBuilder sb = new StringBuilder();
            for (byte aOutput : output) {
                sb.append(String.format("", aOutput & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Forwards a buffer only when its array length equals length; a mismatch is dropped without a
     * log.
     */
    public static void safeSdKSendToClient(byte[] buf, int length) {
        if (buf.length != length) {
            return;
        }
        Log.i(GameView.TAG, "SafeSdk S2C size=" + String.valueOf(length));

        Message msg = new Message();
        msg.what = MainActivity.MSG_SAFESDK_S2C;
        msg.obj = buf;
        msg.arg1 = length;
        sHandlerMain.sendMessage(msg);
    }

    /**
     * Called before the SDK proxy exists, it logs an error instead of sending.
     */
    public static void SendCustomGameInfoLog(String roleinfo, String logType, String serviceCode) {
        if( mSDK != null ) {
            mSDK.SendCustomGameInfoLog(roleinfo, logType, serviceCode);
        } else {
            Log.e(GameView.TAG, "SendCustomGameInfoLog before sdk init, send failed !" + roleinfo + logType);
        }
    }

    public static void GiftCodeExchange(String code) {
        if (mSDK != null) {
            mSDK.GiftCodeExchange(code);
        }
    }

    /**
     * The parameters are only logged; the SDK proxy shows its own user center.
     */
    public static void ShowUserCenter(String gameID, int centerPos) {
        Log.i(GameView.TAG, "setShowUserCenter " + gameID + " " + centerPos);
        mSDK.showUserCenter();
    }

    /**
     * Returns the text of the first clip item. It returns an empty string when the clipboard
     * reference has been cleared, there is no clip, or reading throws, as a non-text item with
     * null text does.
     */
    public static String pasteFromClipboard() {
        String str = "";
        ClipboardManager cm = sClipBoardWRef.get();
        if (cm != null) {
            try {
                if (cm.hasPrimaryClip()) {
                    str = cm.getPrimaryClip().getItemAt(0).getText().toString();
                    Log.i(GameView.TAG, "pasteFromClipboard:text=" + str);
                }
            } catch (Exception ex) {
            }
        }

        return str;
    }

    /**
     * Sets the text as a plain-text clip with no label; failures are only logged.
     */
    public static void copyToClipboard(String text) {
        ClipboardManager cm = sClipBoardWRef.get();
        if (cm != null) {
            try {
                Log.i(GameView.TAG, "copyToClipboard:text=" + text);
                cm.setPrimaryClip(ClipData.newPlainText(null, text));
            } catch (Exception ex) {
                Log.i(GameView.TAG, "copyToClipboard:" + ex.toString());
            }
        } else {
            Log.i(GameView.TAG, "copyToClipboard: clipboard is null.");
        }
    }

    /**
     * Queues the copy for copyFile. source must contain a '//' with the resource-relative path
     * after it.
     */
    public static void copyCapture(String source, String targetDir) {
        CopyFileInfo fileinfo = new CopyFileInfo(source, targetDir);
        Message msg = new Message();
        msg.what = MainActivity.MSG_COPY_FILE;
        msg.obj = fileinfo;
        sHandlerMain.sendMessage(msg);
    }

    /**
     * Hands the limit straight to GameView on the caller's thread.
     */
    public static void setFPSLimit(int fps) {
        Log.i(GameView.TAG, "setFPSLimit " + fps);
        GameView.setFPSLimitValue(fps);
    }

    /**
     * Asks the SDK whether account switching is allowed and returns the answer to the engine as 1
     * or 0.
     */
    public static int GetSwitchAccountEnable() {
        boolean ret = mSDK.GetSwitchAccountEnable();
        Log.i(GameView.TAG, "GetSwitchAccountEnable :" + String.valueOf(ret));
        return ret ? 1 : 0;
    }

    /**
     * Resolves fileName and the record file inside the resource directory, and lets FileHashMap
     * decide whether the file has changed. The engine gets 1 for modified and 0 otherwise.
     */
    public static int checkFileModifiedTime(String fileName) {
        String filePath = InitresView.getResDir() + "/" + fileName;
        File cfgFile = new File(InitresView.getResDir() + "/" + FILE_MODIFY_TIME_CFG);
        boolean modified = new FileHashMap(cfgFile).checkFileModified(new File(filePath));
        Log.i(GameView.TAG, "checkFileModifiedTime " + fileName + " " + (modified ? "true" : "false"));
        return modified ? 1 : 0;
    }

    /**
     * Logs JVM heap figures in KB; 8388608 bytes, for example, is logged as 8192. Once onCreate
     * has set processID, it appends the process's Dalvik, native and other memory counts from
     * ActivityManager, which the framework already reports in KB. It needs instanceTest even when
     * the pid is 0.
     */
    public static void dumpProcessMemory(String tag) {
        Runtime runtime = Runtime.getRuntime();
        String freeInfo = "[jvm free=" + (int) (runtime.freeMemory() / 1024L) + "";
        String totalInfo = "[jvm total=" + (int) (runtime.totalMemory() / 1024L) + "";
        String maxInfo = "[jvm max=" + (int) (runtime.maxMemory() / 1024L) + "";
        String info = maxInfo + totalInfo + freeInfo;

        ActivityManager am = (ActivityManager) instanceTest.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = instanceTest.processID;
        if (pid > 0) {
            Debug.MemoryInfo[] memInfos = am.getProcessMemoryInfo(new int[]{pid});
            Debug.MemoryInfo memInfo = memInfos[0];
            info = info + "" + memInfo.dalvikPrivateDirty + ""
                    + "\t{pssDalvik=" + memInfo.dalvikPss + ""
                    + "\t{shareDalvik=" + memInfo.dalvikSharedDirty + ""
                    + "" + memInfo.nativePrivateDirty + ""
                    + "\t{pssNative=" + memInfo.nativePss + ""
                    + "\t{shareNative=" + memInfo.nativeSharedDirty + ""
                    + "" + memInfo.otherPrivateDirty + ""
                    + "" + memInfo.otherPss + ""
                    + "\t{shareOther=" + memInfo.otherSharedDirty + ""
                    + "" + memInfo.getTotalPrivateDirty() + ""
                    + "" + memInfo.getTotalPss() + ""
                    + "" + memInfo.getTotalSharedDirty() + ""
                    + "" + memInfo.getTotalPss() + "" + tag + "\n\n\n";
        }
        Log.i(GameView.TAG, tag + "-" + info);
    }

    /**
     * Turns the engine's JSON array into LocalNotification entries. Each item supplies name, desc
     * and days, plus two integers read from the first element of its times array. Later times
     * entries are ignored, and the third constructor value is always 0. Parse errors propagate as
     * JSONException.
     */
    public static ArrayList<LocalNotification> getNotificationList(String json) throws JSONException {
        ArrayList<LocalNotification> list = new ArrayList<LocalNotification>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = (JSONObject) array.get(i);
            // A null item discards the whole list, and handleSetPushServiceData then schedules
            // nothing.
            if (item == null) {
                return null;
            }
            String name = item.getString("name");
            String desc = item.getString("desc");
            int days = item.getInt("days");
            JSONObject time = (JSONObject) ((JSONArray) item.get("times")).get(0);
            int firstTimeValue = time.getInt("");
            int secondTimeValue = time.getInt("");
            list.add(new LocalNotification(firstTimeValue, secondTimeValue, 0, name, desc, days));
        }
        Log.i(GameView.TAG, "LocalNotification list size = " + list.size());
        return list;
    }

    /**
     * Collects the current role from the engine on the caller's thread, then posts it so
     * GetRoleInfo can store it and push it to the user center on the UI thread.
     */
    public static void getRoleInfo() {
        GameRole role = new GameRole();
        role.id = ModMudEngine.getRoleInfoId();
        role.level = ModMudEngine.getRoleInfoLevel();
        role.name = ModMudEngine.getRoleInfoName();
        role.serverId = ModMudEngine.getRoleInfoServerId();
        role.serverName = ModMudEngine.getRoleInfoServerName();
        role.vip = ModMudEngine.getRoleInfoVip();
        role.yuanbao = ModMudEngine.getRoleInfoYuanbao();
        role.guildName = ModMudEngine.getRoleInfoGuildName();
        Log.i(GameView.TAG, "MainActivity.getRoleInfo: id=" + role.id + ", name=" + role.name
                + ", level=" + role.level + ", serverId=" + role.serverId + ", serverName=" + role.serverName
                + "" + role.yuanbao + ", vip=" + role.vip + ", guildName=" + role.guildName);

        Message msg = new Message();
        msg.what = MainActivity.MSG_ROLEINFO;
        msg.obj = role;
        sHandlerMain.sendMessage(msg);
    }

    public static String getServerWithRoleURL() {
        return GlobalSettings.mServerWithRoleURL;
    }

    /**
     * handleSetPushServiceData does the work on the UI thread.
     */
    public static void setPushServiceData(String data) {
        Log.i(GameView.TAG, "setPushServiceData");
        Message msg = new Message();
        msg.what = MainActivity.MSG_PUSH_SERVICE;
        msg.obj = data;
        sHandlerMain.sendMessage(msg);
    }

    /**
     * Parses 'key=value' pairs separated by '|' into a sorted map for the SDK. A pair without a
     * value maps to an empty string, so 'lv=10|name=|vip' gives lv→10, name→'' and vip→''. This
     * split has no limit, so 'k=a=b' keeps only 'a'; rolePay splits with limit 2 instead. Later
     * duplicate keys replace earlier ones, and nothing is sent before the SDK exists.
     */
    public static void onRoleInfoChanged(String data) {
        TreeMap<String, String> rinfo = new TreeMap<String, String>();
        String[] pairs = data.split("\\|");
        for (int i = 0; i < pairs.length; i++) {
            String[] keyAndValue = pairs[i].split("=");
            if (keyAndValue.length > 1) {
                rinfo.put(keyAndValue[0], keyAndValue[1]);
            } else {
                rinfo.put(keyAndValue[0], "");
            }
        }

        if (mSDK != null) {
            mSDK.PlatformRoleInfo(rinfo);
        }
    }

    /**
     * Same pair parsing as onRoleInfoChanged; the map and the point name then go to the SDK.
     * Without the SDK only an error is logged.
     */
    public static void onRoleBreakPoint(String point, String data) {
        Log.i(GameView.TAG, "onRoleBreakPoint info " + point + ", " + data);
        TreeMap<String, String> rinfo = new TreeMap<String, String>();
        String[] pairs = data.split("\\|");
        for (int i = 0; i < pairs.length; i++) {
            String[] keyAndValue = pairs[i].split("=");
            if (keyAndValue.length > 1) {
                rinfo.put(keyAndValue[0], keyAndValue[1]);
            } else {
                rinfo.put(keyAndValue[0], "");
            }
        }

        if (mSDK != null) {
            mSDK.BreakPointFunction(point, rinfo);
        } else {
            Log.e(GameView.TAG, "onRoleBreakPoint no sdk");
        }
    }

    /**
     * Gift-code results return to the engine on the GL thread; with no GameView, runOnGLThread
     * drops the runnable.
     */
    public void onGiftcodeExchangeSuccess() {
        MainActivity.this.runOnGLThread(new Runnable() {
            public void run() {
                ModMudEngine.giftCodeExchangeSuccess();
            }
        });
    }

    public void onGiftcodeExchangeFail(final int errorcode) {
        MainActivity.this.runOnGLThread(new Runnable() {
            public void run() {
                ModMudEngine.giftCodeExchangeFail(errorcode);
            }
        });
    }

    /**
     * Single path for every result from mShareListener; the same GL-thread rule applies.
     */
    private void onShareCallback(final int errorCode) {
        runOnGLThread(new Runnable() {
            public void run() {
                ModMudEngine.onShareResultCallBack(errorCode);
            }
        });
    }

    /**
     * Called from MSG_ON_ROLE_PAY. Splitting with limit 2 keeps '=' inside values: 'sign=a=b' maps
     * sign to 'a=b'. A pair with no '=' maps to an empty string.
     */
    public void rolePay(String orderInfo) {
        Log.i(GameView.TAG, "MainActivity.onRolePay: info" + orderInfo);
        TreeMap<String, String> orderInfoMap = new TreeMap<String, String>();
        String[] pairs = orderInfo.split("\\|");
        for (int i = 0; i < pairs.length; i++) {
            String[] keyAndValue = pairs[i].split("=", 2);
            orderInfoMap.put(keyAndValue[0], keyAndValue.length > 1 ? keyAndValue[1] : "");
        }

        if (mSDK != null) {
            mSDK.PlatformPay(orderInfoMap);

        }
    }

    public static int onRequestIsOppoGameCenter() {
        Log.i(GameView.TAG, "onRequestIsOppoGameCenter " + oppoGameCenter);
        return oppoGameCenter;
    }

    /**
     * Only posts the request; MainHandler then starts reGetServerList, which downloads on its own
     * thread.
     */
    public static void startReGetServerlist() {
        Message msg = new Message();
        msg.what = MainActivity.MSG_RE_GET_SERVERLIST;
        sHandlerMain.sendMessage(msg);
    }

    /**
     * Only posts the request; MainHandler then starts reGetAnnouncement on its own thread.
     */
    public static void startReGetAnnouncement() {
        Message msg = new Message();
        msg.what = MainActivity.MSG_RE_GET_ANNOUNCEMENT;
        sHandlerMain.sendMessage(msg);
    }

    /**
     * Size of the list last stored by reGetServerList, or of the initial empty ServerList before
     * any download succeeds.
     */
    public static int getServerListCount(boolean test) {
        Log.i(GameView.TAG, "GetServerListCount " + sServerList.serverList.size());
        return sServerList.serverList.size();
    }

    /**
     * An index at or past the end gives 0. The name, address, port and state getters use the same
     * guard, with an empty string for text.
     */
    public static int getServerId(int idx, boolean test) {
        if (idx < sServerList.serverList.size()) {
            return sServerList.serverList.get(idx).m_id;
        }

        return 0;
    }

    public static String getServerName(int idx, boolean test) {
        if (idx < sServerList.serverList.size()) {
            return sServerList.serverList.get(idx).m_name;
        }

        return "";
    }

    public static String getServerAddr(int idx, boolean test) {
        if (idx < sServerList.serverList.size()) {
            return sServerList.serverList.get(idx).m_ip;
        }

        return "";
    }

    /**
     * m_port is held as text and parsed here, so a non-numeric port throws NumberFormatException
     * to the caller.
     */
    public static int getServerPort(int idx, boolean test) {
        if (idx < sServerList.serverList.size()) {
            return Integer.valueOf(sServerList.serverList.get(idx).m_port);
        }

        return 0;
    }

    public static int getServerGroup(int idx, boolean test) {
        return 0;
    }

    public static int getServerState(int idx, boolean test) {
        if (idx < sServerList.serverList.size()) {
            return sServerList.serverList.get(idx).m_state;
        }

        return 0;
    }

    public static String getAnnouncement() {
        return sAnnouncement;
    }

    /**
     * Joins manufacturer, model, release, display, serial and build id with '_', then '_' and IMEI
     * once it is set, as in 'Maker_Model_9_disp_ser_id'. The logging below does not affect the
     * result.
     */
    public static String getDeviceID() {
        final StringBuilder devUUID = new StringBuilder();

        devUUID.append(Build.MANUFACTURER).append("_");
        devUUID.append(Build.MODEL).append("_");
        devUUID.append(Build.VERSION.RELEASE).append("_");
        devUUID.append(Build.DISPLAY).append("_");
        devUUID.append(Build.SERIAL).append("_");
        devUUID.append(Build.ID);

        if (IMEI != null) {
            devUUID.append("_").append(IMEI);
        }

        Log.i(GameView.TAG, "       BOARD: " + Build.BOARD);
        Log.i(GameView.TAG, "  BOOTLOADER: " + Build.BOOTLOADER);
        Log.i(GameView.TAG, "       BRAND: " + Build.BRAND);
        Log.i(GameView.TAG, "      DEVICE: " + Build.DEVICE);
        Log.i(GameView.TAG, "         CPU: " + Build.CPU_ABI);
        Log.i(GameView.TAG, "        CPU2: " + Build.CPU_ABI2);
        Log.i(GameView.TAG, "     DISPLAY: " + Build.DISPLAY);
        Log.i(GameView.TAG, " FINGERPRINT: " + Build.FINGERPRINT);
        Log.i(GameView.TAG, "    HARDWARE: " + Build.HARDWARE);
        Log.i(GameView.TAG, "        HOST: " + Build.HOST);
        Log.i(GameView.TAG, "" + Build.ID);
        Log.i(GameView.TAG, "MANUFACTURER: " + Build.MANUFACTURER);
        Log.i(GameView.TAG, "       MODEL: " + Build.MODEL);
        Log.i(GameView.TAG, "     PRODUCT: " + Build.PRODUCT);
        Log.i(GameView.TAG, "      SERIAL: " + Build.SERIAL);
        Log.i(GameView.TAG, "        TAGS: " + Build.TAGS);
        Log.i(GameView.TAG, "        USER: " + Build.USER);
        Log.i(GameView.TAG, "    CODENAME: " + Build.VERSION.CODENAME);
        Log.i(GameView.TAG, "     RELEASE: " + Build.VERSION.RELEASE);
        Log.i(GameView.TAG, "       TOTAL: " + devUUID.toString());

        return devUUID.toString();
    }

    private void getDeviceIPAddress(Activity activity) {
    }

    /**
     * Builds a 'key=value|' string of device, screen, hardware and SDK facts, each pair ending in
     * '|', such as 'gameAppID=g|clientChannel=c|…|serviceId=s|'. network is getNetworkType's code,
     * hasNotchAndroidP is 1 or 0, and loginIP is deviceIPAddress as stored.
     */
    public String getDeviceInfo() {
        StringBuilder deviceInfo = new StringBuilder();
        String gameId = mSDK.getGameId();
        String curChannel = mSDK.getCurChannel();
        String deviceId = "";
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // deviceID stays empty until the SDK proxy reports its init finished, and it also requires
        // a telephony service.
        if (tm != null && null != mSDK && mSDK.mSDKInitFinished && GetAndroidId(this) != null) {
            deviceId = String.valueOf(GetAndroidId(this));
        }

        deviceInfo.append("gameAppID=").append(gameId).append("|");
        deviceInfo.append("clientChannel=").append(curChannel).append("|");
        deviceInfo.append("deviceID=").append(deviceId).append("|");
        deviceInfo.append("systemHardware=").append(Build.MODEL).append("|");
        deviceInfo.append("systemSoftware=").append(Build.VERSION.RELEASE).append("|");
        deviceInfo.append("cpuHardware=").append(Build.CPU_ABI).append("|");

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        deviceInfo.append("screenWidth=").append(displayMetrics.widthPixels).append("|");
        deviceInfo.append("screenHeight=").append(displayMetrics.heightPixels).append("|");
        deviceInfo.append("density=").append(displayMetrics.density).append("|");

        // Built here only if onCreate has not built it yet.
        if (mSysInfo == null) {
            mSysInfo = new SystemInfo();
            mSysInfo.GetSystemInfo();
        }

        deviceInfo.append("coreNum=").append(mSysInfo.mCpuNum).append("|");
        deviceInfo.append("memory=").append(mSysInfo.mMemTotalMB).append("|");

        String network = String.valueOf(getNetworkType());
        deviceInfo.append("network=").append(network).append("|");

        deviceInfo.append("model=").append(Build.MODEL).append("|");

        String macAddress = mSDK.getMacAddress();
        Log.i(GameView.TAG, "device mac address:" + macAddress);

        deviceInfo.append("macAddr=").append(macAddress).append("|");
        deviceInfo.append("loginIP=").append(deviceIPAddress).append("|");

        int hasNotchInScreenAPIP = hasNotchInScreenAndroidP() ? 1 : 0;
        deviceInfo.append("hasNotchAndroidP=").append(hasNotchInScreenAPIP).append("|");

        Log.i(GameView.TAG, "hasNotchAndroidP = " + hasNotchInScreenAPIP);

        String codeService = mSDK.GetServiceCode();
        deviceInfo.append("serviceCode=").append(codeService).append("|");

        Log.i(GameView.TAG, "serviceCode = " + codeService);

        deviceInfo.append("sdkID=").append(mSDK.getSDKId()).append("|");
        deviceInfo.append("serviceId=").append(mSDK.GetServiceId()).append("|");

        return deviceInfo.toString();
    }

    private static void micAction(final byte action) {
    }

    /**
     * Reached through MSG_SDK_INIT. It stores the Android ID in IMEI, which Report2GDT and
     * getDeviceID depend on, then lets the proxy run its own success handling.
     */
    public void initSdkSuccess() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            IMEI = GetAndroidId(this);
        }

        if (mSDK != null) {
            mSDK.initSdkSuccessHandler();
        }
    }

    /**
     * Called from onCreate right after the proxy is created, with the state saved there.
     */
    public void initTanWanSDK() {
        mSDK.Init(savedInstanceState);
    }

    /**
     * Bridge for the engine's role payment; rolePay parses the text on the UI thread.
     */
    public static void onRolePay(String orderInfo) {
        Message msg = new Message();
        msg.what = MSG_ON_ROLE_PAY;
        msg.obj = orderInfo;
        sHandlerMain.sendMessage(msg);
    }

    /**
     * Finds this app's own entry among installed packages, parses its first signing certificate as
     * X.509, and logs the certificate's details. It returns true only when the public key text
     * contains, and the serial number equals, the values written in the check. A missing package,
     * a missing signature or an unreadable certificate gives false.
     */
    private boolean checkSignature() {
        PackageInfo packageInfo = null;
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (PackageInfo info : packages) {
            if (info.packageName.equals(getPackageName())) {
                packageInfo = info;
                break;
            }
        }
        if (packageInfo == null) {
            return false;
        }
        if (packageInfo.signatures.length == 0 || packageInfo.signatures[0] == null) {
            return false;
        }

        byte[] signature = packageInfo.signatures[0].toByteArray();
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("")
                    .generateCertificate(new ByteArrayInputStream(signature));
            String publicKey = cert.getPublicKey().toString();
            String serialNumber = cert.getSerialNumber().toString();
            Log.i(GameView.TAG, "signName:" + cert.getSigAlgName());
            Log.i(GameView.TAG, "" + publicKey);
            Log.i(GameView.TAG, "signNumber:" + serialNumber);
            Log.i(GameView.TAG, "subjectDN:" + cert.getSubjectDN().toString());
            if (publicKey.contains("") && serialNumber.equals("")) {
                Log.i(GameView.TAG, "Signature match.");
                return true;
            }
            Log.i(GameView.TAG, "Signature mismatch.");
            return false;
        } catch (CertificateException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True when a running process named after this package has foreground importance; a null
     * process list counts as not foreground.
     */
    private boolean isAppOnForeground() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * DummyActivity receives the path under the 'videoPath' extra.
     */
    private void openVideoView(String videoPath) {
        Intent intent = new Intent(this, DummyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Sets sPayState before handing the order to the SDK, so the MSG_PAUSE and MSG_RESUME messages
     * sent afterwards carry arg1 = 1. Nothing happens without the SDK.
     */
    public void BuyStone(int amount, String seqnum, int zoneid) {
        Log.i(GameView.TAG, "MainActivity.BuyStone: stone=" + amount + ",seqnum=" + seqnum
                + ", userName=" + mUserName + ", userId=" + mUserId + ", nickName=" + mNickName + ", zoneid=" + zoneid);
        if (mSDK == null) {
            return;
        }
        sPayState = true;
        mSDK.BuyStone(amount, seqnum, zoneid);
    }

    /**
     * Without a user center, the game terminates with intent 0. With one, it terminates only when
     * showExitPage returns true; on false the user center keeps control.
     */
    public void ExitApp() {
        if (mUserCenter == null) {
            terminateGame(0);
        } else if (mUserCenter.showExitPage(this)) {
            terminateGame(0);
        }
    }

    /**
     * Handles the end of a game session, and removes the GameView first. relogin 0 then ends the
     * process. Any other value keeps the app alive: 6 also logs out of the SDK, the engine network
     * and client version are set up again, and a fresh InitresView goes in at index 0 if none
     * exists.
     */
    public void GameViewExit(int relogin) {
        Log.i(GameView.TAG, "Receive GameViewExit. relogin:" + relogin);
        if (mGameView != null) {
            mMainView.removeView(mGameView);
            mGameView = null;
        }
        if (relogin == 0) {
            finish();
            System.exit(0);
        } else {
            if (relogin == SDK_START_SWITCH) {
                if (mSDK != null) {
                    mSDK.LogoutGame(relogin);
                }
            }
            ModMudEngine.initNetwork();
            ModMudEngine.setClientVersion(GetmChannel(), GlobalSettings.mInnerVersion);
            if (mInitresView == null) {
                mInitresView = new InitresView(this);
                mMainView.addView(mInitresView.getView(), 0);
            }
        }
    }

    /**
     * Returns the SDK's configured channel when the proxy exists, otherwise the manifest channel
     * read in onCreate. reGetServerList sends it as the channel.
     */
    public String GetGamePlatform() {
        if (mSDK != null) {
            return mSDK.getCfgChannel();
        }
        return GlobalSettings.mChannel;
    }

    public GameView GetGameView() {
        return mGameView;
    }

    public InitresView GetInitView() {
        return mInitresView;
    }

    /**
     * Stores the role from getRoleInfo and passes it on to the user center when one is registered.
     */
    public void GetRoleInfo(GameRole role) {
        mGameRole = role;
        if (mUserCenter != null) {
            mUserCenter.pushGameRoleInfo(role);
        }
    }

    public void GetTencentFriendInfo() {
    }

    public void GetTencentMyInfo() {
    }

    /**
     * Current channel from the proxy, falling back to the manifest channel. onCreate and
     * GameViewExit pass it to the engine with the inner version.
     */
    public String GetmChannel() {
        if (mSDK != null) {
            return mSDK.getCurChannel();
        }
        return GlobalSettings.mChannel;
    }

    /**
     * Removes and destroys the init view, and does nothing when it is already gone.
     */
    public void HideInitView() {
        Log.i(GameView.TAG, "MainActivity.HideInitView()");
        if (mInitresView != null) {
            mMainView.removeView(mInitresView.getView());
            mInitresView.destroy();
            mInitresView = null;
        }
    }

    public void JoinPub(String serviceCode, int zoneid) {
        Log.i(GameView.TAG, "MainActivity.JoinPub: serviceCode=" + serviceCode + "" + zoneid);
    }

    /**
     * Starts the game screen without removing the init view. The init view switches to its loading
     * state, and a single GameView is created at index 0, beneath it, so the loading text stays
     * visible until HideInitView. Calling this again does not create a second GameView.
     */
    public void LaunchGame() {
        Log.i(GameView.TAG, "MainActivity.LaunchGame()");
        if (mInitresView != null) {
            mInitresView.hideLoginButtons();
            mInitresView.setLoadText();
        }
        if (mGameView == null) {
            hideNavigationBar();
            mGameView = new GameView(this);
            mMainView.addView(mGameView, 0);
        }
        GlobalSettings.mState = GlobalSettings.STATE_LAUNCHGAME;
    }

    /**
     * Takes the SDK's login map from SDKMSG_STARTGAME. The engine login is set only when
     * gameUserId, accessToken and userName are all present, and the device info only when given.
     * LaunchGame then runs unless SDEBUGMODE is on. Missing keys leave the fields null.
     */
    public void LaunchGameBySDK(TreeMap<String, String> data) {
        mAccessToken = data.get("accessToken");
        mUserName = data.get("userName");
        mUserId = data.get("userId");
        mNickName = data.get("nickName");
        String gameUserId = data.get("gameUserId");
        String deviceInfo = data.get("deviceInfo");
        Log.i(GameView.TAG, "MainActivity. LaunchGameBySDK: userName=" + mUserName
                + ", userId=" + mUserId + ", nickName=" + mNickName + ", gameUserId=" + gameUserId);
        if (gameUserId != null && mAccessToken != null && mUserName != null) {
            ModMudEngine.setLoginUserName(gameUserId, mAccessToken, mUserName);
        }
        if (deviceInfo != null) {
            ModMudEngine.setDeviceInfo(deviceInfo);
        }
        if (!SDEBUGMODE) {
            LaunchGame();
        }
    }

    /**
     * With the splash still shown, it is removed and destroyed, and a new InitresView is appended
     * on top. Without a splash, an init view is added at index 0 only if none exists, so it goes
     * beneath any GameView already there.
     */
    public void LeaveSplashView() {
        Log.i(GameView.TAG, "LeaveSplashView entered.");
        if (mSplashView != null) {
            Log.i(GameView.TAG, "remove SplashView, add AnnounceView");
            mMainView.removeView(mSplashView.getView());
            mSplashView.destroy();
            mSplashView = null;
            mInitresView = new InitresView(this);
            mMainView.addView(mInitresView.getView());
            return;
        }
        if (mInitresView == null) {
            Log.i(GameView.TAG, "add InitresView");
            mInitresView = new InitresView(this);
            mMainView.addView(mInitresView.getView(), 0);
        }
    }

    /**
     * true opens the URL with a system ACTION_VIEW intent. false passes it to the SDK proxy, and
     * nothing happens without one.
     */
    public void OpenUrl(String url, boolean innerBrowse) {
        Log.i(GameView.TAG, "OpenUrl:" + url);
        if (innerBrowse) {
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            if (mSDK != null) {
                mSDK.OpenUrl(url);
            }
        }
    }

    /**
     * Removes the splash in either case. The video is skipped when the display's shorter side is
     * 480 pixels or less: 800x480 gives 480 and is skipped, while 1280x720 gives 720 and opens
     * DummyActivity.
     */
    public void PlayVideoImpl(String videoPath) {
        if (mSplashView != null) {
            Log.i(GameView.TAG, "remove SplashView, play video");
            mMainView.removeView(mSplashView.getView());
            mSplashView.destroy();
            mSplashView = null;
        }
        Log.i(GameView.TAG, "at PlayVideoImpl:" + videoPath);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        if ((width < height ? width : height) <= 480) {
            return;
        }
        openVideoView(videoPath);
    }

    /**
     * With the SDK, the intent becomes 6 for an account switch or 5 for a fresh login, and is
     * stored in mStartIntent before terminateGame. Without the SDK it terminates with 0.
     */
    public void RestartApp(boolean switchAccount) {
        if (mSDK != null) {
            mStartIntent = switchAccount ? SDK_START_SWITCH : SDK_START_LOGIN;
            terminateGame(mStartIntent);
        } else {
            terminateGame(0);
        }
    }

    public void SafeSdkS2C(byte[] buf, int length) {
    }

    /**
     * Records the engine's assert text with the crash reporter in three ways: a log line, a
     * 'luaStack' user-data entry and a caught exception. It then shows a dialog whose only button
     * exits through ExitApp.
     */
    public void ShowException(String assertMsg) {
        Log.i(GameView.TAG, "assertMsg:" + assertMsg);
        BuglyLog.e("CrashReport", assertMsg);
        CrashReport.putUserData(getApplicationContext(), "luaStack", assertMsg);
        CrashReport.postCatchedException(new Exception(assertMsg));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("")
                .setMessage("亲爱的玩家，非常抱歉游戏运行中出现异常，请退出后重试.")
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.ExitApp();
                    }
                });
        builder.create().show();
    }

    /**
     * Shown on MSG_NOT_SUPPORT; its only button exits through ExitApp.
     */
    public void ShowNotSupport() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("")
                .setMessage("您的设备型号太旧，不能被本游戏支持.")
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.ExitApp();
                    }
                });
        builder.create().show();
    }

    public void SnapshotScreen() {
        Log.i(GameView.TAG, "onKeyDown: snapshotScreen.");
        GameView.sHandlerGameView.sendEmptyMessage(MSG_SNAPSHOT);
    }

    public void VideoStart() {
        Display display = getWindowManager().getDefaultDisplay();
        display.getWidth();
        display.getHeight();
    }

    /**
     * Runs before onCreate, so on the first launch mSDK is still null and nothing is forwarded. A
     * proxy left from an earlier instance receives the new context.
     */
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        if (mSDK != null) {
            mSDK.attachBaseContext(context);
        }
    }

    /**
     * Cocos2dx helper callback; it posts to mHandler so MsgHandler closes the edit-box dialog.
     */
    @Override
    public void closeEditTextDialog() {
        Message msg = new Message();
        msg.what = MsgHandler.HANDLER_CLOSE_EDITBOX_DIALOG;
        msg.obj = null;
        mHandler.sendMessage(msg);
    }

    /**
     * Copies on the GL thread, so nothing happens while there is no GameView. The text after the
     * first '//' is a path under the resource directory, and 'capture/' is removed from it for the
     * target name: 'x//capture/a.png' copies resDir/capture/a.png to SD/targetDir/a.png. An fn
     * without '//' ends in the catch, as do I/O errors, and the target directory is not created
     * here.
     */
    public void copyFile(final String fn, final String targetDir) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] parts = fn.split("//");
                    Log.e(GameView.TAG, parts[1]);
                    String sourceFile = InitresView.getResDir() + File.separator + parts[1];
                    String targetName = parts[1].replaceAll("capture/", "");
                    File targetFile = new File(InitresView.getSDPath() + File.separator + targetDir
                            + File.separator + targetName);
                    Log.i(GameView.TAG, "copyFile:" + sourceFile + " -> " + targetFile.getAbsolutePath());
                    InputStream in = new FileInputStream(sourceFile);
                    OutputStream out = new FileOutputStream(targetFile.getAbsolutePath());
                    byte[] buf = new byte[1024];
                    int nread;
                    while ((nread = in.read(buf)) > 0) {
                        out.write(buf, 0, nread);
                    }
                    in.close();
                    out.close();
                    Log.i(GameView.TAG, "copyFile success! :" + targetFile.getAbsolutePath());
                } catch (Exception e) {
                    Log.e(GameView.TAG, "copyFile failed!" + e);
                }
            }
        });
    }

    /**
     * Copies resDir/fn to targetFileName on external storage, on the GL thread. It then switches
     * to the UI thread for the saved-file toast, because toasts must be shown there. Any failure
     * is only logged and shows no toast.
     */
    public void copySimpleFile(final String fn, final String targetFileName) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.i(GameView.TAG, "copySimpleFile: from:" + fn + "" + targetFileName);
                try {
                    String sourceFile = InitresView.getResDir() + File.separator + fn;
                    Log.i(GameView.TAG, "sourceFile:" + sourceFile);
                    File targetFile = new File(InitresView.getSDPath() + File.separator + targetFileName);
                    Log.i(GameView.TAG, "targetFile:" + targetFile.getAbsolutePath());
                    InputStream in = new FileInputStream(sourceFile);
                    OutputStream out = new FileOutputStream(targetFile.getAbsolutePath());
                    byte[] buf = new byte[1024];
                    int nread;
                    while ((nread = in.read(buf)) > 0) {
                        out.write(buf, 0, nread);
                    }
                    in.close();
                    out.close();
                    Log.i(GameView.TAG, "copySimpleFile done. ");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.instanceTest, "文件已保存至：存储卡/" + targetFileName,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    Log.e(GameView.TAG, "copySimpleFile failed, " + e.toString());
                }
            }
        });
    }

    /**
     * Reached from snapShotFinish. Without a share pending, the file is copied on the GL thread to
     * rxjh/screenshot on external storage, named by whatever follows the first 'screenshot' in the
     * path. So '/a/screenshot_1.png' becomes SD/rxjh/screenshot_1.png, read from the path with
     * '//' collapsed to '/'. With a share pending, the path goes to MSG_SHARE_SNAPSHOT and is not
     * copied.
     */
    public void copySnapShot(final String filePath) {
        if (!sIsShare) {
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String[] parts = filePath.split("screenshot");
                        File targetFile = new File(InitresView.getSDPath() + "/rxjh/screenshot" + parts[1]);
                        String sourceFile = filePath.replace("//", "/");
                        InputStream in = new FileInputStream(sourceFile);
                        OutputStream out = new FileOutputStream(targetFile.getAbsolutePath());
                        byte[] buf = new byte[1024];
                        int nread;
                        while ((nread = in.read(buf)) > 0) {
                            out.write(buf, 0, nread);
                        }
                        in.close();
                        out.close();
                        Log.i(GameView.TAG, "copySnapShot success! :" + targetFile.getAbsolutePath());
                    } catch (Exception e) {
                        Log.i(GameView.TAG, "copySnapShot failed!" + e);
                    }
                }
            });
        } else {
            Message sendShareData = new Message();
            sendShareData.what = MainActivity.MSG_SHARE_SNAPSHOT;
            sendShareData.obj = filePath;
            sHandlerMain.sendMessage(sendShareData);
        }
    }

    /**
     * Shown by onKeyDown when the SDK does not take the back key. Confirm goes through ExitApp,
     * and the neutral button only dismisses.
     */
    public void createExitAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("").setMessage("确定要退出游戏吗？")
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.ExitApp();
                    }
                }).setNeutralButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();
    }

    /**
     * Only move events from a D-pad or joystick are examined. When both hat axes read exactly 0,
     * the stick position x and y goes to the engine on the GL thread and the event is consumed. A
     * pressed hat, or any other event, goes to normal dispatch.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && ((event.getSource() & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD
                || (event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK)) {
            float hatX = event.getAxisValue(MotionEvent.AXIS_HAT_X);
            float hatY = event.getAxisValue(MotionEvent.AXIS_HAT_Y);
            if (Float.compare(hatX, 0.0f) == 0 && Float.compare(hatY, 0.0f) == 0) {
                final float x = event.getX();
                final float y = event.getY();
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        ModMudEngine.onJoyStickEvent(x, y);
                    }
                });
                return true;
            }
            return super.dispatchGenericMotionEvent(event);
        }
        return super.dispatchGenericMotionEvent(event);
    }

    /**
     * Every key event, down and up, is copied to the engine on the GL thread before normal
     * dispatch, so onKeyDown still sees the back key afterwards.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int action = event.getAction();
        final int keyCode = event.getKeyCode();
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                ModMudEngine.onJoyKeyEvent(action, keyCode);
            }
        });
        return super.dispatchKeyEvent(event);
    }

    public TreeMap<String, String> getLoginData() {
        return loginData;
    }

    public String getVoiceAppId() {
        return GlobalSettings.yunva_apiId;
    }

    /**
     * Sent as uid in the server-list request; empty without the SDK proxy.
     */
    public String getmUserId() {
        if (mSDK != null) {
            return mSDK.getUserId();
        }
        Log.i(GameView.TAG, "main getmUserId is null");
        return "";
    }

    /**
     * Reached from MSG_SDK_LOGOUT_SUCCESS with the type as an Integer in obj. It lets GameView run
     * its exit path, and nothing happens without a GameView.
     */
    public void handleSDKLogout(int type) {
        Log.i(GameView.TAG, "MainActivity.handleSDKLogout: " + type);
        if (mGameView != null) {
            mGameView.onMsgExit(type);
        }
    }

    /**
     * Reached from MSG_OPPO_GAME_CENTER with arg1; onRequestIsOppoGameCenter later returns the
     * stored value.
     */
    public void handleSetIsGameCenter(int isGameCenter) {
        Log.i(GameView.TAG, "MainActivity: handleSetIsGameCenter");
        oppoGameCenter = isGameCenter;
    }

    /**
     * Sets gameLoaded, which lets battery changes reach the engine. It always stops the message
     * service first, so an old schedule never runs alongside a new one. Null or empty data leaves
     * the service stopped. Otherwise the parsed list is started and the raw text saved through
     * InitresView. A JSON error propagates after the stop.
     */
    public void handleSetPushServiceData(String data) throws JSONException {
        gameLoaded = true;
        Log.i(GameView.TAG, "handleSetPushServiceData:" + data);
        stopMessageService();
        if (data != null && !data.isEmpty()) {
            ArrayList<LocalNotification> notificationList = getNotificationList(data);
            if (notificationList != null) {
                startMessageService(notificationList);
                InitresView.writePushService(data);
            }
        }
    }

    /**
     * From API 19, the sticky immersive flag keeps the bars hidden again after the user swipes
     * them in. Older releases can only dim them with the low-profile flag.
     */
    public void hideNavigationBar() {
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Results, including request code 200 from the write-settings screen, go to the SDK proxy and
     * then to the share SDK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSDK != null) {
            mSDK.onActivityResult(requestCode, resultCode, data);
        }
        LtsSdkInterface.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        Log.i(GameView.TAG, "onBackPressed");
        super.onBackPressed();
        if (mSDK != null) {
            mSDK.onBackPressed();
        }
        LtsSdkInterface.getInstance().onBackPressed();
    }

    /**
     * Passed on to both SDKs, and to the init view while it exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mSDK != null) {
            mSDK.onConfigurationChanged(newConfig);
        }
        LtsSdkInterface.getInstance().onConfigurationChanged(newConfig);
        if (mInitresView != null) {
            mInitresView.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Sets up everything the rest of the class assumes. The no-title and fullscreen flags come
     * before setContentView, because window features must be requested before content is set.
     * instanceTest, sHandlerMain and mSDK are created before the SDK init, so SDK callbacks can
     * already post messages.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(GameView.TAG, "MainActivity onCreate: " + Thread.currentThread().getId());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Later instances leave instanceTest pointing at the first one.
        if (instanceTest == null) {
            instanceTest = this;
        }
        sHandlerMain = new MainHandler(this);
        this.savedInstanceState = savedInstanceState;
        mSDK = new MsdkProxy(this);
        initTanWanSDK();
        initLTShareSDK();
        // Each new activity starts with no payment in progress.
        if (sPayState != null) {
            sPayState = false;
        }
        mHandler = new MsgHandler(this);
        processID = android.os.Process.myPid();
        dumpProcessMemory("MainActivity onCreate: " + Thread.currentThread().getId());
        dumpProcessMemory("MainActivity After MSDK Init");

        try {
            // The launcher's 'intent' extra chooses login or account switch. A missing bundle, a 0
            // value (which getInt also returns for an absent key) or any error reading it all mean
            // a fresh login (5).
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mStartIntent = extras.getInt("intent");
                if (mStartIntent == SDK_START_INVALID) {
                    mStartIntent = SDK_START_LOGIN;
                }
                Log.i(GameView.TAG, "MainActivity.onCreate: mSDKStartIntent=" + mStartIntent);
            } else {
                Log.i(GameView.TAG, "MainActivity.onCreate: No bundle.");
                mStartIntent = SDK_START_LOGIN;
            }
        } catch (Exception e) {
            mStartIntent = SDK_START_LOGIN;
        }

        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        // Manifest meta-data fills GlobalSettings. A missing key gives null from getString and 0
        // from getInt, but with no meta-data at all the first read throws and no later field is
        // set. The CDN directory is built as '/<dir>/<name>/', so dir 'res' and name 'ch' give
        // '/res/ch/'.
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            GlobalSettings.yunva_apiId = String.valueOf(appInfo.metaData.getInt("YUNVA_AppId"));
            GlobalSettings.mAssertServer = appInfo.metaData.getString("operator.assertserver.ip");
            GlobalSettings.mAssertPort = appInfo.metaData.getInt("operator.assertserver.port");
            GlobalSettings.mChannel = appInfo.metaData.getString("operator.name");
            GlobalSettings.mInnerVersion = appInfo.metaData.getInt("operator.inner.version");
            GlobalSettings.mCdnServer = appInfo.metaData.getString("operator.updateserver.ip");
            GlobalSettings.mCdnServer1 = appInfo.metaData.getString("operator.updateserver.ip1");
            GlobalSettings.mCdnServer2 = appInfo.metaData.getString("operator.updateserver.ip2");
            GlobalSettings.mCdnServer3 = appInfo.metaData.getString("operator.updateserver.ip3");
            GlobalSettings.mCdnDir = "/" + appInfo.metaData.getString("operator.updateserver.dir") + "/"
                    + appInfo.metaData.getString("operator.name") + "/";
            GlobalSettings.mCdnKdistDir = "/" + appInfo.metaData.getString("operator.updateserver.dir") + "/kdist/";
            GlobalSettings.mCdnPort = appInfo.metaData.getInt("operator.updateserver.port");
            GlobalSettings.mCfgServer = appInfo.metaData.getString("operator.cfgserver.ip");
            GlobalSettings.mCfgServer1 = appInfo.metaData.getString("operator.cfgserver.ip1");
            GlobalSettings.mCfgServer2 = appInfo.metaData.getString("operator.cfgserver.ip2");
            GlobalSettings.mCfgServer3 = appInfo.metaData.getString("operator.cfgserver.ip3");
            GlobalSettings.mCfgDir = "/" + appInfo.metaData.getString("operator.cfgserver.dir") + "/";
            GlobalSettings.mCfgPort = appInfo.metaData.getInt("operator.cfgserver.port");
            GlobalSettings.mHttpsAssertPort = appInfo.metaData.getInt("operator.assertserver.https.port");
            GlobalSettings.mHttpsCdnPort = appInfo.metaData.getInt("operator.updateserver.https.port");
            GlobalSettings.mHttpsCfgPort = appInfo.metaData.getInt("operator.cfgserver.https.port");
            GlobalSettings.mUseHttps = appInfo.metaData.getBoolean("useHttps");
            GlobalSettings.mServerWithRoleURL = appInfo.metaData.getString("serverWithRoleURL");
        } catch (Exception e) {
            Log.e(GameView.TAG, e.toString());
        }

        // Version text for the client, made of version name and code, the inner version read
        // above, and the model and release.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            GlobalSettings.mAndroidVersion = "  Version " + packageInfo.versionName + "_" + packageInfo.versionCode
                    + "(" + GlobalSettings.mInnerVersion + ") Model: " + Build.MODEL + "" + Build.VERSION.RELEASE;
        } catch (Exception e) {
        }

        dumpProcessMemory("Before ModMudEngine InitNetWork");
        // The strong field keeps the clipboard manager for this activity, and the weak reference
        // serves the static clipboard helpers.
        mClipBoard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        sClipBoardWRef = new WeakReference<ClipboardManager>(mClipBoard);
        getDeviceID();
        // The engine's network layer is initialised and then given the channel, which GetmChannel
        // takes from the proxy created above.
        ModMudEngine.initNetwork();
        ModMudEngine.setClientVersion(GetmChannel(), GlobalSettings.mInnerVersion);
        dumpProcessMemory("After ModMudEngine InitNetWork");

        // From API 28, the window may extend into the short-edge cutout area.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }

        // The splash view is the only child at first; LeaveSplashView later replaces it with the
        // init view.
        mMainView = new MainLayout(this);
        mSplashView = new SplashView(this);
        mMainView.addView(mSplashView.getView());
        setContentView(mMainView);

        mSysInfo = new SystemInfo();
        mSysInfo.GetSystemInfo();
        Log.i(GameView.TAG, "CpuNum = " + mSysInfo.mCpuNum + "; CpuFreqz = " + mSysInfo.mCpuFreqMHz + ""
                + mSysInfo.mMemTotalMB + "");

        // Hands this activity to Cocos2dxHelper. As this class implements Cocos2dxHelperListener,
        // the helper routes its dialog, edit-box and GL-thread requests to the overrides here.
        Cocos2dxHelper.init(this);

        // registered in onResume, unregistered in onPause
        batteryBroadcastReceiver = new BatteryBroadcastReceiver();
        networkBoradCastReceiver = new NetworkBoradCastReceiver();

        // Immersive mode and cutout handling are applied once here; onWindowFocusChanged reapplies
        // the bar flags later.
        hideNavigationBar();
        adjustDisplayCutoutMode();
        getDeviceIPAddress(this);
        ModMudEngine.pushInfo(this);
    }

    /**
     * Forwards to both SDKs and closes the user center, then calls terminateGame(0). With a
     * GameView left, that asks the view to exit; without one, it finishes and calls
     * System.exit(0).
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSDK != null) {
            mSDK.onDestroy();
        }
        LtsSdkInterface.getInstance().onDestroy();
        Log.i(GameView.TAG, "Activity OnDestroy");
        if (mUserCenter != null) {
            mUserCenter.hide();
            mUserCenter.destroy();
        }
        voiceOnDestroy();
        terminateGame(0);
    }

    /**
     * Back is always consumed: if the SDK's Exit returns true, the SDK has taken it, and otherwise
     * the game's exit alert appears. Every other key returns false without the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(GameView.TAG, "keycode " + keyCode + " is pressed");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSDK != null && mSDK.Exit()) {
                Log.i(GameView.TAG, "onKeyDown mSDK not null");
            } else {
                Log.i(GameView.TAG, "onKeyDown mSDK is null");
                createExitAlert();
            }
            return true;
        }
        return false;
    }

    /**
     * Estimates the soft keyboard height as the GameView height minus the window's visible frame
     * height, so a 1080-pixel view with 620 visible gives 460. The value goes to GameView as
     * MSG_IME_CHANGED, and nothing is sent without a GameView or its handler.
     */
    protected void onLayoutChanged() {
        if (mGameView == null) {
            return;
        }
        Rect rect = new Rect();
        mMainView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom - rect.top;
        int imeHeight = mGameView.getHeight() - visibleHeight;
        Log.i(GameView.TAG, "IME Height " + imeHeight);
        if (GameView.sHandlerGameView != null) {
            Message msg = new Message();
            msg.what = MSG_IME_CHANGED;
            msg.arg1 = imeHeight;
            GameView.sHandlerGameView.sendMessage(msg);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mSDK != null) {
            mSDK.onNewIntent(intent);
        }
        LtsSdkInterface.getInstance().onNewIntent(intent);
    }

    /**
     * Pause goes to both SDKs and to GameView, with arg1 = 1 while sPayState is set. The user
     * center is hidden, and the two receivers registered in onResume are removed, keeping the
     * register and unregister calls paired.
     */
    @Override
    protected void onPause() {
        Log.i(GameView.TAG, "Activity OnPause");
        super.onPause();
        if (mSDK != null) {
            mSDK.onPause();
        }
        LtsSdkInterface.getInstance().onPause();
        if (GameView.sHandlerGameView != null) {
            Message msg = new Message();
            msg.what = MSG_PAUSE;
            msg.arg1 = sPayState ? 1 : 0;
            GameView.sHandlerGameView.sendMessage(msg);
        }
        if (mUserCenter != null) {
            mUserCenter.hide();
        }
        unregisterReceiver(batteryBroadcastReceiver);
        unregisterReceiver(networkBoradCastReceiver);
        voiceOnPause();
    }

    public void onPlayComplete() {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                ModMudEngine.onVoiceRecordFinishPlay();
            }
        });
    }

    public void onPlayException() {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                ModMudEngine.onVoiceRecordFinishPlay();
            }
        });
    }

    public void onPlayStart() {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                ModMudEngine.onVoiceRecordStartPlay();
            }
        });
    }

    public void onReGetAnnouncementDone() {
        Log.i(GameView.TAG, "onReGetAnnouncementDone");
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                ModMudEngine.onReGetAnnouncementDone();
            }
        });
    }

    public void onReGetServerlistDone() {
        Log.i(GameView.TAG, "onReGetServerlistDone");
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                ModMudEngine.onReGetServerlistDone();
            }
        });
    }

    @Override
    protected void onRestart() {
        Log.i(GameView.TAG, "Activity onRestart");
        super.onRestart();
        if (mSDK != null) {
            mSDK.onRestart();
        }
        LtsSdkInterface.getInstance().onRestart();
    }

    /**
     * Mirror of onPause: the SDKs and GameView are told, and the user center is shown. After the
     * app has been in the background, the user center also shows its pause page. The receivers are
     * registered on every resume, which is why onPause must unregister them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(GameView.TAG, "Activity OnResume");
        if (mSDK != null) {
            mSDK.onResume();
        }
        LtsSdkInterface.getInstance().onResume();
        if (GameView.sHandlerGameView != null) {
            Message msg = new Message();
            msg.what = MSG_RESUME;
            msg.arg1 = sPayState ? 1 : 0;
            GameView.sHandlerGameView.sendMessage(msg);
        }
        if (mUserCenter != null) {
            mUserCenter.show();
        }
        if (mbAppBackground) {
            if (mUserCenter != null) {
                mUserCenter.showPausePage(this);
            }
        }
        registerReceiver(batteryBroadcastReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        registerReceiver(networkBoradCastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        voiceOnResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mSDK != null) {
            mSDK.onSaveInstanceState(outState);
        }
        LtsSdkInterface.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mSDK != null) {
            mSDK.onStart();
        }
        LtsSdkInterface.getInstance().onStart();
    }

    /**
     * mbAppBackground is set only when no foreground process of this package remains. Covering
     * this activity with another activity of the same app therefore does not set it.
     */
    @Override
    protected void onStop() {
        Log.i(GameView.TAG, "Activity OnStop");
        super.onStop();
        if (mSDK != null) {
            mSDK.onStop();
        }
        LtsSdkInterface.getInstance().onStop();
        if (!isAppOnForeground()) {
            mbAppBackground = true;
        }
    }

    /**
     * Reached from MSG_VOICE_RECORD_CREATED. A recording reaches the engine only when stopRecord
     * is set, the duration is at least 1000 ms and a URL exists: 800 ms is dropped and 1500 ms is
     * sent as 1500. stopRecord is cleared on every call, so each stop request accepts one result.
     */
    public void onVoiceRecordCreated(String filePath, long duration, final String fileUrl, String text) {
        Log.d(GameView.TAG, "onRecordFinish");
        if (stopRecord && duration >= 1000L) {
            final int length = (int) duration;
            if (fileUrl != null) {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        ModMudEngine.onVoiceRecordCreated(fileUrl, length);
                    }
                });
            }
        }
        stopRecord = false;
    }

    /**
     * Regaining focus, for example after a dialog, reapplies the immersive flags, since the system
     * can show the bars again in the meantime. The SDK is told of every focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideNavigationBar();
        }
        mSDK.onWindowFocusChanged(hasFocus);
    }

    /**
     * Fetches the announcement file from the config server on a new thread, and throws for any
     * status other than 200. The body is read to end of stream and decoded as UTF-8 into
     * sAnnouncement. MSG_RE_GET_ANNOUNCEMENT_DONE then makes onReGetAnnouncementDone tell the
     * engine on the GL thread.
     */
    public void reGetAnnouncement() {
        Log.i(GameView.TAG, "runnable -> reGetAnnouncement");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // a failed fetch keeps the previous text and reports nothing
                    HttpURLConnection conn = (HttpURLConnection) new URL(GlobalSettings.GetCfgPath()
                            + GlobalSettings.mAnnouncementFile).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(20000);
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("HTTP " + conn.getResponseCode());
                    }
                    InputStream istream = conn.getInputStream();
                    ByteArrayOutputStream byteout = new ByteArrayOutputStream();
                    byte[] rbuf = new byte[4096];
                    int nread;
                    while ((nread = istream.read(rbuf)) != -1) {
                        byteout.write(rbuf, 0, nread);
                    }
                    istream.close();
                    sAnnouncement = new String(byteout.toByteArray(), "UTF-8");
                    Log.i(GameView.TAG, "ReAnnouncement:" + sAnnouncement);
                    Message msg = new Message();
                    msg.what = MSG_RE_GET_ANNOUNCEMENT_DONE;
                    sHandlerMain.sendMessage(msg);
                } catch (Exception ex) {
                    Log.i(GameView.TAG, "get ReAnnouncement failed. " + ex.toString());
                }
            }
        }).start();
    }

    /**
     * Downloads the server list on a new thread, with the channel, inner version and uid in the
     * query. A body shorter than its stated length, a parse failure or an exception all end the
     * run without touching sServerList or telling the engine. Only a complete result replaces the
     * list and posts MSG_RE_GET_SERVERLIST_DONE.
     */
    public void reGetServerList() {
        Log.i(GameView.TAG, "runnable -> reGetServerList");
        new Thread(new Runnable() {
            @Override
            public void run() {
                ServerList list = new ServerList();
                InputStream istream = null;
                HttpURLConnection conn = null;

                try {
                    String url = GlobalSettings.GetCfgPath() + GlobalSettings.mServerListFile
                            + "?channel=" + MainActivity.this.GetGamePlatform()
                            + "&version=" + GlobalSettings.mInnerVersion
                            + "&uid=" + MainActivity.this.getmUserId();
                    Log.i(GameView.TAG, "ServerList file " + url);

                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestProperty("User-Agent", "PacificHttpClient");
                    conn.setRequestProperty("RANGE", "bytes=0-");
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(20000);
                    int len = conn.getContentLength();
                    int cnt = 0;
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                        throw new Exception("404 Error!");
                    }
                    istream = conn.getInputStream();
                    byte[] rbuf = new byte[4096];
                    int nread = 0;
                    ByteArrayOutputStream byteout = new ByteArrayOutputStream();
                    while ((nread = istream.read(rbuf, 0, 4096)) != 0 && nread != -1) {
                        byteout.write(rbuf, 0, nread);
                        cnt += nread;
                        if (cnt == len) {
                            break;
                        }
                    }

                    // A Content-Length of 5000 with the stream ending after 4096 bytes counts as
                    // truncated. When no length is sent, len is -1 and this check is skipped.
                    if (cnt != len && len > 0) {
                        return;
                    }
                    if (!list.parse(new String(byteout.toByteArray()))) {
                        return;
                    }

                    // an empty server list fails here and the previous list is kept
                    String versionMajor = list.versionMajor;
                    String versionInner = list.versionInner;
                    String firstServerIp = list.serverList.get(0).m_ip;
                    String firstServerPort = list.serverList.get(0).m_port;
                    list.dump();
                    // Assigned only after every check above, so readers never see a half-filled
                    // list.
                    sServerList = list;

                    Message msg = new Message();
                    msg.what = MSG_RE_GET_SERVERLIST_DONE;
                    sHandlerMain.sendMessage(msg);
                } catch (Exception ex) {
                    Log.i(GameView.TAG, "re get ServerList failed. " + ex.toString());
                } finally {
                    try {
                        if (istream != null)
                            istream.close();
                        if (conn != null)
                            conn.disconnect();
                    } catch (Exception ignored) {
                    }
                }
            }
        }).start();
    }

    /**
     * Only the most recent fragment is remembered, so removeFragment removes that one.
     */
    @Override
    public void onAttachFragment(Fragment attached) {
        super.onAttachFragment(attached);
        fragment = attached;
    }

    /**
     * Reached from MSG_REMOVE_FRAGMENT. It commits the removal and forgets the fragment, and does
     * nothing when none is held.
     */
    public void removeFragment() {
        if (fragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
            fragment = null;
        }
    }

    /**
     * Hands every engine callback in this class to the GameView's GL thread. While no GameView
     * exists, before LaunchGame or after GameViewExit, the runnable is discarded without notice,
     * so callbacks in that period are lost.
     */
    @Override
    public void runOnGLThread(Runnable runnable) {
        if (mGameView != null) {
            mGameView.queueEvent(runnable);
        }
    }

    /**
     * Reached from MSG_PLAY_VIDEO_DONE with the code as an Integer in obj.
     */
    public void sendVideoPlayErrorCode(final int code) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                ModMudEngine.onVideoPlayFinish(code);
            }
        });
    }

    /**
     * A null map clears loginData but leaves loginDataFlag unchanged; only SDKMSG_STARTGAME lowers
     * the flag.
     */
    public void setLoginData(TreeMap<String, String> data) {
        loginData = data;
        if (data != null) {
            loginDataFlag = true;
        }
    }

    /**
     * Cocos2dx helper callback; MsgHandler builds and shows the dialog from the posted title and
     * message.
     */
    @Override
    public void showDialog(String title, String message) {
        Message msg = new Message();
        msg.what = MsgHandler.HANDLER_SHOW_DIALOG;
        msg.obj = new MsgHandler.DialogMessage(title, message);
        mHandler.sendMessage(msg);
    }

    /**
     * All edit-box settings travel to MsgHandler in one EditBoxMessage.
     */
    @Override
    public void showEditTextDialog(String title, String message, int inputMode, int inputFlag,
                                   int returnType, int maxLength) {
        Message msg = new Message();
        msg.what = MsgHandler.HANDLER_SHOW_EDITBOX_DIALOG;
        msg.obj = new MsgHandler.EditBoxMessage(title, message, inputMode, inputFlag, returnType, maxLength);
        mHandler.sendMessage(msg);
    }

    /**
     * An empty list starts nothing. Otherwise MessageService receives the whole list as the
     * 'LocalNotificationList' extra.
     */
    public void startMessageService(ArrayList<LocalNotification> list) {
        if (list.size() == 0) {
            return;
        }
        Intent intent = new Intent(this, MessageService.class);
        intent.putExtra("LocalNotificationList", list);
        startService(intent);
    }

    public void stopMessageService() {
        stopService(new Intent(this, MessageService.class));
    }

    /**
     * Shared exit path, which always posts MSG_HIDE_INITVIEW first. With a GameView, an account
     * switch (6) becomes an SDK logout, and any other intent goes to GameView.onMsgExit. Without a
     * GameView, the activity finishes and the process exits at once.
     */
    public void terminateGame(int intent) {
        Log.i(GameView.TAG, "terminateGame" + intent);
        if (sHandlerMain != null) {
            sHandlerMain.sendEmptyMessage(MSG_HIDE_INITVIEW);
        }
        if (mGameView != null) {
            if (intent == SDK_START_SWITCH) {
                if (mSDK != null) {
                    mSDK.LogoutGame(intent);
                }
            } else {
                mGameView.onMsgExit(intent);
            }
        } else {
            Log.i(GameView.TAG, "terminateGame finish");
            finish();
            System.exit(0);
        }
    }

    /**
     * Carries no details about the change; getCurrentNetworkStatus can report the new type.
     */
    private class NetworkBoradCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                MainActivity.this.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        ModMudEngine.onDeviceNetworkChanged();
                    }
                });
            }
        }
    }

    /**
     * Turns each battery broadcast into a whole percent, so 180 of 200 gives 90. It forwards the
     * value only after gameLoaded has been set.
     */
    private class BatteryBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                final int level = rawLevel * 100 / scale;
                Log.i(GameView.TAG, "battery --> " + level);
                if (gameLoaded) {
                    MainActivity.this.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            ModMudEngine.onDeviceBatteryChanged(level);
                        }
                    });
                }
            }
        }
    }

    private class luaStackException extends Exception {
        public luaStackException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Runs each message posted to sHandlerMain on the main thread, whose looper it took when
     * onCreate created it. It holds the activity weakly, so queued messages do not keep a finished
     * activity alive, and drops messages once the activity is gone. The casts in each case rely on
     * arg1, arg2 and obj being packed as the posting bridge packed them.
     */
    static class MainHandler extends Handler {
        private WeakReference<MainActivity> m_wref;

        public MainHandler(MainActivity activity) {
            m_wref = new WeakReference<MainActivity>(activity);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            MainActivity activity = m_wref.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case MSG_SHOW_GAMEVIEW:
                    activity.LaunchGame();
                    break;
                case MSG_HIDE_INITVIEW:
                    activity.HideInitView();
                    break;
                case MSG_EXIT_APP:
                    // A true result from the SDK's Exit means it handles exiting itself. Only
                    // false, or no SDK, falls back to ExitApp.
                    if (mSDK != null) {
                        if (!mSDK.Exit()) {
                            Log.i(GameView.TAG, "MSG_EXIT_APP mSDK != null");
                            activity.ExitApp();
                        }
                    } else {
                        Log.i(GameView.TAG, "MSG_EXIT_APP mSDK == null");
                        activity.ExitApp();
                    }
                    break;
                case MSG_RESTART_APP:
                    activity.RestartApp(msg.arg1 == 1);
                    break;
                case MSG_PAYMENT:
                    activity.BuyStone(msg.arg1, (String) msg.obj, msg.arg2);
                    break;
                case MSG_JOINPUB:
                    activity.JoinPub((String) msg.obj, msg.arg1);
                    break;
                case MSG_OPENURL:
                    activity.OpenUrl((String) msg.obj, msg.arg1 == 1);
                    break;
                case SDKMSG_STARTGAME:
                    // After launching, the user center is created and shown only when no login
                    // data was stored since the last start; the flag is lowered either way.
                    activity.LaunchGameBySDK((TreeMap<String, String>) msg.obj);
                    if (!loginDataFlag && activity.mUserCenter != null) {
                        activity.mUserCenter.create(activity);
                        activity.mUserCenter.show();
                    }
                    loginDataFlag = false;
                    break;
                case SDKMSG_REG_USERCENTER:
                    // The SDK registers its user center here. From then on, ExitApp, onPause,
                    // onResume and onDestroy use it.
                    activity.mUserCenter = (IUserCenter) msg.obj;
                    break;
                case MSG_ROLEINFO:
                    activity.GetRoleInfo((GameRole) msg.obj);
                    break;
                case MSG_FRIENDINFO:
                    activity.GetTencentFriendInfo();
                    break;
                case MSG_MYINFO:
                    activity.GetTencentMyInfo();
                    break;
                case MSG_LAUNCH:
                    activity.LaunchGame();
                    break;
                case MSG_LEAVE_SPLASH:
                    activity.LeaveSplashView();
                    break;
                case MSG_NOT_SUPPORT:
                    activity.ShowNotSupport();
                    break;
                case MSG_SHOW_EXCEPTION:
                    activity.ShowException((String) msg.obj);
                    break;
                case MSG_VIDEO_START:
                    activity.VideoStart();
                    break;
                case MSG_PLAY_VIDEO:
                    activity.PlayVideoImpl((String) msg.obj);
                    break;
                case MSG_SAFESDK_S2C:
                    activity.SafeSdkS2C((byte[]) msg.obj, msg.arg1);
                    break;
                case MSG_GAMEVIEW_EXIT:
                    activity.GameViewExit(msg.arg1);
                    break;
                case MSG_SNAP_SHOT_COPY:
                    activity.copySnapShot((String) msg.obj);
                    break;
                case MSG_PUSH_SERVICE:
                    try {
                        activity.handleSetPushServiceData((String) msg.obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_RE_GET_SERVERLIST:
                    activity.reGetServerList();
                    break;
                case MSG_RE_GET_ANNOUNCEMENT:
                    activity.reGetAnnouncement();
                    break;
                case MSG_RE_GET_ANNOUNCEMENT_DONE:
                    activity.onReGetAnnouncementDone();
                    break;
                case MSG_RE_GET_SERVERLIST_DONE:
                    activity.onReGetServerlistDone();
                    break;
                case MSG_SHARE_SNAPSHOT:
                    activity.onShareScreenSnapShotAndText((String) msg.obj);
                    break;
                case MSG_SHARE_TASKID:
                    activity.onShareTaskID((String) msg.obj);
                    break;
                case MSG_SHARE_ALL_FRIEND:
                // Both share kinds use the same web share, and only title, summary, imageUrl and
                // targetUrl are read from the map.
                case MSG_SHARE_GAME_FRIEND: {
                    HashMap<String, String> share = (HashMap<String, String>) msg.obj;
                    LtsSdkInterface.getInstance().ShareWeb(share.get("title"), share.get("summary"), share.get("imageUrl"),
                            share.get("imageUrl"), share.get("targetUrl"), activity.mShareListener);
                    break;
                }
                case MSG_SHARE_PHOTO_FRIEND:
                    LtsSdkInterface.getInstance().ShareImage("", "", ((HashMap<String, String>) msg.obj).get("filename"),
                            activity.getString(R.string.app_name), activity.mShareListener);
                    break;
                case MSG_SDK_LOGOUT_SUCCESS:
                    // obj must hold an Integer for the unboxing cast.
                    activity.handleSDKLogout((Integer) msg.obj);
                    break;
                case MSG_SET_SCREEN_BRIGHTNESS:
                    activity.handleSetScreenBrightness(msg.arg1);
                    break;
                case MSG_VOICE_RECORD_CREATED: {
                    RecordMessage record = (RecordMessage) msg.obj;
                    activity.onVoiceRecordCreated(record.filePath, record.voiceDuration, record.url, record.text);
                    break;
                }
                case MSG_PLAY_VIDEO_DONE:
                    activity.sendVideoPlayErrorCode((Integer) msg.obj);
                    break;
                case MSG_REMOVE_FRAGMENT:
                    activity.removeFragment();
                    break;
                case MSG_OPPO_GAME_CENTER:
                    activity.handleSetIsGameCenter(msg.arg1);
                    break;
                case MSG_PLAY_VOICE_FINISH:
                    activity.onPlayComplete();
                    break;
                case MSG_PLAY_VOICE_START:
                    activity.onPlayStart();
                    break;
                case MSG_PLAY_VOICE_ERROR:
                    activity.onPlayException();
                    break;
                case MSG_COPY_FILE: {
                    CopyFileInfo fileinfo = (CopyFileInfo) msg.obj;
                    activity.copyFile(fileinfo.source, fileinfo.target);
                    break;
                }
                case MSG_COPY_SIMPLE_FILE: {
                    CopyFileInfo fileinfo = (CopyFileInfo) msg.obj;
                    activity.copySimpleFile(fileinfo.source, fileinfo.target);
                    break;
                }
                case MSG_START_VOICE_RECORD_AFTER:
                    activity.startVoiceRecordAfter();
                    break;
                case MSG_SET_LAYOUT_SIZE:
                    setLayoutSize((Point) msg.obj);
                    break;
                case MSG_CHECK_STORAGE_PERMISSION:
                    activity.requestStoragePermission();
                    break;
                case MSG_CHECK_WRITE_SETTING_PERMISSION:
                    activity.requetWriteSettingPermission();
                    break;
                case SDK_MSG_SEND_GAME_PROCESS:
                    // the select-server state is received but not acted on
                    break;
                case SDK_MSG_OPEN_SDK_ACTIVITY:
                    // obj is turned into text with String.valueOf, so a null obj arrives as
                    // "null".
                    mSDK.OpenSDKActivity(String.valueOf(msg.obj));
                    break;
                case MSG_ON_ROLE_PAY:
                    activity.rolePay(String.valueOf(msg.obj));
                    break;
                case GIFTCODE_EXCHANGE_SUCCESS:
                    activity.onGiftcodeExchangeSuccess();
                    break;
                case GIFTCODE_EXCHANGE_FAIL:
                    activity.onGiftcodeExchangeFail((Integer) msg.obj);
                    break;
                case MSG_SDK_INIT:
                    activity.initSdkSuccess();
                    break;
                default:
                    break;
            }
        }
    }
}
