/*
 * Gathers device, app, user and config data into one process-wide singleton and turns it into
 * request headers and encoded identity strings for the SDK's network calls. The host calls
 * setApplication first, which starts the advertising-ID lookup and caches the signing digest. Next
 * it calls setActivity and initBaseDataparseLocal, which reads ltgame.cfg and shared preferences
 * into the local and network init beans. Then initBaseData fills mMapPhoneInfo on the UI thread.
 * getNetHeader, getNetSourceInfo, getOriginalOuaID and getServicecode read the shared map, user
 * info, game info and init beans, so data missing at call time yields empty or null entries.
 */
package com.zenmelin.sdk.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.util.DisplayMetrics;

import com.zenmelin.sdk.base.Listener.LTBaseSDKNoticeListener;
import com.zenmelin.sdk.base.bean.LTGameInfo;
import com.zenmelin.sdk.base.bean.LTInitDataInfo;
import com.zenmelin.sdk.base.bean.LTInitDataLocalInfo;
import com.zenmelin.sdk.base.bean.LTPropInfo;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.statistics.LTStatisticsHeartBeat;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.notch.LTHasNotchInScreen;
import com.zenmelin.sdk.utils.phonestate.LTGetAdvertisingIdClient;
import com.zenmelin.sdk.utils.phonestate.LTPhoneState;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import lt.org.apache.commons.codec.binary.Base64;

/**
 * Singleton holder of collected state; almost every getter returns the live shared object rather
 * than a copy, so callers that change a returned map or bean change what later headers contain.
 */
public class LTBaseDataCollector {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile LTBaseDataCollector instance;
    /**
     * Chooses which branch of getNetHeader runs: true sends plain device values for oUa, device,
     * deviceIM and deviceAndroidId; false sends placeholders plus the encrypted excode.
     */
    private boolean LTBaseIsOversea = false;
    private Activity mActivity;
    private Application mApplication;
    private String deviceUniqueId;
    private String apkFileMd5;
    private String apkSignInfo;
    /**
     * Filled by the background thread started in getGoogleAdvertisingId; initMapPhoneInfo copies
     * it into p_info_adid only if the thread finished before it runs.
     */
    private String GoogleAdvertisingId;
    private LTStatisticsHeartBeat mLTStatisticsHeartBeat;

    //H5组件
    public LTJsWebviewBase mLTJsWebviewBase;
    /**
     * Created lazily and reused: each getNetHeader call overwrites the same map instead of
     * building a new one.
     */
    private HashMap<String, String> mNetHeaderMap;
    /**
     * Extra header pairs copied into the header map last, so an entry here replaces a built-in
     * header with the same key.
     */
    private HashMap<String, String> mHreaderDataEx = new HashMap<>();
    /**
     * Device facts keyed by "p_info_*" names, filled by initMapPhoneInfo and read by every header
     * and code builder.
     */
    public HashMap<String, String> mMapPhoneInfo;
    private LTUserInfo userInfo = new LTUserInfo();
    private LTRoleInfo roleInfo = new LTRoleInfo();
    private LTGameInfo mGameInfo = new LTGameInfo();
    private LTBaseSDKNoticeListener mLTBaseSDKNoticeListener;
    private HashMap<String, LTPropInfo> propsMap;
    private LTInitDataLocalInfo localInitData = new LTInitDataLocalInfo();
    private LTInitDataInfo netInitData = new LTInitDataInfo();
    public boolean isopenLogforprop;

    /**
     * Each new collector gets a fresh random UUID session ID, which later becomes both the
     * sessionId header and, base64-encoded, the oToken header.
     */
    public LTBaseDataCollector() {
        netInitData.setSessionId(String.valueOf(UUID.randomUUID()));
        propsMap = new HashMap<>();
        mMapPhoneInfo = new HashMap<>();
    }

    private String getApkFileMD5Thread() {
        if (!LTSDKUtils.isEmpty(apkFileMd5)) {
            return apkFileMd5;
        }
        apkFileMd5 = "";
        return apkFileMd5;
    }

    /**
     * Returns at once if an ID is already cached or no Application is set yet; otherwise the
     * lookup runs on a new thread and the field is written only when it finishes.
     */
    private void getGoogleAdvertisingId() {
        Logs.fi("LTBaseSDKLog", " getGoogleAdvertisingId start ");
        if (!LTSDKUtils.isEmpty(GoogleAdvertisingId)) {
            return;
        }
        if (mApplication == null) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String advertisingId = LTGetAdvertisingIdClient.getAdvertisingIdInfo(mApplication).getId();
                    Logs.fi("LTBaseSDKLog", "getGoogleAdvertisingId advertisingId :  " + advertisingId);
                    GoogleAdvertisingId = advertisingId;
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Double-checked locking: the unsynchronized first check avoids taking the class lock once the
     * instance exists.
     */
    public static LTBaseDataCollector getInstance() {
        if (instance == null) {
            synchronized (LTBaseDataCollector.class) {
                if (instance == null) {
                    instance = new LTBaseDataCollector();
                }
            }
        }
        return instance;
    }

    /**
     * Properties.load reads an InputStream as ISO-8859-1, so the raw characters are turned back
     * into bytes and decoded as UTF-8 to recover non-Latin text. A missing key gives null,
     * getBytes then throws, the exception is logged, and null is returned.
     */
    private String getPropertyString(Properties props, String key) {
        String value = props.getProperty(key);
        try {
            value = new String(value.getBytes("ISO-8859-1"), "UTF-8");
        } catch (Exception ex) {
            Logs.fi("LTBaseSDKLog", "getPropertyString, props == " + props + " key = " + key);
        }
        return value;
    }

    public String getApkFileMd5() {
        return apkFileMd5;
    }

    /**
     * Computed once from mApplication and cached; an empty result is recomputed on the next call.
     */
    public String getApkSignMD5() {
        if (!LTSDKUtils.isEmpty(apkSignInfo)) {
            return apkSignInfo;
        }
        Logs.fi("LTBaseSDKLog", " getApkSignMD5 start");
        apkSignInfo = LTSDKUtils.getAppMD5Sign(mApplication);
        Logs.fi("LTBaseSDKLog", " getApkSignMD5 end");

        return apkSignInfo;
    }

    public Application getApplication() {
        return mApplication;
    }

    public String getBytesHumeChannelID() {
        String channel = "";
        return channel;
    }

    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public LTGameInfo getGameInfo() {
        return mGameInfo;
    }

    public String getHeaderUserLocale() {
        String locale = "";

        return locale;
    }

    public LTBaseSDKNoticeListener getLTBaseSDKNoticeListener() {
        return mLTBaseSDKNoticeListener;
    }

    public LTPropInfo getLTPropInfo(String key) {
        return propsMap.get(key);
    }

    /**
     * Created lazily through the singleton's setter on first use.
     */
    public LTStatisticsHeartBeat getLTStatisticsHeartBeat() {
        if (mLTStatisticsHeartBeat == null) {
            LTBaseDataCollector.getInstance().setLTStatisticsHeartBeat(new LTStatisticsHeartBeat());
        }
        return mLTStatisticsHeartBeat;
    }

    public LTInitDataLocalInfo getLocalInitData() {
        return localInitData;
    }

    public HashMap<String, String> getMapPhoneInfo() {
        return mMapPhoneInfo;
    }

    /**
     * Rebuilds the shared header map in place: values come from mGameInfo, localInitData,
     * netInitData, userInfo and mMapPhoneInfo. Identity fields such as user IDs, user name, phone
     * and email are base64-encoded before being normalised by getHeaderValue.
     */
    public HashMap<String, String> getNetHeader() {
        if (mNetHeaderMap == null) {
            mNetHeaderMap = new HashMap<>();
        }

        // Removes any Content-Type left in the reused map so it is not sent with the next request.
        if (mNetHeaderMap.containsKey("Content-Type")) {
            mNetHeaderMap.remove("Content-Type");
        }

        // Pipe-joined triple of SDK, game and resource versions, for example "3.1|1.2.0|45" when
        // those three values are set.
        String version = LTSDKUtils.getHeaderValue(LTBaseConstant.SDKVER) + "|"
                + LTSDKUtils.getHeaderValue(mGameInfo.getGameVersion()) + "|"
                + LTSDKUtils.getHeaderValue(mGameInfo.getGameResVersion());
        mNetHeaderMap.put("version", version);
        mNetHeaderMap.put("oService", LTSDKUtils.getHeaderValue(localInitData.getServiceId()));
        mNetHeaderMap.put("oChannel", LTSDKUtils.getHeaderValue(localInitData.getChannelId()));
        mNetHeaderMap.put("opid", LTSDKUtils.getHeaderValue(localInitData.getOpid()));
        mNetHeaderMap.put("workNetType", LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_devicetype")));
        // Reads mActivity, so setActivity must have run before headers are built.
        mNetHeaderMap.put("networkSubType", String.valueOf(LTSDKUtils.getNetWorkSubType(mActivity)));
        mNetHeaderMap.put("oUser", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserID())));
        mNetHeaderMap.put("useridV1", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserID_V1())));
        mNetHeaderMap.put("useridV2", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserID_V2())));
        mNetHeaderMap.put("palmId", "0");
        mNetHeaderMap.put("oRole", LTSDKUtils.getHeaderValue(""));
        mNetHeaderMap.put("oServer", LTSDKUtils.getHeaderValue(""));
        mNetHeaderMap.put("roleLevel", LTSDKUtils.getHeaderValue(""));
        mNetHeaderMap.put("roleVipLevel", LTSDKUtils.getHeaderValue(""));
        mNetHeaderMap.put("actionId", "0");
        mNetHeaderMap.put("gameType", "0");
        mNetHeaderMap.put("deviceGroupId", LTSDKUtils.getHeaderValue(localInitData.getDeviceGroupId()));
        mNetHeaderMap.put("localeId", LTSDKUtils.getHeaderValue(localInitData.getLocaleId()));
        mNetHeaderMap.put("deviceSerial", LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_serial")));
        mNetHeaderMap.put("sessionId", LTSDKUtils.getHeaderValue(netInitData.getSessionId()));
        mNetHeaderMap.put("oToken", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(netInitData.getSessionId())));
        mNetHeaderMap.put("userName", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserName())));
        mNetHeaderMap.put("User-Agent", LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_ua")));
        mNetHeaderMap.put("advertising_id", LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_adid")));
        mNetHeaderMap.put("deviceUniqueID", LTSDKUtils.getHeaderValue(""));
        mNetHeaderMap.put("userPhone", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserPhone())));
        mNetHeaderMap.put("userEmail", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserEmail())));
        mNetHeaderMap.put("deviceIDFV", "0");
        // These map values are put without getHeaderValue, so a key that initMapPhoneInfo has not
        // filled yet is sent as null.
        mNetHeaderMap.put("cpuInfo", mMapPhoneInfo.get("p_info_cpuinfo"));
        mNetHeaderMap.put("apkMd5", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(apkFileMd5)));
        mNetHeaderMap.put("signKey", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(mMapPhoneInfo.get("p_info_apksignkey"))));
        mNetHeaderMap.put("ISEmulator", mMapPhoneInfo.get("p_info_isemulator"));
        mNetHeaderMap.put("logDeviceId", LTSDKUtils.getLogDeviceId(mActivity));
        mNetHeaderMap.put("gpuinfo", LTBaseConstant.GetHeaderGpuInfo());
        mNetHeaderMap.put("phoneinfojson", mMapPhoneInfo.get("p_info_phoneinfojson"));

        // Both branches end up asking getHeaderValue for a language value; the non-empty branch
        // just passes the locale through.
        if (LTSDKUtils.isEmpty(getHeaderUserLocale())) {
            mNetHeaderMap.put("olanguage", LTSDKUtils.getHeaderValue(""));
        } else {
            mNetHeaderMap.put("olanguage", LTSDKUtils.getHeaderValue(getHeaderUserLocale()));
        }

        mNetHeaderMap.put("olocalcode", LTSDKUtils.getHeaderValue(LTSDKUtils.getLocale()));

        mNetHeaderMap.put("houstonDeviceId", LTSDKUtils.getHeaderValue(getmHoustonDevicesId()));
        mNetHeaderMap.put("oaid", LTSDKUtils.getHeaderValue(getmOaid()));
        mNetHeaderMap.put("appsflyerid", LTSDKUtils.getHeaderValue(""));
        mNetHeaderMap.put("deviceOAID", LTSDKUtils.getHeaderValue(getmOaid()));
        mNetHeaderMap.put("cpuabi", mMapPhoneInfo.get("p_info_cpuabi"));
        mNetHeaderMap.put("cpuabilist", mMapPhoneInfo.get("p_info_cpuabilist"));

        mNetHeaderMap.put("gameVersionCode", LTBaseDataCollector.getInstance().getGameInfo().getGameVersionCode());

        // Oversea builds send the readable device string from getOriginalOuaID and the raw IMEI
        // and Android ID. Other builds send placeholders and rely on the encrypted excode put in
        // the else branch.
        if (LTBaseIsOversea) {
            mNetHeaderMap.put("oUa", getOriginalOuaID());
            String device = LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_mac"));
            // Only the MAC is real here; the other two slots of the "mac|0|0" triple are fixed
            // zeros.
            device = device + "|" + "0" + "|" + "0";
            mNetHeaderMap.put("device", device);
            mNetHeaderMap.put("deviceIM", LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_imei")));
            mNetHeaderMap.put("deviceAndroidId", LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_androidid")));
        } else {
            mNetHeaderMap.put("oUa", "");
            mNetHeaderMap.put("deviceIM", "");
            mNetHeaderMap.put("deviceAndroidId", "0");
            mNetHeaderMap.put("device", "0|0|0");
            mNetHeaderMap.put("sdkheaderversion", "2.0");
            String excode = LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_excode"));
            mNetHeaderMap.put("excode", excode);
        }

        String bytesHumeChannelID = getBytesHumeChannelID();
        // Turns the literal text "null" into an empty header value.
        if (bytesHumeChannelID.equals("null")) {
            bytesHumeChannelID = "";
        }
        mNetHeaderMap.put("bytesHumeChannelID", bytesHumeChannelID);
        mNetHeaderMap.put("ZenmeLinID", netInitData.getZenmelinId());
        // Applied last so these extra pairs override any built-in header of the same name.
        if (mHreaderDataEx != null) {
            for (Map.Entry<String, String> entry : mHreaderDataEx.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                mNetHeaderMap.put(key, value);
            }
        }
        return mNetHeaderMap;
    }

    public LTInitDataInfo getNetInitData() {
        return netInitData;
    }

    /**
     * Produces "mac|-|-|model|firmwareos|X", where X is StringTransformation applied to
     * screensize|udid|brand|imei|0|sdkver|gameVersion|resVersion|imei. The IMEI appears twice,
     * udid, brand and imei pass through StringTransformation twice, and any exception leaves the
     * result as an empty string.
     */
    public String getNetSourceInfo() {
        Logs.i("LTBaseSDKLog", " getNetSourceInfo mMapPhoneInfo = " + mMapPhoneInfo);
        String netSourceInfoStr = "";
        if (mMapPhoneInfo == null) {
            Logs.f("LTBaseSDKLog", " 初始化设备信息错误。 ");
            return netSourceInfoStr;
        }
        Logs.i("LTBaseSDKLog", " getNetSourceInfo mMapPhoneInfotoString = " + mMapPhoneInfo.toString());
        try {
            String mac = LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_mac"));
            String p_info_model = LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_model"));
            String p_info_firmwareos = LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_firmwareos"));
            String p_info_udid = LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_udid"));
            String p_info_brand = LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_brand"));
            String p_info_imei = LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_imei"));
            // Fixed "0|" slot inserted between the IMEI and the SDK version inside the transformed
            // tail.
            String toPalm = 0 + "|";

            String lTBaseSDKVersion = LTSDKUtils.StringTransformation(LTBaseConstant.SDKVER);
            String version = LTSDKUtils.StringTransformation(mGameInfo.getGameVersion());
            String resVersion = LTSDKUtils.StringTransformation(mGameInfo.getGameResVersion());
            String deviceId3 = LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_imei"));

            // the screen size is transformed together with everything that follows it
            String p_info_screensize = LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_screensize") + "|"
                    + p_info_udid + "|" + p_info_brand + "|" + p_info_imei + "|" + toPalm + lTBaseSDKVersion + "|"
                    + version + "|" + resVersion + "|" + deviceId3);

            netSourceInfoStr = mac + "|-|-|" + p_info_model + "|" + p_info_firmwareos + "|" + p_info_screensize;

        } catch (Exception e) {
            Logs.i("LTBaseSDKLog", " getNetSourceInfo e = " + e.getMessage());
        }
        return netSourceInfoStr;
    }

    public void getOaid() {
    }

    /**
     * Builds an eight-field pipe string:
     * "0|model|firmwareos|screensize|udid|simtype|base64(phonenum)|brand". It throws if
     * mMapPhoneInfo is null, so it is only meaningful after the map exists.
     */
    public String getOriginalOuaID() {
        String ouaid = "0|";
        String model = LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_model"));
        String firmwareos = LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_firmwareos"));
        String screensize = LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_screensize"));
        String udid = LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_udid"));
        String simtype = LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_simtype"));
        String phonenum = LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(mMapPhoneInfo.get("p_info_phonenum")));
        String brand = LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_brand"));

        ouaid = ouaid + model + "|";
        ouaid = ouaid + firmwareos + "|";
        ouaid = ouaid + screensize + "|";
        ouaid = ouaid + udid + "|";
        ouaid = ouaid + simtype + "|";
        ouaid = ouaid + phonenum + "|";
        ouaid = ouaid + brand;

        return ouaid;
    }

    /**
     * Plain concatenation with no separators, so serviceId "10", channelId "2", deviceGroupId "3"
     * and localeId "4" give "10234". A null part is appended as the text "null".
     */
    public String getPcode() {
        String pcode = LTBaseDataCollector.getInstance().getLocalInitData().getServiceId()
                + LTBaseDataCollector.getInstance().getLocalInitData().getChannelId()
                + LTBaseDataCollector.getInstance().getLocalInitData().getDeviceGroupId()
                + LTBaseDataCollector.getInstance().getLocalInitData().getLocaleId();
        return pcode;
    }

    public HashMap<String, LTPropInfo> getPropsMap() {
        return propsMap;
    }

    public LTRoleInfo getRoleInfo() {
        return roleInfo;
    }

    /**
     * Uses the display's real metrics, which include system bars, and needs API 17. It returns
     * "width*height", for example "1080*2340", and requires mActivity to be set.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public String getScreenSize() {
        Logs.i("LTBaseSDKLog", " getScreenSize ScreenSize: start");
        DisplayMetrics metrics = new DisplayMetrics();
        getInstance().getmActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        Logs.i("LTBaseSDKLog", " getScreenSize ScreenSize widthPixels :" + widthPixels + "  heightPixels:" + heightPixels);
        String screenSize = widthPixels + "*" + heightPixels;
        return screenSize;
    }

    /**
     * Concatenates pcode, map entries, hardware figures from LTPhoneState, version strings and
     * user IDs in a fixed order, each passed through getServiceCodeValue, then base64-encodes the
     * whole string once. Reordering or dropping any piece changes the resulting code.
     */
    public String getServicecode() {
        String pcode = getPcode();
        String language = LTSDKUtils.getServiceCodeValue("0");
        String countryCode = LTSDKUtils.getServiceCodeValue("-");
        String areaCode = LTSDKUtils.getServiceCodeValue("-");
        String gameVersion = LTSDKUtils.getServiceCodeValue(mGameInfo.getGameVersion());
        String resVersion = LTSDKUtils.getServiceCodeValue(mGameInfo.getGameResVersion());
        String sdkVersion = LTSDKUtils.getServiceCodeValue(LTBaseConstant.SDKVER);

        if (getInstance().netInitData != null) {
            getInstance().netInitData.getSessionId();
        }
        // The user agent is base64-encoded on its own before being appended, so the final code
        // holds it double-encoded; with no UA entry an empty string is used.
        String userAgent = mMapPhoneInfo.get("p_info_ua") != null ? new String(Base64.encodeBase64(mMapPhoneInfo.get("p_info_ua").getBytes())) : "";

        // Only some pieces are trimmed. Pieces such as the phone number, Android ID and signing
        // key are appended untrimmed, so surrounding whitespace in them ends up in the code.
        String serviceCode = LTSDKUtils.base64encode(LTSDKUtils.getServiceCodeValue(pcode).trim() + LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_mac")).trim() + countryCode + areaCode +
                LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_model")).trim() + LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_firmwareos")).trim() +
                LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_screensize")).trim() + LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_udid")).trim() +
                LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_brand")).trim() + LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_simtype")).trim()
                + language + sdkVersion + gameVersion + resVersion + LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_imei")).trim()
                + LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_adid")).trim() + LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_phonenum"))
                + LTSDKUtils.getServiceCodeValue("1.0.6") +
                LTSDKUtils.getServiceCodeValue("-") + LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_androidid"))
                + LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_apksignkey")) + LTSDKUtils.getServiceCodeValue("-")
                + LTSDKUtils.getServiceCodeValue("-") + LTSDKUtils.getServiceCodeValue(LTPhoneState.getInstance().getTotalMemorySize())
                + LTSDKUtils.getServiceCodeValue(String.valueOf(LTPhoneState.getInstance().getCPUNumber())) +
                LTSDKUtils.getServiceCodeValue(LTPhoneState.getInstance().getMaxCPUFreq())
                + LTSDKUtils.getServiceCodeValue(LTPhoneState.getInstance().getCPUName())
                + LTSDKUtils.getServiceCodeValue(getApkFileMd5()) + LTSDKUtils.getServiceCodeValue("-")
                + areaCode + LTSDKUtils.getServiceCodeValue(getUserInfo().getUserID_V1())
                + LTSDKUtils.getServiceCodeValue(getUserInfo().getUserID_V2())
                + LTSDKUtils.getServiceCodeValue(LTSDKUtils.getLogDeviceId(mActivity)) + LTSDKUtils.getServiceCodeValue("-")
                + LTSDKUtils.getServiceCodeValue("") + LTSDKUtils.getServiceCodeValue("") + LTSDKUtils.getServiceCodeValue("")
                + LTSDKUtils.getServiceCodeValue(userAgent) + LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_cpuabi"))
                + LTSDKUtils.getServiceCodeValue(getmOaid()) + LTSDKUtils.getServiceCodeValue("-") + LTSDKUtils.getServiceCodeValue(LTSDKUtils.getAppVersionCode(LTBaseDataCollector.getInstance().mApplication))
                + LTSDKUtils.getServiceCodeValue("") + LTSDKUtils.getServiceCodeValue("")
                + LTSDKUtils.getServiceCodeValue(getNetInitData().getZenmelinId()));

        Logs.i("LTBaseSDKLog", "getServicecode ret = "+String.valueOf(serviceCode));
        return serviceCode;
    }

    public LTUserInfo getUserInfo() {
        return userInfo;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public String getmHoustonDevicesId() {
        String houstonDevicesId = "";

        return houstonDevicesId;
    }

    public String getmOaid() {
        String oaid = "";

        return oaid;
    }

    /**
     * Must run after setActivity and after parseLocalData. The map fill is posted to the UI thread
     * and so may finish after this method returns, while the URL copy below runs at once.
     */
    public void initBaseData() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initMapPhoneInfo();
            }
        });

        if (localInitData != null && netInitData != null) {
            netInitData.setStatisticsUrl(localInitData.getStatisticsUrl());
            // Takes the first entry of the pipe-split initUrl from ltgame.cfg as both the
            // user-centre and user-core URL.
            netInitData.setUserCentreUrl(localInitData.getInitUrl()[0]);
            netInitData.setUserCoreUrl(localInitData.getInitUrl()[0]);
        }

        // Reads notch parameters from the current activity so later UI code can use them.
        LTHasNotchInScreen.getInstance().getNotchParams(mActivity);

    }

    /**
     * Loads ltgame.cfg first, then lets non-empty arguments override the serviceId and channelId
     * read from it; empty or null arguments keep the file values.
     */
    public void initBaseDataparseLocal(String serviceId, String channelId) {
        parseLocalData();
        if (!LTSDKUtils.isEmpty(serviceId)) {
            localInitData.setServiceId(serviceId);
        }
        if (!LTSDKUtils.isEmpty(channelId)) {
            localInitData.setChannelId(channelId);
        }

    }

    /**
     * Calls platform and LTPhoneState queries that need mActivity, so it is posted to the UI
     * thread by initBaseData. Later writes replace earlier values under the same key.
     */
    public void initMapPhoneInfo() {
        Logs.fi("LTBaseSDKLog", " initMapPhoneInfo statr ");
        if (mMapPhoneInfo == null) {
            mMapPhoneInfo = new HashMap<>();
        }

        String mac = LTPhoneState.getInstance().getMacAddress(mActivity);
        // getScreenSize always returns "w*h", so the LTPhoneState fallback only runs if that
        // result is empty.
        String sacreenSize = getScreenSize();
        if (LTSDKUtils.isEmpty(sacreenSize)) {
            sacreenSize = LTPhoneState.getInstance().getScreenSize(LTBaseDataCollector.getInstance().getmActivity());
        }
        mMapPhoneInfo.put("p_info_imei", LTPhoneState.getInstance().getIM(mActivity));
        mMapPhoneInfo.put("p_info_mac", mac);
        mMapPhoneInfo.put("p_info_ua", LTPhoneState.getInstance().getPhoneUA(mActivity));
        mMapPhoneInfo.put("p_info_brand", LTPhoneState.getInstance().getPhoneBrand());
        mMapPhoneInfo.put("p_info_model", LTPhoneState.getInstance().getPhoneModel());
        mMapPhoneInfo.put("p_info_screensize", sacreenSize);
        mMapPhoneInfo.put("p_info_serial", LTPhoneState.getInstance().getSerial());
        mMapPhoneInfo.put("p_info_androidid", LTPhoneState.getInstance().getAndroidId(mActivity));
        mMapPhoneInfo.put("p_info_androidversion", LTPhoneState.getInstance().getAndroidVersion());
        mMapPhoneInfo.put("p_info_firmwareos", LTPhoneState.getInstance().getFirmwareOS());
        mMapPhoneInfo.put("p_info_udid", LTPhoneState.getInstance().getDeviceUdid(mActivity));
        mMapPhoneInfo.put("p_info_cpuinfo", LTBaseConstant.GetHeaderCpuInfo());
        mMapPhoneInfo.put("p_info_simtype", LTPhoneState.getInstance().getSimType(mActivity));
        mMapPhoneInfo.put("p_info_phonenum", LTPhoneState.getInstance().getMobile(mActivity));
        mMapPhoneInfo.put("p_info_devicetype", LTPhoneState.getInstance().getDeviceType(mActivity));
        mMapPhoneInfo.put("p_info_isemulator", LTSDKUtils.isEmulator(mActivity) ? "1" : "0");
        mMapPhoneInfo.put("p_info_phoneinfojson", LTPhoneState.getInstance().getPhoneInfo());
        mMapPhoneInfo.put("p_info_apkmd5", getApkFileMD5Thread());
        // Reuses the signing digest cached by setApplication when it is non-empty.
        mMapPhoneInfo.put("p_info_apksignkey", getApkSignMD5());
        mMapPhoneInfo.put("p_info_cpuabi", LTSDKUtils.GetCpuABI());
        mMapPhoneInfo.put("p_info_cpuabilist", LTSDKUtils.GetCpuABIList());
        String device;
        String oUa;
        String deviceIM;
        String deviceAndroidId;

        // Each value gets a label such as "device:" or "oUa:" before DES encryption, so the four
        // ciphertexts differ even when the underlying values match.
        device = LTSDKUtils.EncryptToDESFromKey("device:" + LTSDKUtils.getHeaderValue(mac) + "|" + "0" + "|" + "0");
        oUa = LTSDKUtils.EncryptToDESFromKey("oUa:" + getOriginalOuaID());
        deviceIM = LTSDKUtils.EncryptToDESFromKey("deviceIM:" + LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_imei")));
        deviceAndroidId = LTSDKUtils.EncryptToDESFromKey("deviceAndroidId:" + LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_androidid")));

        // Four ciphertexts joined by "|"; getNetHeader sends this as the excode header for
        // non-oversea builds.
        String excode = device + "|" + oUa + "|" + deviceIM + "|" + deviceAndroidId;
        mMapPhoneInfo.put("p_info_excode", excode);


        // With no cached advertising ID a second lookup runs on a new thread that writes
        // p_info_adid when done. Until then, header builds find no advertising-ID entry.
        if (LTSDKUtils.isEmpty(GoogleAdvertisingId)) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String advertisingId = LTGetAdvertisingIdClient.getAdvertisingIdInfo(mActivity).getId();
                        Logs.i("LTBaseSDKLog", "advertisingId" + advertisingId);
                        mMapPhoneInfo.put("p_info_adid", advertisingId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } else {
            Logs.i("LTBaseSDKLog", " initMapPhoneInfo GoogleAdvertisingId" + GoogleAdvertisingId);
            mMapPhoneInfo.put("p_info_adid", GoogleAdvertisingId);
        }
        Logs.fi("LTBaseSDKLog", " initMapPhoneInfo end ");
    }

    public boolean isLTBaseIsOversea() {
        return LTBaseIsOversea;
    }

    /**
     * Logged in means a user ID is present and non-empty; a null userInfo counts as logged out.
     */
    public boolean isLogin() {
        if (userInfo == null) return false;
        return !LTSDKUtils.isEmpty(userInfo.getUserID());
    }

    public void onDestroy() {

    }

    public void parseLocalData() {
        if (localInitData == null) {
            localInitData = new LTInitDataLocalInfo();
        }

        // ZenmelinId comes from shared preferences, defaulting to an empty string, and is read
        // before the config file so that a config failure does not skip it.
        netInitData.setZenmelinId((String) LTSDKSPUtil.get(mActivity, "ltbase_sp_ZenmeLinID", ""));
        // Filled from the config asset below; missing keys come back as null through
        // getPropertyString.
        Properties props = new Properties();
        try {
            // If ltgame.cfg is absent, every local setting below is left unset, but ZenmelinId has
            // already been read from shared preferences above.
            InputStream appFile = mActivity.getAssets().open("ltgame.cfg");
            BufferedInputStream bis = new BufferedInputStream(appFile);
            props.load(bis);
            bis.close();

            // The value is split on "|", so "a|b" becomes two URLs; initBaseData uses only the
            // first.
            String initUrl = getPropertyString(props, "initUrl");
            if (!LTSDKUtils.isEmpty(initUrl)) {
                localInitData.setInitUrl(initUrl.split("\\|"));
            }

            // Each setter receives whatever getPropertyString returns, so a key missing from the
            // file stores null and overwrites any earlier value.
            localInitData.setServiceId(getPropertyString(props, "serviceId"));
            localInitData.setChannelId(getPropertyString(props, "channelId"));
            localInitData.setChannelName(getPropertyString(props, "channelName"));
            localInitData.setDeviceGroupId(getPropertyString(props, "deviceGroupId"));
            localInitData.setLocaleId(getPropertyString(props, "localeId"));
            localInitData.setStatisticsUrl(getPropertyString(props, "initStatisticsUrl"));
            localInitData.setGscUrl(getPropertyString(props, "initGscUrl"));
            localInitData.setOpid(getPropertyString(props, "opid"));
            localInitData.setPromptNotistyle(getPropertyString(props, "promptNotistyle"));
            String promptNotiDelayed = getPropertyString(props, "promptNotiDelayed");
            if (!LTSDKUtils.isEmpty(promptNotiDelayed)) {
                // The config value is in seconds and is stored in milliseconds, e.g. "3" becomes
                // 3000. A non-numeric value throws NumberFormatException, and the outer catch then
                // skips sdkH5Url and initBillingUrl.
                long delay = Long.parseLong(promptNotiDelayed);
                localInitData.setPromptNotiDelayed(delay * 1000L);
            }
            // The privacy page URL is derived by appending "/ucenter/privacy" to the configured H5
            // base URL.
            String sdkH5Url = getPropertyString(props, "sdkH5Url");
            if (!LTSDKUtils.isEmpty(sdkH5Url)) {
                localInitData.setPrePrivacyUrl(sdkH5Url + "/ucenter/privacy");
            } else {
                Logs.f("LTBaseSDKLog", "sdkH5Url is null !!!");
            }
            localInitData.setInitBillingUrl(getPropertyString(props, "initBillingUrl"));
        } catch (Exception ex) {
            Logs.f("LTBaseSDKLog", "parseLocalData, e == " + ex);
        }
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Must run before anything needing the Application: it starts the background advertising-ID
     * lookup and computes and caches the signing digest.
     */
    public void setApplication(Application application) {
        mApplication = application;
        Logs.fi("LTBaseSDKLog", " setApplication this.mApplication: " + this.mApplication);
        getGoogleAdvertisingId();
        getApkSignMD5();
        getApkFileMD5Thread();
        getOaid();
    }

    public void setDeviceUniqueId(String deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
    }

    /**
     * Replaces the game info read by header and code builders; a null argument would make those
     * builders throw.
     */
    public void setGameInfo(LTGameInfo gameInfo) {
       mGameInfo = gameInfo;
    }

    public void setLTBaseIsOversea(boolean LTBaseIsOversea) {
        this.LTBaseIsOversea = LTBaseIsOversea;
    }

    public void setLTBaseSDKNoticeListener(LTBaseSDKNoticeListener LTBaseSDKNoticeListener) {
        this.mLTBaseSDKNoticeListener = LTBaseSDKNoticeListener;
    }

    public void setLTStatisticsHeartBeat(LTStatisticsHeartBeat LTStatisticsHeartBeat) {
        this.mLTStatisticsHeartBeat = LTStatisticsHeartBeat;
    }

    public void setLocalInitData(LTInitDataLocalInfo localInitData) {
        this.localInitData = localInitData;
    }

    /**
     * Replacing this bean replaces the session ID and other network init values used in later
     * headers.
     */
    public void setNetInitData(LTInitDataInfo netInitData) {
        this.netInitData = netInitData;
    }

    public void setPropsMap(HashMap<String, LTPropInfo> propsMap) {
        this.propsMap = propsMap;
    }

    public void setRoleInfo(LTRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    /**
     * Replacing the user bean changes isLogin and every user field sent in later headers.
     */
    public void setUserInfo(LTUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
