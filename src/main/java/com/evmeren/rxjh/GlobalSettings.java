/*
 * Static configuration shared by the client's startup stages: the current stage, file names, and
 * the hosts, ports and directories of the config server, the CDN and the game server. The fields
 * are public and mutable, so any code can overwrite them at run time, and `GetCfgPath` reads them
 * at call time to build the config base URL.
 */
package com.evmeren.rxjh;

/**
 * 游戏全局设定文件
 *
 * @ClassNmae GlobalSettings
 */
public class GlobalSettings {
    //    游戏阶段：更新游戏，更新资源，登陆游戏，启动游戏
    public static int STATE_UPDATE_APP = 0;
    public static int STATE_UPDATE_RES = 1;
    public static int STATE_LOGIN = 2;
    public static int STATE_LAUNCHGAME = 3;

    /**
     * Holds one of the four STATE_ values above; it starts at STATE_UPDATE_APP, and the stages run
     * in the order update app, update resources, login, launch game.
     */
    public static int mState = STATE_UPDATE_APP; //UPDATE_APP, UPDATE_RES, LOGIN, LAUNCHGAME
    public static int mInnerVersion = 1; //内部版本号

    public static String mAndroidVersion = "";
    public static String mChannel = "aqq"; //渠道编号
    public static String mVersionFile = "version"; //版本号
    public static String mServerListFile = "serverlist"; //服务器列表配置
    public static String mAnnouncementFile = "announcement"; //公告配置
    public static String mAppVersionFile = "app_version.txt"; //app版本号配置
    public static String mAppDownloadDir = "/download/"; //APP下载路径
    public static String mAppFilename = "Sanguo";

    //CDN服务器和配置服务器信息
    public static boolean mUseHttps = true; //是否使用HTTPS协议
    public static String mCfgServer = "203.0.113.10"; //配置服务器
    public static int mCfgPort = 8080; //配置服务器HTTP端口
    public static int mHttpsCfgPort = 8443; //配置服务器HTTPS端口
    public static String mCfgDir = "/qjctx/"; //配置文件存放的路径

    public static String mCfgServer1 = "203.0.113.10"; //配置服务器
    public static String mCfgServer2 = "203.0.113.10"; //配置服务器
    public static String mCfgServer3 = "203.0.113.10"; //配置服务器

    public static String mCdnServer = "203.0.113.10"; //CDN服务器
    public static String mCdnServer1 = "203.0.113.10"; //CDN服务器
    public static String mCdnServer2 = "203.0.113.10"; //CDN服务器
    public static String mCdnServer3 = "203.0.113.10"; //CDN服务器

    public static int mCdnPort = 8080; //CDN服务器HTTP端口
    public static int mHttpsCdnPort = 443; //CDN服务器HTTPS端口
    public static String mCdnDir = "/qjctx/"; //CDN文件存放路径
    public static String mCdnKdistDir = "/kdist/";
    /**
     * A format template with two %s slots that String.format fills in order to build the uid query
     * value, for example "a" and "b" give uid=a_b.
     */
    public static String mServerWithRoleURL = "http://203.0.113.20:8080/usercache/query?uid=%s_%s"; //角色缓存查询地址

    //游戏登录的服务器
    public static String mGameServer = "203.0.113.10";
    public static int mGameServerPort = 1106;
    public static int mAssertPort = 8080;
    public static int mHttpsAssertPort = 8443;

    public static String GetCfgPath() {
        if (mUseHttps)
            return "https://" + mCfgServer + ":" + mHttpsCfgPort + mCfgDir;
        return "http://" + mCfgServer + ":" + mCfgPort + mCfgDir;
    }

    public static String yunva_apiId = "";
    public static String mAssertServer = "";

    //外部公告接口
    public static boolean mUseAnnounceUrl = false;
    public static String mAnnounceUrl = "http://notice.example/Home/Api/notice/plateform/android/type/1.shtml";
    /**
     * Returns only the directory part; callers that need the full address use GetCfgPath.
     */
    public static String GetCfgDir() {
        return mCfgDir;
    }
}
