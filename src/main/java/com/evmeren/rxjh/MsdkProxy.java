/*
 * Connects the game's main activity to two SDKs: XxAPI handles init, login, logout, exit, payment
 * and lifecycle forwarding, and LTBaseSDK receives reporting events such as login, role info,
 * payment, logs and gift codes. Results go back to the game as Messages posted to
 * MainActivity.sHandlerMain, not as direct calls on the activity. Init must run first: it builds
 * the callback, timer and picture downloader, then registers the XxSDKCallBack whose init success
 * posts MSG_SDK_INIT. initSdkSuccessHandler, when called, sets up LTBaseSDK and tries
 * PlatformLogin. Channel, service and SDK ids are read lazily from manifest metadata into static
 * fields that every instance shares.
 */
package com.evmeren.rxjh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.Listener.LTBaseGiftCodeListener;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.xinxin.game.sdk.XXPayParams;
import com.xinxin.game.sdk.XXUserExtraData;
import com.xinxin.game.sdk.XxSDKCallBack;
import com.xinxin.game.sdk.verify.XxUser;
import com.xinxin.gamesdk.XxAPI;
import com.xinxin.gamesdk.net.model.ExtensionBean;

import java.util.HashMap;
import java.util.Timer;
import java.util.TreeMap;

public class MsdkProxy {
	public static final int sPlatformQQ = 0;
	public static final int sPlatformWX = 1;

	protected int mQueryStatus = -1;
	protected final static int sQueryMyQQ = 0;
	protected final static int sQueryMyWX = 2;
	protected final static int sQueryFriendsQQ = 1;
	protected final static int sQueryFriendsWX = 3;

	protected PictureDownloader mPicDownloader;
	protected Timer mTimer;
	protected MsdkCallback mCallback;

	// SDK验证相关
	protected String mAccessToken;
	protected String mRefreshToken;
	protected String mPayToken;
	protected String mPFKey;
	protected String mPF;
	protected String mNickName; // 用户昵称
	protected String mUserId; // 用户ID

	protected String mUserName;
	protected int mUserIntId;

	protected PayCallback mPayCallback;
	protected MainActivity mContext;
	protected boolean mbLoginTimeout = false;

	/**
	 * Set true only by the init callback's success case; PlatformLogin reads this flag through
	 * MainActivity.mSDK, not through the current instance.
	 */
	protected boolean mSDKInitFinished = false;
	protected LoginState mLoginState = new LoginState();

	/**
	 * Static gate set by setResReady; while false, Exit returns false and PlatformLogin does not
	 * call the SDK login.
	 */
	private static boolean isResReady;
	private static String channel;
	private static String serviceId;
	private static String sdkId;
	/**
	 * True from the SDK login callback until a successful logout (code 8); PlatformLogin returns
	 * at once while it is true.
	 */
	static boolean loginOk = false;
	/**
	 * Set by LogoutGame, overwritten with 6 by a successful SDK logout, posted by sendLogoutGame
	 * and then reset to 0.
	 */
	private static int sRelogin = 0; // 重登标识
	private static boolean sOnKeyDownExit;//物理按键调用了Exit接口
	/**
	 * Cleared for 2000 ms after each SDK login call so that taps in quick succession do not open
	 * several logins.
	 */
	private static boolean canLogin = true;//是否可以调用登录接口

	public MsdkProxy(MainActivity activity) {
		this.mContext = activity;
	}

	/** 前端溯源 **/
	public static void BreakPointFunctionTwo(Activity activity, String info, String systemInfo) {

	}

	/** 后端溯源 **/
	public void BreakPointFunction(String SendType, TreeMap<String, String> infomaptobs) {
		// Both arguments are required; with either one null nothing is reported.
		if (SendType == null || infomaptobs == null) {
			Log.i(GameView.TAG, "BreakPointFunction failed");
			return;
		}

		// Any key missing from the map leaves that field null, because TreeMap.get returns null
		// for absent keys.
		LTRoleInfo roleInfo = new LTRoleInfo();
		roleInfo.setSendtype(SendType);
		roleInfo.setServername(infomaptobs.get("serverName"));
		roleInfo.setServerid(infomaptobs.get("serverId"));
		roleInfo.setRoleName(infomaptobs.get("roleName"));
		roleInfo.setPlayerid(infomaptobs.get("roleId"));
		roleInfo.setRolelevel(infomaptobs.get("roleLevel"));
		roleInfo.setViplevel(infomaptobs.get("vipLevel"));
		roleInfo.setLaborunion(infomaptobs.get("sectId"));
		roleInfo.setRoleCreateTime(infomaptobs.get("createTime"));
		roleInfo.setRoleLevelMTime(infomaptobs.get("roleLevelMTime"));
		LTBaseSDK.getInstance(mContext).LTBaseSDKRoleInfoEvent(roleInfo);
		Log.i(GameView.TAG, "LTBaseSDKRoleInfoEvent");

	}

	// 购买元宝
	public void BuyStone(int buyNum, String serial, int timestamp) {
		// Only logs the amount; no purchase is started here.
		Log.i(GameView.TAG, "MsdkProxy buystone " + buyNum);
	}

	/**
	 * mPicDownloader exists only after Init, so Exit must not run before Init. The downloader is
	 * shut down even when false is returned. True means only that the exit request went to the
	 * SDK; the user's choice arrives later in onExitResult.
	 */
	public boolean Exit() {
		mPicDownloader.shutdown();
		Log.i(GameView.TAG, isResReady ? "isResReady true" : "isResReady false");
		if (isResReady) {
			XxAPI.getInstance().exit(mContext);
			sOnKeyDownExit = true;
			return true;
		} else {
			return false;
		}
	}

	public MainActivity GetActivity() {

		return mContext;
	}

	public String GetServiceCode() {
		return LTBaseSDK.getInstance(mContext).LTBaseSDKgetServicecode();
	}

	public String GetServiceId() {
		// If splitChannel cannot read the metadata, serviceId stays null and each later call tries
		// again.
		if (serviceId == null) {
			splitChannel();
		}
		return serviceId;
	}

	public boolean GetSwitchAccountEnable() {
		return true;
	}

	public void GiftCodeExchange(String giftCode) {
		// The result comes back asynchronously. A failure posts the int error code boxed in
		// msg.obj, and a success posts a message with no payload.
		LTBaseSDK.getInstance(mContext).LTBaseSDKGiftCodeExchange(giftCode, "", getSDKId(),
				new LTBaseGiftCodeListener() {
					@Override
					public void GiftCodeFail(int errorCode, String errMsg) {
						Log.i(GameView.TAG, "GiftCodeFail " + errorCode + ",failMsg " + errMsg);
						Message msg = new Message();
						msg.what = MainActivity.GIFTCODE_EXCHANGE_FAIL;
						msg.obj = errorCode;
						MainActivity.sHandlerMain.sendMessage(msg);
					}

					@Override
					public void GiftCodeSuccess(String giftCode, String oprateCode) {
						Log.i(GameView.TAG, "GiftCodeSuccess " + giftCode);
						Message msg = new Message();
						msg.what = MainActivity.GIFTCODE_EXCHANGE_SUCCESS;
						MainActivity.sHandlerMain.sendMessage(msg);
					}

				});
	}

	/**
	 * The fields are built before PlatformInit, so they already exist when the SDK callbacks fire.
	 */
	public void Init(Bundle savedInstanceState) {
		mCallback = new MsdkCallback(this);
		mTimer = new Timer();
		mbLoginTimeout = false;
		mSDKInitFinished = false;
		mPicDownloader = new PictureDownloader();
		PlatformInit("", savedInstanceState);
	}

	public void LoginGame() {
		// Only reports error code 0 through the callback; the null check covers calls made before
		// Init.
		if (mCallback != null)
			mCallback.SendErrorMsg(0);
	}

	public void LogoutGame(int relogin) {
		Log.i(GameView.TAG, "MsdkProxy.LogoutGame()");
		XxAPI.getInstance().logout(mContext);
		// Stored for sendLogoutGame, but a successful logout callback (code 8) replaces it with 6
		// before it is posted.
		sRelogin = relogin;
	}

	public void OnLoginGame() {

		// The same map is built by OnReloginGame: userName is empty, and userId and gameUserId
		// both carry the SDK user id from the login callback.
		TreeMap<String, String> loginInfo = new TreeMap<String, String>();
		loginInfo.put("accessToken", mAccessToken);
		loginInfo.put("userName", "");
		loginInfo.put("userId", mUserId);
		loginInfo.put("gameUserId", mUserId);

		String deviceInfo = GetActivity().getDeviceInfo();
		Log.i(GameView.TAG, "MsdkProxy. DeviceInfo:" + deviceInfo);
		loginInfo.put("deviceInfo", deviceInfo);

		Log.i(GameView.TAG, "MsdkProxy. loginGame: userName=" + mUserName
				+ ", userId=" + mUserId + ", nickName=" + mNickName + ", gameUserId=" + mUserId);
		// Stored login data is cleared and the map travels in msg.obj with SDKMSG_STARTGAME.
		// OnReloginGame instead stores the map and posts MSG_RESTART_APP.
		mContext.setLoginData(null);
		Message msg = new Message();
		msg.what = MainActivity.SDKMSG_STARTGAME;
		msg.obj = loginInfo;
		MainActivity.sHandlerMain.sendMessage(msg);
	}

	public void OnReloginGame() {
		TreeMap<String, String> loginInfo = new TreeMap<String, String>();
		loginInfo.put("accessToken", mAccessToken);
		loginInfo.put("userName", "");
		loginInfo.put("userId", mUserId);
		loginInfo.put("gameUserId", mUserId);

		String deviceInfo = GetActivity().getDeviceInfo();
		Log.i(GameView.TAG, "MsdkProxy. DeviceInfo:" + deviceInfo);
		loginInfo.put("deviceInfo", deviceInfo);

		Log.i(GameView.TAG, "MsdkProxy. reloginGame: userName=" + mUserName
				+ ", userId=" + mUserId + ", nickName=" + mNickName + ", gameUserId=" + mUserId);
		// The map is kept on the activity, not in the message, because the restart message carries
		// only arg1 = 0.
		mContext.setLoginData(loginInfo);
		Message msg = new Message();
		msg.what = MainActivity.MSG_RESTART_APP;
		msg.arg1 = 0;
		MainActivity.sHandlerMain.sendMessage(msg);
	}

	public void OpenAIHelp() {
	}

	public void OpenFeedBack() {
	}

	// 公告拉取
	public void OpenGameNotice() {
		Log.i(GameView.TAG, "msdk OpenGameNotice");
		LTBaseSDK.getInstance(mContext).LTBaseOpenLoginNotice();
	}

	public void OpenSDKActivity(String str) {
	}

	public void OpenUrl(String url) {
		Log.i(GameView.TAG, "msdk OpenUrl " + url);
		LTBaseSDK.getInstance(mContext).LTBaseSDKOpenWebview(url);
	}

	public void OpenUserAgreementUI() {
		XxAPI.getInstance().showAgreementDialog();
	}

	public void PlatformInit(String channel, Bundle savedInstanceState) {
		Log.i(GameView.TAG, "snjh init " + getCurChannel() + "," + GetServiceId());
		// Result codes handled below: init 1 = success and 2 = failure; logout 8 = success and 9 =
		// failure; pay 10, 11 and 33 are only logged. Any other value is ignored.
		XxAPI.getInstance().initSDK(mContext, savedInstanceState, new XxSDKCallBack() {

			@Override
			public void onInitResult(int result) {

				switch (result) {
				case 1:
					// The flag is set before the init message is posted, so a login attempted once
					// that message is handled passes the init check.
					mSDKInitFinished = true;
					Log.i(GameView.TAG, "CODE_INIT_SUCCESS");
					initSdkSuccess();
					break;
				case 2:
					Log.i(GameView.TAG, "CODE_INIT_FAIL");
					break;
				}
			}

			@Override
			public void onLoginResult(XxUser session) {
				loginOk = true;
				Log.i(GameView.TAG, "xinxin LoginCallBack success");
				// The id is kept both as an int (for PlatformRoleInfo) and as a string (for the
				// login maps), together with the token that OnLoginGame sends.
				mUserIntId = session.getUserID();
				mUserId = String.valueOf(session.getUserID());
				mAccessToken = session.getToken();
				LTBaseSDK.getInstance(mContext).LTBaseSDKLoginEvent(session.getUsername(), mUserId);
				InitresView view = mContext.GetInitView();
				// The init view may not exist at this point, so the server list update and the
				// hiding of the buttons are skipped then.
				if (view != null) {
					view.sendUpdateServerList();
					view.hideLoginButtons();
				}
			}

			@Override
			public void onLogoutResult(int result) {
				Log.d(GameView.TAG, "xinxin SDKLogoutCallBack" + result);

				switch (result) {
				case 8:
					Log.i(GameView.TAG, " xinxin SDKLogoutCallBack退出账户成功:");
					sRelogin = 6;
					loginOk = false;
					Log.i(GameView.TAG, "xinxin SDKLogoutCallBack switch");
					sendLogoutGame();
					
					break;
					
				case 9:
					Log.i(GameView.TAG, "xinxin SDKLogoutCallBack 退出账户失败:");
					break;
					
				}
			}

			@Override
			public void onExitResult(boolean isExit) {
				if (isExit) {
					Log.d(GameView.TAG, "退出游戏成功:");
					// The exit alert is shown only after the SDK confirms; on refusal the key-down
					// exit flag is cleared again.
					mContext.createExitAlert();
				} else {
					Log.e(GameView.TAG, "退出游戏失败:");
					sOnKeyDownExit = false;
				}

			}

			@Override
			public void onPayResult(int result) {

				switch (result) {
				case 10:
					Log.i(GameView.TAG, "支付成功");
					break;
				case 11:
					Log.i(GameView.TAG, "支付失败");
					break;
				case 33:
					Log.i(GameView.TAG, "支付取消");
					break;
				}

			}

			@Override
			public void onExtension(ExtensionBean bean) {
				String msg = bean.getMsg();
				Log.i(GameView.TAG, "onExtension " + bean.getChannelId() + ", msg " + msg);
			}

		});
	}

	public void PlatformLogin() {
		// Gates run in order: already logged in, throttle window, SDK init finished, resources
		// ready. Example: a second call within 2000 ms of a login returns at the canLogin check.
		if(loginOk){
			return;
		}
		
		if(!canLogin){
			return;
		}
		
		if (MainActivity.mSDK.mSDKInitFinished) {
			Log.i(GameView.TAG, "mSDK start PlatformLogin");
			if (isResReady) {
				XxAPI.getInstance().login(mContext);
				canLogin = false;
				// 两秒内不允许重复调用登录
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						canLogin = true;
					}
				}, 2000);
			} else {
				Log.i(GameView.TAG, "mSDK isResReady is not finished!");
			}
		} else {
			Log.i(GameView.TAG, "mSDK initialization is not finished!");
		}
	}

	public void PlatformPay(TreeMap<String, String> payInfo) {

		// The keys read here must be present: buyNum, coinNum, price and rate go through
		// Integer.parseInt, which throws on null or non-numeric text, and nothing here catches
		// that, so the pay call would not happen.
		String lvl = payInfo.get("lvl");
		String productId = payInfo.get("productId");
		String productName = payInfo.get("productName");
		String productDesc = payInfo.get("productDesc");
		String price = payInfo.get("price");
		String coinNum = payInfo.get("coinNum");
		String buyNum = payInfo.get("buyNum");
		String currency = payInfo.get("currency");
		String rate = payInfo.get("rate");
		String extension = payInfo.get("extension");

		String roleId = payInfo.get("roleId");
		String roleName = payInfo.get("roleName");
		String serverId = payInfo.get("gsId");
		String serverName = payInfo.get("gsName");
		// Level and VIP come from ModMudEngine, not from payInfo.
		int roleLevel = ModMudEngine.getRoleInfoLevel();
		String roleVip = String.valueOf(ModMudEngine.getRoleInfoVip());
		// Example: lvl "30", productId "p6", extension "abc" and channel "c1" give "30_p6_abc_c1".
		String ext = lvl + "_" + productId + "_" + extension + "_" + getCurChannel();
		Log.i(GameView.TAG, "|productId:" + productId + "|productName:" + productName + "|productDesc:" + productDesc
				+ "|price:" + price + "|coinNum:" + coinNum + "|buyNum:" + buyNum + "|currency:" + currency + "|rate:"
				+ rate + "|extension:" + ext);
		XXPayParams xxPayParams = new XXPayParams();
		xxPayParams.setBuyNum(Integer.parseInt(buyNum));
		xxPayParams.setCoinNum(Integer.parseInt(coinNum));
		xxPayParams.setExtension(ext);
		xxPayParams.setPrice(Integer.parseInt(price));
		xxPayParams.setProductId(productId);
		xxPayParams.setProductName(productName);
		xxPayParams.setProductDesc(productDesc);
		xxPayParams.setRoleId(roleId);
		xxPayParams.setRoleLevel(roleLevel);
		xxPayParams.setRoleName(roleName);
		xxPayParams.setServerId(serverId);
		xxPayParams.setServerName(serverName);
		xxPayParams.setVip(roleVip);
		xxPayParams.setRatio(Integer.parseInt(rate));

		XxAPI.getInstance().pay(mContext, xxPayParams);
		LTBaseSDK.getInstance(mContext).LTBaseSDKPaymentEvent(productId, productName,
				String.valueOf(Integer.parseInt(price) * 100), "1", extension, ext);
		Log.i(GameView.TAG, "LTBaseSDKPaymentEvent " + productId + "," + productName + "," + extension);
	}

	public void PlatformRoleInfo(TreeMap<String, String> params) {
		// Any missing key or parse failure throws inside the try, and the empty catch then drops
		// the whole submission without a log.
		try {
			XXUserExtraData userData = new XXUserExtraData();
			userData.setDataType(Integer.parseInt(params.get("dataType")));
			userData.setUserId(mUserIntId);
			// The dataType string is reused as both the additional parameters and the event type.
			userData.setAdditionalParameters(params.get("dataType"));
			userData.setEventType(params.get("dataType"));
			userData.setRoleGradeDesc(params.get("levelDesc"));
			// 28800 (8 × 3600) is subtracted from the given value; 1000000 becomes 971200.
			// createTime gets the same shift below.
			userData.setRoleGradeUTime(Integer.parseInt(params.get("roleLevelMTime")) - 8 * 3600);
			userData.setBalance(params.get("currency"));
			userData.setTotalPayAmount(params.get("totalPay"));
			userData.setTotalOnlineTime(Integer.parseInt(params.get("onlineTime")));

			userData.setServerID(params.get("serverId"));
			userData.setServerName(params.get("serverName"));
			// The keys here are lower-case (rolename, rolelevel, playerid), unlike the ones
			// BreakPointFunction reads.
			userData.setRoleName(params.get("rolename"));
			userData.setRoleLevel(params.get("rolelevel"));
			userData.setRoleID(params.get("playerid"));
			userData.setMoneyNum(params.get("diamondCount"));

			userData.setRoleCreateTime(Integer.parseInt(params.get("createTime")) - 8 * 3600);
			userData.setGuildId(params.get("sectId"));
			userData.setGuildName(params.get("sectName"));
			userData.setGuildLevel(params.get("sectLevel"));
			userData.setGuildLeader(params.get("sectLeader"));
			userData.setPower(Integer.parseInt(params.get("power")));
			userData.setProfessionid(Integer.parseInt(params.get("classId")));
			userData.setProfession(params.get("className"));
			userData.setGender(params.get("sex"));
			userData.setProfessionroleid(0);
			userData.setProfessionrolename("无");
			userData.setVip(Integer.parseInt(params.get("viplevel")));
			userData.setGuildroleid(0);
			userData.setGuildrolename("无");
			XxAPI.getInstance().submitExtendData(mContext, userData);
		} catch (Exception e) {
		}
	}

	public void SendCustomGameInfoLog(String actId, String actName, String other) {
		int roleInfoLevel = ModMudEngine.getRoleInfoLevel();
		int roleInfoVip = ModMudEngine.getRoleInfoVip();
		HashMap<String, Object> logInfo = new HashMap<String, Object>();
		logInfo.put("roleLevel", roleInfoLevel);
		logInfo.put("roleVipLevel", roleInfoVip);
		// The classification is fixed, so every entry is sent as log id "1003" with tag
		// "role-act".
		logInfo.put("classifiedId", "10030001");
		logInfo.put("classifiedName", "引导");
		logInfo.put("actId", actId);
		logInfo.put("actName", actName);
		logInfo.put("detail", other);

		SendGameInfoLog("1003", "role-act", logInfo);
	}

	public void SendGameInfoLog(String logId, String logTag, HashMap<String, Object> logInfo) {
		Log.i(GameView.TAG, String.format("LTBaseSDKSendGameInfoLog %s %s %s", logId, logTag, logInfo));
		LTBaseSDK.getInstance(mContext).LTBaseSDKSendGameInfoLog(logId, logTag, logInfo);
	}

	public void SendGameProcess(int process) {
		Log.i(GameView.TAG, "Msdkproxy SendGameProcess" + process);
	}

	public void SwitchAccount() {
	}

	public boolean TryLastLogin() {
		return false;
	}

	public void attachBaseContext(Context context) {

	}

	public String getCfgChannel() {
		// Example: sdkId "xx" and channel "c1" give "xx_c1".
		return getSDKId() + "_" + getCurChannel();
	}

	public String getCurChannel() {
		if (channel == null) {
			splitChannel();
		}
		return channel;
	}

	public String getGameId() {
		String gameId = "";
		// Any failure, including missing metadata, leaves the empty string. A metadata bundle
		// without the key yields "0", because Bundle.getInt returns 0 by default.
		try {
			ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
					PackageManager.GET_META_DATA);
			gameId = String.valueOf(appInfo.metaData.getInt("XINXIN_GAME_ID"));
		} catch (Exception e) {
		}
		return gameId;
	}

	public String getMacAddress() {
		return LTGamePhoneState.getInstance().getMacAddress(mContext);
	}

	public String getSDKId() {
		if (sdkId == null) {
			splitChannel();
		}
		return sdkId;
	}

	public String getUserId() {
		return mUserId;
	}

	public void initSdkSuccess() {
		// Runs initSdkSuccessHandler-style work on the main handler's thread instead of inside the
		// SDK callback.
		Message msg = new Message();
		msg.what = MainActivity.MSG_SDK_INIT;
		MainActivity.sHandlerMain.sendMessage(msg);
	}

	public void initSdkSuccessHandler() {
		// Fallback used only if the package lookup throws.
		String versionName = "1.1.0";
		try {
			versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		// LTBaseSDK is set up with the parsed service id and channel before login is tried, so
		// reporting is ready when the login callback sends its event.
		LTBaseSDK.getInstance(mContext).LTBaseSDKInit(versionName, GetServiceId(), getCurChannel());
		LTBaseSDK.getInstance(mContext).LTBaseSDKInitSucces();
		PlatformLogin();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		XxAPI.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onBackPressed() {
		// Unlike Exit, this skips the isResReady check and leaves the downloader running; the
		// user's choice still arrives in onExitResult.
		XxAPI.getInstance().exit(mContext);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		XxAPI.getInstance().onConfigurationChanged(newConfig);
	}

	public void onDestroy() {
		XxAPI.getInstance().onDestroy();
		// The timer exists only after Init, hence the null check.
		if (mTimer != null)
			mTimer.cancel();
	}

	public void onNewIntent(Intent intent) {
		XxAPI.getInstance().onNewIntent(intent);
	}

	public void onPause() {
		XxAPI.getInstance().onPause();
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		XxAPI.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void onRestart() {
		XxAPI.getInstance().onRestart();
	}

	public void onResume() {
		XxAPI.getInstance().onResume();
	}

	public void onSaveInstanceState(Bundle outState) {
		XxAPI.getInstance().onSaveInstanceState(outState);
	}

	public void onStart() {
		XxAPI.getInstance().onStart();
	}

	public void onStop() {
		XxAPI.getInstance().onStop();
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		XxAPI.getInstance().onWindowFocusChanged(hasFocus);
	}

	public void sendLogoutGame() {
		Log.i(GameView.TAG, "MsdkProxy.sendLogoutGame()");
		Message msg = new Message();
		msg.what = MainActivity.MSG_SDK_LOGOUT_SUCCESS;
		msg.obj = sRelogin;
		MainActivity.sHandlerMain.sendMessage(msg);
		// Reset after posting, so each relogin value is delivered once.
		sRelogin = 0;
	}

	public void sendMsg() {
		Message msg = new Message();
		msg.what = MainActivity.MSG_LAUNCH;
		MainActivity.sHandlerMain.sendMessage(msg);
	}

	public void setIsOppoGameCenter(String param) {
		Message msg = new Message();
		msg.what = MainActivity.MSG_OPPO_GAME_CENTER;
		// param must not be null; arg1 is 1 only for an exact match with the literal and 0
		// otherwise.
		msg.arg1 = param.equals("oppo_true") ? 1 : 0;
		MainActivity.sHandlerMain.sendMessage(msg);
	}

	public void setResReady(boolean isPreReady) {
		Log.i(GameView.TAG, isPreReady ? "status true" : "status false");
		isResReady = isPreReady;
	}

	public void showShowWindowManager(boolean show) {
	}

	public void showUserCenter() {
	}

	// DC_CHANNEL 格式: sdkId_serviceId_channel
	public void splitChannel() {
		try {
			ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
					PackageManager.GET_META_DATA);
			String dcChannel = appInfo.metaData.getString("DC_CHANNEL");
			// Extra parts are ignored and missing ones take the built-in defaults. Example:
			// "a_b_c_d" gives sdkId "a", serviceId "b", channel "c", while "a_b" keeps the default
			// channel.
			String[] strs = dcChannel.split("_");
			sdkId = strs.length >= 1 ? strs[0] : "xx";
			serviceId = strs.length >= 2 ? strs[1] : "2000008731014300004";
			channel = strs.length >= 3 ? strs[2] : "3101430031014300";
		} catch (PackageManager.NameNotFoundException e) {

		}
	}
}
