/*
 * Singleton facade that a game Activity calls to start the base SDK, report account, role, order
 * and custom events to the statistics module, redeem gift codes, and show notices and web views.
 * Shared state lives in the LTBaseDataCollector singleton, which holds the current activity, user
 * info and role info; every getInstance call replaces the stored activity. Initialization must run
 * on the main thread, so LTBaseSDKInit moves it there when needed. Gift-code exchange and the
 * order event read the user and role data stored by the login, register and role-info calls, so
 * those calls must come first. The lifecycle hooks only log, except onDestroy, which tears down
 * statistics and the collector.
 */
package com.bh.sdk.Interface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.Listener.LTBaseGiftCodeListener;
import com.zenmelin.sdk.base.Listener.LTBaseSDKNoticeListener;
import com.zenmelin.sdk.base.Pay.LTPayEntry;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.jswebview.LTSpecifyingWebView;
import com.zenmelin.sdk.base.nativeNotice.LTBaseNativeNoticeManage;
import com.zenmelin.sdk.base.net.LTBaseNetZenmelinId;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.statistics.LTStatisticsHeartBeat;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class LTBaseSDK {

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object, which double-checked locking requires.
     */
    private static volatile LTBaseSDK instance = null;

    /**
     * Bound to the main looper, so work posted here (deferred init and web views) runs on the UI
     * thread whichever thread called in.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private LTBaseNetZenmelinId mLTBaseNetZenmelinId ;
    /**
     * Both outcomes of the id request are only logged; nothing from the result is kept on this
     * object.
     */
    private LTBaseNetZenmelinId.ZenmelinId_Net_callback mZenmelinId_Net_callback = new LTBaseNetZenmelinId.ZenmelinId_Net_callback(){

        @Override
        public void Fail(int error, String msg) {
            Logs.i("LTBaseSDKLog",  "  mZenmelinId_Net_callback Fail code :" + error + " msg:" + msg);
        }

        @Override
        public void Success(String gameToken, JSONObject userinfo) {
            Logs.i("LTBaseSDKLog",  "  mZenmelinId_Net_callback Success userinfo:" + userinfo);
        }
    };

    /**
     * The lock is taken only while the instance is still null, so at most one instance is created.
     * Every call, including later ones, passes its activity to the collector, so the most recent
     * activity given here is the one all other methods use.
     */
    public static LTBaseSDK getInstance (Activity activity){
        if ( instance == null ){
            synchronized ( LTBaseSDK.class ) {
                if (instance == null) {
                    instance = new LTBaseSDK();
                }
            }
        }

        instance.setActivity(activity);

        return instance;
    }

    /**
     * Order matters: local service and channel config is parsed before initBaseData, and both run
     * before game info and statistics are set up. Heartbeat creation comes last, after the
     * statistics log is initialized.
     */
    private void MainLooperInit( String gameVersion, String serviceId, String channelId ) {

        Logs.fi("LTBaseSDKLog", " LTBaseSDKInit MainLooperInit start ");

        LTBaseDataCollector.getInstance().initBaseDataparseLocal( serviceId, channelId );

        LTBaseDataCollector.getInstance().initBaseData();

        LTBaseDataCollector.getInstance().getGameInfo().setGameVersion( gameVersion );

        //get the version name and version code
        String GameVersion = LTSDKUtils.getAppVersion(LTBaseDataCollector.getInstance().getmActivity()).trim();
        // This overwrites the gameVersion argument stored just above, so the kept version name is
        // the one read from the app package; the version code is read the same way.
        LTBaseDataCollector.getInstance().getGameInfo().setGameVersion(GameVersion );
        LTBaseDataCollector.getInstance().getGameInfo().setGameVersionCode( LTSDKUtils.getAppVersionCode(LTBaseDataCollector.getInstance().getmActivity()));

        Logs.i("LTBaseSDKLog", "  基础数据设置完毕，初始化日志统计模块，将启动日志添加到数据库 ");

        mLTBaseNetZenmelinId = new LTBaseNetZenmelinId( LTBaseDataCollector.getInstance().getmActivity(), mZenmelinId_Net_callback );
        // The result of this request is only logged by mZenmelinId_Net_callback and is not stored
        // here.
        mLTBaseNetZenmelinId.getZenmelinID("");

        /*initialize the log statistics module*/
        LTStatisticsEntry.getInstance().initStatisticsLog( LTBaseDataCollector.getInstance().getmActivity() );
        // The heartbeat object is created only once and reused on later inits, but
        // CreateStatisticsHeartBeat is called on it at every init.
        if ( LTBaseDataCollector.getInstance().getLTStatisticsHeartBeat() == null ) {
            LTBaseDataCollector.getInstance().setLTStatisticsHeartBeat( new LTStatisticsHeartBeat() );
        }
        LTBaseDataCollector.getInstance().getLTStatisticsHeartBeat().CreateStatisticsHeartBeat();

        Logs.i("LTBaseSDKLog", "  基础数据设置完毕， 接口 调用完成 ");
    }

    /**
     * Only the collector keeps the activity; this class holds no reference of its own.
     */
    private void setActivity(Activity activity){
        LTBaseDataCollector.getInstance().setActivity( activity );
    }

    public void LTBaseOpenLoginNotice() {

        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseOpenLoginNotice  ");
        // Runs through the stored activity's runOnUiThread, so getInstance must have stored an
        // activity first. If the caller is already on the UI thread, the notice is shown at once.
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LTBaseNativeNoticeManage.getInstance().showNotice();
            }
        });
    }

    /**
     * Same as the no-argument version, but the notice manager receives the role's server id.
     */
    public void LTBaseOpenLoginNotice(final String roleServerId) {

        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseOpenLoginNotice roleServerId： " + roleServerId);
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LTBaseNativeNoticeManage.getInstance().showNotice(roleServerId );
            }
        });
    }

    public void LTBaseSDKInit( final String gameVersion, final String serviceId, final String channelId ) {

        // Compares loopers to decide whether init can run synchronously. Off the main thread the
        // work is posted and finishes some time after this method returns.
        boolean isMainThread =  ( Looper.myLooper() == Looper.getMainLooper() );

        Logs.fi("LTBaseSDKLog", " LTBaseSDKInit isMainThread = " + isMainThread);
        if ( isMainThread == true ) {
            MainLooperInit( gameVersion,  serviceId, channelId );
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainLooperInit( gameVersion,  serviceId, channelId  );
                }
            });

        }
    }

    public void LTBaseSDKInitSucces() {

        // Sends SDK event 3002 with no payload; callers invoke this themselves once init has
        // succeeded.
        LTStatisticsEntry.getInstance().sendSdkEventLog("3002", "sdk-init-succes", null);
    }

    /**
     * The user id and name are written to the collector before sendAccountLogin, so they are in
     * place when the login log is sent.
     */
    public void LTBaseSDKLoginEvent( String accoutName,String accountID ) {

        LTBaseDataCollector.getInstance().getUserInfo().setUserID( accountID );
        LTBaseDataCollector.getInstance().getUserInfo().setUserName( accoutName );
        LTStatisticsEntry.getInstance().sendAccountLogin();
    }

    public void LTBaseSDKGiftCodeExchange( final String inputCode, final String extParams, final String cpParams,
                                           final LTBaseGiftCodeListener listener ) {

        Logs.fi("LTBaseSDKLog", "LTBaseSDKGiftCodeExchange, start ");

        // Checks run in a fixed order: listener, then login, then role. Without a listener no
        // failure can be reported, so only a toast is shown.
        if ( listener == null)
        {
            Toast.makeText(LTBaseDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tip_callbackerror"), Toast.LENGTH_SHORT).show();
            return ;
        }

        // check user has been login or not
        boolean isLogin = LTBaseDataCollector.getInstance().isLogin();
        if ( isLogin == false ) {
            Logs.f("LTBaseSDKLog", " user info 没有登录，直接返回失败");
            // Error 20001 means no logged-in user; it is reported synchronously on the caller's
            // thread.
            listener.GiftCodeFail(20001, "没有用户信息"); //user has not been loggined
            return;
        }

        // check has the role info or not
         if( LTBaseDataCollector.getInstance().getRoleInfo() != null
                 && ! LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getRoleInfo().getRoleId())){
         }
         else {
             Logs.f("LTBaseSDKLog", " role info 没有角色信息 兑换失败");
             listener.GiftCodeFail(20000, "没有角色信息"); //role has not been created
             return;
         }

        // The exchange runs on the UI thread, so success or failure reaches the listener later,
        // from LTPayEntry, not from this call.
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LTPayEntry.getInstance( LTBaseDataCollector.getInstance().getmActivity()).LTPayExchangeGiftCode( inputCode , extParams, cpParams, listener);
            }
        });
    }

    /**
     * The attributes are handed to the statistics module, which keeps them until
     * LTBaseSDKCleanSpecAttr clears them.
     */
    public void LTBaseSDKSetSpecAttr(HashMap<String, String> specialAttributes ) {
        LTStatisticsEntry.getInstance().setSpecialAttributes( specialAttributes );
    }

    public void LTBaseSDKCleanSpecAttr() {
        LTStatisticsEntry.getInstance().cleanSpecialAttributes();
    }

    public void LTBaseSDKOpenWebview( final String url ) {

        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseSDKOpenWebview url:" + url  );
        // Posted to the main handler even when called on the UI thread, so the web view always
        // opens on a later loop pass. A null or empty url is dropped without any log or callback.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                if ( !LTSDKUtils.isEmpty( url )) {
                    // This overload always opens the web view with the flag set to true.
                    new LTSpecifyingWebView( LTBaseDataCollector.getInstance().getmActivity(), true).show_webview( url );
                }
            }
        });

    }

    public void LTBaseSDKOpenWebview( final String url, final boolean visibleFlag) {

        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseSDKOpenWebview visibleFlag url:" + url + " visibleFlag:" +visibleFlag );
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                if ( !LTSDKUtils.isEmpty( url )) {
                    // Same as the one-argument overload, except the caller's visibleFlag is passed
                    // through.
                    new LTSpecifyingWebView( LTBaseDataCollector.getInstance().getmActivity(), visibleFlag ).show_webview( url );
                }
            }
        });

    }

    public void LTBaseSDKSendGameInfoLog( final String logID, final String logKey, HashMap<String, Object> logValue ) {

        Logs.fi("LTBaseSDKLog", " LTBaseSDKSendGameInfoLog logID:" + logID + " logKey : " + logKey );
        // The null case is logged separately so toString is never called on null; the log is
        // forwarded either way, null value included.
        if ( logValue ==  null ) {
            Logs.i("LTBaseSDKLog", " LTBaseSDKSendGameInfoLog_value logID:" + logID + " logKey : " + logKey + " logValue: null" );
        }
        else {
            Logs.i("LTBaseSDKLog", " LTBaseSDKSendGameInfoLog_value logID:" + logID + " logKey : " + logKey + " logValue: " + logValue.toString() );
        }
        LTStatisticsEntry.getInstance().sendGameInfoLog( logID ,logKey, logValue );
    }


    public void LTBaseSDKPaymentEvent( String goodsId, String goodsName, String goodsPriceCode, String currencyCode, String orderId, String orderDetails) {

        // Builds the payload for event 4014 "order_create". A null orderId or orderDetails becomes
        // "". The other fields are stored as given, with uid and role fields taken from the
        // collector.
        HashMap<String,Object> mMap=new HashMap<String, Object>();
        try {

            if ( orderId == null ) {
                orderId = "";
            }
            mMap.put("orderId",orderId);
            mMap.put("propId",goodsId);
            mMap.put("propName",goodsName);
            mMap.put("uid", LTBaseDataCollector.getInstance().getUserInfo().getUserID());
            mMap.put("roleId", LTBaseDataCollector.getInstance().getRoleInfo().getRoleId());
            mMap.put("roleName", LTBaseDataCollector.getInstance().getRoleInfo().getRoleName());
            mMap.put("gameserverId", LTBaseDataCollector.getInstance().getRoleInfo().getServerid());
            mMap.put("cost", goodsPriceCode);
            mMap.put("roleLevel", LTBaseDataCollector.getInstance().getRoleInfo().getRoleLv());
            mMap.put("roleVipLevel", LTBaseDataCollector.getInstance().getRoleInfo().getRoleVipLv());
            mMap.put("payCurrency", currencyCode);
            if ( orderDetails == null ) {
                orderDetails = "";
            }
            mMap.put("detail", orderDetails );


        } catch (Exception e){
            e.printStackTrace();
        }

        // Routed through getInstance with the collector's own activity, which re-stores that same
        // activity before logging.
        LTBaseSDK.getInstance( LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog("4014", "order_create", mMap );
    }

    public void LTBaseSDKRegisterEvent( final String accoutName,final String accountID) {

        // Stores the account the same way as the login event, then sends the register log instead
        // of the login log.
        LTBaseDataCollector.getInstance().getUserInfo().setUserID( accountID );
        LTBaseDataCollector.getInstance().getUserInfo().setUserName( accoutName );
        LTStatisticsEntry.getInstance().sendAccountRegister();
    }

    public void LTBaseSDKRoleInfoEvent( LTRoleInfo roleInfo ) {

        if ( roleInfo == null ) {
            return;
        }

        // A sendtype that is null or not numeric parses to nothing and leaves 0, which stores the
        // role but sends no event.
        int sendType = 0;
        try {
            sendType = Integer.parseInt( roleInfo.getSendtype() );
        } catch ( Exception e ){
            e.printStackTrace();
        }

        Logs.fi("LTBaseSDKLog", " sendType = " + sendType );
        // Type 3 replaces the stored role with an empty LTRoleInfo and returns before logging.
        // After that, gift-code exchange fails with 20000 until a role is stored again.
        if ( sendType == 3 ){
            LTBaseDataCollector.getInstance().setRoleInfo( new  LTRoleInfo() );
            return;
        }


        LTBaseDataCollector.getInstance().setRoleInfo( roleInfo );

        HashMap<String,Object> mMap=new HashMap<String, Object>();
        try {

            // The state field is the fixed string "2" for both register and login events; only the
            // two level fields vary with the role.
            mMap.put("state", "2");
            mMap.put("roleLevel", roleInfo.getRoleLv());
            mMap.put("roleVipLevel", roleInfo.getRoleVipLv());

        } catch (Exception e){
            e.printStackTrace();
        }

        // For example, sendtype "2" sends event 6 "role-register" and "1" sends event 7
        // "role-login"; any other value stores the role only.
        if ( sendType == 2 ) {
            // register the role information

            LTBaseSDK.getInstance( LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog("6","role-register", mMap );

        } else if ( sendType == 1 ){
            LTBaseSDK.getInstance( LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog("7","role-login", mMap );
        }

        return;
    }

    public void LTBaseSetSDKNoticeListener(LTBaseSDKNoticeListener listener) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseSetSDKNoticeListener listener =  " + listener );
        // The listener is kept in the collector, not on this object, so other parts of the SDK can
        // reach it there.
        LTBaseDataCollector.getInstance().setLTBaseSDKNoticeListener( listener );
    }

    public void setLogs(boolean flag) {

        // The caller's flag takes effect only while the collector's isopenLogforprop is false;
        // otherwise the call does nothing.
        if ( LTBaseDataCollector.getInstance().isopenLogforprop == false ) {
            Logs.isShowLog = flag;
        }
    }

    public void onCreate(Bundle savedInstanceState) {

        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onCreate " );

    }

    public void attachBaseContext(Context base) {

        Logs.fi("LTBaseSDKLog", "LTBaseSDK, attachBaseContext " );
    }

    public void onConfigurationChanged(Configuration newConfig) {

        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onConfigurationChanged" );
    }

    public void onBackPressed() {

        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onBackPressed" );
    }

    public void onResume() {

        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onResume" );
    }

    public void onPause() {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onPause" );
    }

    public void onStop() {

        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onStop" );
    }

    public void onDestroy() {

        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onDestroy" );
        // Statistics are destroyed before the collector is, so the statistics module is shut down
        // while the collector still holds its data.
        LTStatisticsEntry.getInstance().destroyStatistics();
        LTBaseDataCollector.getInstance().onDestroy();
    }

    public void onRestart() {

        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onRestart" );
    }

    public void onStart() {

        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onStart" );

    }

    public void onSaveInstanceState(Bundle outState) {

        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onSaveInstanceState" );
    }

    public void onNewIntent(Intent intent){

        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onNewIntent" );
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {

        Logs.fi("LTBaseSDKLog", "LTBaseSDK, dispatchTouchEvent " );
        // Always returns false, so the SDK never consumes touch events.
        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {

        Logs.fi("LTBaseSDKLog", "LTBaseSDK, dispatchKeyEvent " );
        // Always returns false, so the SDK never consumes key events.
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onActivityResult  requestCode = " + requestCode+ " resultCode = " + resultCode );
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onRequestPermissionsResult requestCode + " +  requestCode );
    }

    public String getGameAbout() {
        // Reads the "about" entry of the "game" section through LTSDKUtils.
        return LTSDKUtils.getInfoValue("game", "about");
    }

    public String LTBaseSDKgetServicecode() {

        Logs.fi("LTBaseSDKLog", "LTBaseSDKgetServicecode statrt" );
        // Returns the service code held by the collector, not one read from config.
        return LTBaseDataCollector.getInstance().getServicecode();
    }

    public String getServiceId() {
        // This getter and the ones below it each read one config key through
        // LTSDKUtils.getCfgValue.
        return LTSDKUtils.getCfgValue("serviceId");
    }

    public String getChannelId() {
        return LTSDKUtils.getCfgValue("channelId");
    }

    public String getChannelName() {
        return LTSDKUtils.getCfgValue("channelName");
    }

    public String getDeviceGroupId() {
        return LTSDKUtils.getCfgValue("deviceGroupId");
    }

    public String getLocaleId() {
        return LTSDKUtils.getCfgValue("localeId");
    }

    public String getOpId() {
        return LTSDKUtils.getCfgValue("opid");
    }

    /** send the debug log */
    private void sendCheckLog(String functionName, String paramDetails){

        // Logs the function name and parameters, then sends them as event 114 "sdk-debug" under
        // the keys function and params.
        Logs.fi("LTBaseSDKLog", "function == " + functionName + ", json == " + paramDetails);

        HashMap<String,Object> infoMap=new HashMap<String, Object>();
        infoMap.put("function",functionName);
        infoMap.put("params",paramDetails);

        LTStatisticsEntry.getInstance().sendGameInfoLog("114","sdk-debug",infoMap);
    }
}
