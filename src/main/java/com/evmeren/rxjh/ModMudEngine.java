/*
 * The Java side of the native game engine. Every method except the static block is a native
 * declaration that the libraries loaded in the static block provide. Java calls it to set up the
 * engine, drive each frame with `step`, forward input, touch, joystick and device events, report
 * finished SDK, payment, voice and download work, and start or poll resource updates. A few
 * methods return values from the engine, such as the role info getters and the Lua error stack.
 */
package com.evmeren.rxjh;

import android.content.Context;

/**
 * JNI 调用类
 *
 * @ClassNmae ModMudEngine
 */
public class ModMudEngine {

	/**
	 * Must run before other engine calls; it is given the surface size, the two paths, the screen
	 * density and a push ID, and returns an int status.
	 */
	public static native int init(int width, int height, String limitsPath, String appPath, int densityDPI, int pushID); // 初始化引擎
	public static native int step(); // doit
	public static native boolean keyEvent(int key, int action, int mod); // 按键事件
	public static native boolean setInputString(String s); // 设置键盘输入
	public static native boolean mouseEvent(int state, int buttonid, int mod, float x, float y); // 模拟鼠标动作
	
	public static native void setClientVersion(String clientversion, int sdkid);//初始化版本号及sdkID
	public static native void initNetwork(); // 初始化网络
	public static native void nativeTouchesBegin(int id, float x, float y);
	public static native void nativeTouchesEnd(int id, float x, float y);
	/**
	 * The three arrays are parallel: element i of id, x and y describe the same touch point.
	 */
	public static native void nativeTouchesCancel(int []id, float[]x, float[]y);
	public static native void nativeTouchesMove(int id[], float[] x, float[] y);
	
	public static native void onReGetServerlistDone(); //通知引擎serverlist重新拉取完毕
	public static native void onReGetAnnouncementDone(); //通知引擎公告重新拉取完毕
	public static native void retrieveTencentFriendDone(); //通知引擎重新获取好友数据
	public static native void retrieveTencentMyInfo(); //通知引擎重新获取自己数据
	public static native void onViewportResize(int w, int h);//通知引擎view
	public static native void snapshotScreen(String filename); //截图
	/**
	 * The byte array is passed together with the number of bytes to send.
	 */
	public static native void safeSdkSendToServer(byte strPssInfo[],int strLength);
	public static native void setDeviceInfo(String devceInfo); 
	public static native void setLoginUserName(String strUserName, String strUserID, String strRoleID);//设置登录用户名
	public static native void onVideoPlayFinish(int videoid); //视频播放结束
	public static native void onVoiceRecordCreated(String str, int len); //录音文件已生成
	public static native void onVoiceVolumeChanged(float volume); // call from java change voice volume
	public static native void onVoiceRecordStartPlay();
	public static native void onVoiceRecordFinishPlay();
	public static native void onDeviceBatteryChanged(int battery);
	public static native void onDeviceNetworkChanged();
	public static native void setPayResult(String strSno,int nStatus,int nReportRet,int nGoodsCount,int nAmount);
	public static native void onShareResultCallBack(int status);// 分享结果回调接口
	public static native void startMusic();
	public static native void stopMusic();
	public static native void pause();
	public static native void resume();
	public static native void onJoyStickEvent(float x, float y);
	public static native void onJoyKeyEvent(int keyEvent, int pressed);
	/**
	 * Starts a resource update from the given server, port, path and directory, with the expected
	 * file count, checksum and file name.
	 */
	public static native void startUpdateRes(boolean mUpdateAll, String mUpdateUrl,
            int mUpdatePort, String mUpdatePath, String mUpdateDir, int fileCount, String checksum, String filename);
	public static native void setJoinPubResult(int relationStatus); //设置关系接口的状态
	/**
	 * Returns an int from the engine, as does getUpdateContentSize below.
	 */
	public native static int checkUpdateProgress();
	public native static int getUpdateContentSize();
	
	public static native void giftCodeExchangeSuccess();
	public static native void giftCodeExchangeFail(int reason);
	public static native void downloadPictureComplete(int isSuccess);
	
	public static native String getErrorLuaStack();
	
	public static native void exit();
	
	public native static void toggleUpdate();

	/**
	 * These getters read the current role's server, ID, name, currency, level, guild and VIP
	 * values from the engine.
	 */
	public static native int getRoleInfoServerId();
	public static native String getRoleInfoServerName();
	public static native int getRoleInfoId();
	public static native String getRoleInfoName();
	public static native int getRoleInfoYuanbao();
	public static native int getRoleInfoLevel();
	public static native String getRoleInfoGuildName();
	public static native int getRoleInfoVip();
	
	//推送用的
	public static native void pushInfo(Context ctx);

	/**
	 * A shared static Integer that other code can reach as ModMudEngine.sEngineLocker.
	 */
	public static Integer sEngineLocker = 0;


	static {
		// The libraries load once, when the class is first initialized, so they are in place
		// before any native method here can be called; if one of them fails to load, class
		// initialization throws.
		System.loadLibrary("iconv");
                System.loadLibrary("openal");
		System.loadLibrary("gl2jni");
		System.loadLibrary("dumpcrash");
	}


};
