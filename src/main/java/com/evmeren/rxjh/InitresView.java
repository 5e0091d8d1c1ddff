/*
 * Drives the game's startup screen. The constructor builds and lays out a progress view, resolves
 * a writable resource directory, and starts a worker thread that copies the packaged asset files
 * into that directory. Each stage runs off the UI thread and reports back by posting a MSG_ code
 * to the static sHandler. InitresHandler updates the text on the handler's thread and starts the
 * next stage: asset copy, then checkRes polling the native resource update, then launchGame; on
 * the other path it fetches the server list and then calls loginGame. Stages share state through
 * static fields and GlobalSettings, so getResDir only yields the app-specific directory once the
 * constructor has set extFileDir.
 */
package com.evmeren.rxjh;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.xx.sdk.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Vector;

/**
 * Owns the startup view and a chain of background stages; instances are reached from worker
 * threads only through the static sHandler.
 */
public class InitresView {

    /**
     * Values of Message.what for sHandler; each matching case in InitresHandler.handleMessage runs
     * the stage or UI update for that code on the handler's thread.
     */
    final static int MSG_COPYASSET          = 1;
    final static int MSG_START_COPYASSET    = 2;
    final static int MSG_CHECK_APPUPDATE    = 3;
    final static int MSG_LAUNCH             = 4;
    final static int MSG_ERROR              = 5;
    final static int MSG_UPDATE_SERVER_LIST = 6;
    final static int MSG_CHECKRES           = 7;
    final static int MSG_DOWNLOAD_RES       = 8;
    final static int MSG_DOWNLOAD_SIZE      = 9;
    final static int MSG_IMAGEPIC           = 10;
    final static int MSG_UPLOAD_ASSERT      = 11;
    final static int MSG_YINGYONGBAO        = 12;
    final static int MSG_CHECK_APPUPDATE_RET= 13;
    final static int MSG_UPDATE_ANNOUNCEMENT= 14;
    final static int MSG_LOGIN              = 15;
    
    /**
     * Carried in arg1 of MSG_ERROR. The handler's inner switch has no case for ERR_UPDATE_RES, so
     * that code leaves the progress text unchanged.
     */
    final static int ERR_NO_EXTERNAL_STORAGE = 1;
    final static int ERR_CREATE_DOWNLOAD     = 2;
    final static int ERR_DOWNLOAD_APP        = 3;
    final static int ERR_UPDATE_RES          = 4;
    final static int ERR_GET_SERVER_LIST     = 5;
    final static int ERR_GET_ANNOUNCEMENT    = 6;

    /**
     * Replaced by every constructor call, so worker threads post to whichever instance was built
     * last. It is created with the no-argument Handler constructor, which binds to the
     * constructing thread's Looper.
     */
    static Handler sHandler    = null;

    MainActivity mContext           = null;
    /**
     * Set by destroy(). InitresHandler drops every message once it is true, so no queued message
     * touches the views destroy() has nulled.
     */
    boolean     mbDestroyed         = false;
    TextView    mTexProgress        = null;
    View        mInitView           = null;
    ImageView   mImgPicture         = null;
    /**
     * Readable size such as "5M", built from MSG_DOWNLOAD_SIZE and appended to the download
     * progress text; null means no size is shown.
     */
    String      mContentSize        = null;
    /**
     * Version codes received in MSG_CHECK_APPUPDATE_RET; -1 in either one makes the handler show
     * the retry dialog instead of comparing.
     */
    int         mForceVersion       = -1;
    int         mNewestVersion      = -1;
    String      mVersionName        = "";
    /**
     * Filled by InitCtrls from PackageInfo and stays -1 if that lookup throws, which makes any
     * positive force or newest version look newer.
     */
    int         mVersionCode        = -1;
    ImageButton mBtnLogin           = null;
    TextView    mTexVersion         = null;
    ImageView   mImageView          = null;

    /**
     * Canonical path of the app-specific external files directory. It is static so the static
     * getResDir and getVoiceFolder can use it; while null they fall back to public storage.
     */
    static String extFileDir = null;
    /**
     * Replaced by the real package name in the constructor; getResDir uses it as the subfolder
     * name only on its fallback path.
     */
    static String packageName = "rxjh";
    /**
     * Asset paths of the form "packages/<name>", published by the copy thread so the handler can
     * delete their copies when the update reports -1004.
     */
    static Vector<String> kpkFiles = null;
    /**
     * Path of the push-service file relative to the storage root returned by getPushServicePath,
     * not relative to the resource directory.
     */
    private static final String PUSH_SERVICE_FILE_PATH = "/rxjh/rxjh_push_service.txt";

    /**
     * Must run on a thread with a Looper, since it creates sHandler. The order matters: the views
     * are found before InitCtrls positions them, and extFileDir is set before getResDir reads it.
     * sHandler must exist before copyAssetToStorage starts its thread, because that thread posts
     * to it. If no resource directory can be made, it shows an error and returns without starting
     * any stage.
     */
    public InitresView(Context  ctx) {
        mContext = (MainActivity)ctx;
        // The inflated layout is searched by these ids, and each cast assumes the view found under
        // that id has the cast type.
        mInitView = LayoutInflater.from(ctx).inflate(R.layout.xinxin_activity_common_webview, null);
        mInitView.setKeepScreenOn(true);
        mTexProgress = (TextView) mInitView.findViewById(R.id.xinxin_btn_getgift);
        mTexVersion = (TextView) mInitView.findViewById(R.id.xinxin_iv_account);
        mImageView = (ImageView) mInitView.findViewById(R.id.glide_custom_view_target_tag);
        mBtnLogin = (ImageButton)  mInitView.findViewById(R.id.rb_wx);


        // getExternalFilesDir returns null when external storage is unavailable. In that case
        // extFileDir keeps its previous static value, which is null on a first run, and getResDir
        // uses the public-storage fallback.
        if (mContext.getExternalFilesDir(null) != null) {
            try {
                extFileDir = mContext.getExternalFilesDir(null).getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (extFileDir == null) {
                Log.e(GameView.TAG, "extFileDir get null");
            }
        } else {
            Log.e(GameView.TAG, "mContext.getExternalFilesDir(null); get null");
        }

        // Must come before any getResDir call, because the fallback directory name is taken from
        // packageName.
        packageName = mContext.getPackageName();

        // The button starts the platform login only when the SDK object exists. It stays invisible
        // until showLoginButtons makes it visible.
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext.mSDK != null) {
                    mContext.mSDK.PlatformLogin();
                }
            }
        });
        mBtnLogin.setVisibility(View.INVISIBLE);

        InitCtrls();

        // The copy thread and the uploader are started after this line, so their messages always
        // find the new handler.
        sHandler = new InitresHandler(this);
        // getResDir returns null when no directory could be found or created. Returning here
        // leaves the screen on the storage error text, and no stage is ever posted.
        if (getResDir() == null)
        {
            mTexProgress.setText("错误：外置存储卡不存在. 请关闭应用，检查存储卡是否正常连接。");
            return;
        }
        Log.i(GameView.TAG, "Copy config file to sdcard ...\n");
        // copyAssetToStorage returns at once and copies on its own thread, so uploadAssert below
        // runs while the copy is still in progress.
        copyAssetToStorage();

        uploadAssert();
    }


    /**
     * Asks the SDK to start its login unless the service id equals that one literal value. Either
     * way, it shows the manual login button and the login prompt.
     */
    public void showLoginButtons(){
        if (mContext.mSDK != null) {
            String serviceId = mContext.mSDK.GetServiceId();
            Log.e(GameView.TAG, "showLoginButtons showLoginButtons showLoginButtons showLoginButtons ===================");
            if (!serviceId.equals("2000004131019700000")) {
                mContext.mSDK.PlatformLogin();
            }
        }
        mBtnLogin.setVisibility(View.VISIBLE);
        mTexProgress.setText("请登录");
    }
    public void hideLoginButtons() {
        mBtnLogin.setVisibility(View.INVISIBLE);
    }

    public void initYunvaVoice(Context context) {

    }



    /**
     * Handler.sendMessage can be called from any thread, so worker threads use these helpers to
     * move work onto the handler's thread.
     */
    private void sendLoginGame() {
        Log.i(GameView.TAG, "Send login game");
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        sHandler.sendMessage(msg);
    }

    public void sendUpdateServerList() {
        Log.i(GameView.TAG, "Send update server list");
        Message msg = new Message();
        msg.what = MSG_UPDATE_SERVER_LIST;
        sHandler.sendMessage(msg);
    }

    /**
     * A file named skip_update.txt in the resource directory skips the remote check and goes
     * straight to MSG_LAUNCH. This path is taken both from the copy thread and from the handler.
     */
    private void sendCheckRes() {

        String skipUpdatePath = getResDir() + "/skip_update.txt";
        File   skipUpdateFile = new File(skipUpdatePath);
        if (skipUpdateFile != null && skipUpdateFile.exists() && skipUpdateFile.isFile()) {
            Log.i(GameView.TAG, "skip update and sendLaunch");
            sendLaunch();
            return;
        }

        Log.i(GameView.TAG, "Send check res");
        Message msg = new Message();
        msg.what = MSG_CHECKRES;
        sHandler.sendMessage(msg);
    }

    /**
     * The handler reads percent as a per-mille value: 1000 means done, 950 shows the final-stage
     * text, negatives are errors, and anything else is shown divided by ten. For example, 437
     * becomes "43.7%".
     */
    private void sendDownloadResProg(int percent) {
        Message msg = new Message();
        msg.what = MSG_DOWNLOAD_RES;
        msg.arg1 = percent;
        sHandler.sendMessage(msg);
    }

    /**
     * size is a byte count; -1 makes the handler clear mContentSize so the download text shows no
     * size.
     */
    private void sendContentSize(int size) {
        Message msg = new Message();
        msg.what = MSG_DOWNLOAD_SIZE;
        msg.arg1 = size;
        sHandler.sendMessage(msg);
    }

    private void sendLaunch() {
        Log.i(GameView.TAG, "Send launch game");
        Message msg = new Message();
        msg.what = MSG_LAUNCH;
        sHandler.sendMessage(msg);
    }

    /**
     * The handler answers this message by running updateAnnouncement.
     */
    private void sendUpdateAnnouncement() {
        Log.i(GameView.TAG, "Send update announcement");
        Message msg = new Message();
        msg.what = MSG_UPDATE_ANNOUNCEMENT;
        sHandler.sendMessage(msg);
    }

    public void setLoadText() {
        mTexProgress.setText("载入中...");
    }

    /**
     * Tells the SDK that resources are ready. It is called when the announcement stage starts and
     * again in launchGame.
     */
    private void setResIsReady()
    {
        if (mContext.mSDK != null)
            mContext.mSDK.setResReady(true);
    }

    /**
     * Sets the text and state on the calling thread. The worker then sleeps one second off the UI
     * thread and posts MSG_UPDATE_SERVER_LIST, so the server-list stage always follows.
     */
    private void updateAnnouncement() {
        setResIsReady();
        mTexProgress.setText("正在获取游戏公告");
        GlobalSettings.mState = GlobalSettings.STATE_UPDATE_RES;
        Runnable    getAnnouncement = new Runnable() {
            @Override
            public void run() {
                waitWhile( 1000 );
                sendUpdateServerList();
            }
        };
        new Thread(getAnnouncement).start();
    }

    private void updateFromYingyongbao() {
        Log.i(GameView.TAG, "开始通过应用宝更新");
    }

    private void updateApp(final Message msg) {

    }

    /**
     * Fetches the list on a worker thread. On success it stores the first server's address in
     * GlobalSettings and, after one second, posts MSG_LOGIN. On failure it posts MSG_ERROR with
     * ERR_GET_SERVER_LIST; the handler then shows a dialog whose retry re-posts
     * MSG_UPDATE_SERVER_LIST and whose skip posts MSG_LAUNCH.
     */
    private void updateServerList()
    {
        mTexProgress.setText("正在获取服务器列表");
        GlobalSettings.mState = GlobalSettings.STATE_UPDATE_RES;
        Runnable getServerList = new Runnable() {
            // Filled by getServerList; run() reads only the ip and port, and the two version
            // strings are just stored.
            private String m_VersionInner = null;
            private String m_VersionName = null;
            private String m_server_ip = null;
            private String m_server_port = null;
            private ServerList m_serverList = new ServerList();

            @Override
            public void run() {
                waitWhile(1000);
                if (!getServerList()) {
                    sendError(ERR_GET_SERVER_LIST);
                } else {
                    GlobalSettings.mGameServer = m_server_ip;
                    // Integer.valueOf runs outside getServerList's try block, so a non-numeric
                    // port string is not turned into ERR_GET_SERVER_LIST.
                    GlobalSettings.mGameServerPort = Integer.valueOf(m_server_port);
                    Log.i(GameView.TAG, "GameServer Address " + m_server_ip + ":" + m_server_port);

                    waitWhile(1000);
                    sendLoginGame();
                }
            }

            // Requests the list URL with channel, inner version and user id as query parameters,
            // reads the body, parses it, and takes the first entry as the game server. It
            // publishes the parsed list through MainActivity.sServerList and then applies a local
            // debug override. Any exception inside the try, including an empty parsed list making
            // get(0) throw, ends in false.
            private boolean getServerList() {
                HttpURLConnection httpConn = null;
                InputStream is = null;
                try {
                    String serverListFilePath = GlobalSettings.GetCfgPath() + GlobalSettings.mServerListFile;
                    serverListFilePath += "?channel=" + mContext.GetGamePlatform() + "&version=" + GlobalSettings.mInnerVersion + "&uid=" + mContext.getmUserId();
                    Log.i(GameView.TAG, "ServerList file " + serverListFilePath);

                    URL url = new URL(serverListFilePath);
                    httpConn = (HttpURLConnection) url.openConnection();
                    httpConn.setRequestProperty("User-Agent", "PacificHttpClient");
                    // The range header asks for the body from offset zero. Identity encoding keeps
                    // HttpURLConnection from transparently decompressing, so the Content-Length
                    // compared below matches the bytes actually read.
                    httpConn.setRequestProperty("RANGE", "bytes=0-");
                    httpConn.setRequestProperty("Accept-Encoding", "identity");

                    httpConn.setConnectTimeout(10000);
                    httpConn.setReadTimeout(20000);
                    // Reading the content length opens the connection; the value is -1 when the
                    // server sends no length.
                    int fileLen = httpConn.getContentLength();

                    int responseCode = httpConn.getResponseCode();
                    // Only 404 is rejected here. For other 4xx and 5xx codes, getInputStream
                    // throws an IOException, which the catch below also turns into false.
                    if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                        throw new Exception("404 Error!");
                    }
                    is = httpConn.getInputStream();
                    byte[] buf = new byte[4096];
                    int readBytes = 0;
                    int readTotal = 0;

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    // Stops at end of stream or as soon as exactly fileLen bytes have arrived. A
                    // length of -1 never matches readTotal, so the loop then reads until end of
                    // stream.
                    while ((readBytes = is.read(buf, 0, buf.length)) != 0 && readBytes != -1) {
                        stream.write(buf, 0, readBytes);
                        readTotal += readBytes;
                        if (readTotal == fileLen)
                            break;
                    }
                    // The check runs only when a length was sent. For example, fileLen 5000 with a
                    // connection that ends after 4096 bytes returns false, so a truncated list is
                    // never parsed.
                    if (readTotal != fileLen && fileLen > 0) {
                        Log.i(GameView.TAG, "serverlist return");
                        return false;
                    }

                    byte[] data = stream.toByteArray();
                    // new String(byte[]) decodes with the platform default charset, which is UTF-8
                    // on Android.
                    if (!m_serverList.parse(new String(data))) {
                        Log.i(GameView.TAG, "serverlist parse fail");
                        return false;
                    }

                    m_VersionName = m_serverList.versionMajor;
                    m_VersionInner = m_serverList.versionInner;
                    m_server_ip = m_serverList.serverList.get(0).m_ip;
                    m_server_port = m_serverList.serverList.get(0).m_port;

                    m_serverList.dump();
                    // The list is stored before the debug merge below, so merge() changes the same
                    // object that MainActivity.sServerList now refers to.
                    MainActivity.sServerList = m_serverList;


                    // If debug_server.txt exists in the resource directory and parses, its first
                    // entry replaces the chosen address and its entries are merged into the shared
                    // list. A failed parse is ignored and keeps the network values.
                    String debug_server_file = getResDir() + "/debug_server.txt";
                    File file = new File(debug_server_file);
                    if(file != null && file.exists() && file.isFile()){
                        Log.i(GameView.TAG, "debug_server" );
                        // The file length plays the role Content-Length played above: the read
                        // stops once that many bytes have been read.
                        fileLen = (int) file.length();
                        ServerList  serverList = new ServerList();
                        FileInputStream debug_is = new FileInputStream(file);
                        stream = new ByteArrayOutputStream();
                        readBytes = 0;
                        int total = 0;

                        while ((readBytes = debug_is.read(buf, 0, buf.length)) != 0 && readBytes != -1) {
                            stream.write(buf, 0, readBytes);
                            total += readBytes;
                            if (total == fileLen)
                                break;
                        }
                        debug_is.close();
                        byte[] bytes = stream.toByteArray();
                        String filestr = new String(bytes);
                        if (serverList.parse(filestr)) {
                            m_VersionName = serverList.versionMajor;
                            m_VersionInner = serverList.versionInner;
                            m_server_ip = serverList.serverList.get(0).m_ip;
                            m_server_port = serverList.serverList.get(0).m_port;

                            MainActivity.sServerList.merge(serverList);
                        }
                    }

                } catch (Exception e) {
                    Log.i(GameView.TAG, "getServerList failed. " + e.toString());
                    return false;
                } finally {
                    // Runs on every exit, including the early returns of false, so the stream is
                    // closed and the connection released; errors while closing are ignored.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (httpConn != null) {
                            httpConn.disconnect();
                        }
                    } catch (Exception e) {
                    }
                }

                return true;
            }

            private void sendError(int errCode) {
                Message msg = new Message();
                msg.what = MSG_ERROR;
                msg.arg1 = errCode;
                sHandler.sendMessage(msg);
            }
        };
        new Thread(getServerList).start();
    }

    /**
     * If login data is already waiting, it is forwarded to the main handler as SDKMSG_STARTGAME
     * and then cleared, so the game starts once without a new SDK login. Otherwise it logs out
     * first when the activity was started for an account switch, tries the last login, starts SDK
     * login, and sets the state to STATE_LOGIN.
     */
    private void launchGame() {
        setResIsReady();

        Log.i(GameView.TAG, "InitresView.launchGame()");
        if(mContext.getLoginData()!=null){
            Message message = new Message();
            message.what = MainActivity.SDKMSG_STARTGAME;
            message.obj = mContext.getLoginData();
            MainActivity.sHandlerMain.sendMessage(message);
            mContext.setLoginData(null);
            return ;
        }

        if(mContext.mStartIntent == MainActivity.SDK_START_SWITCH && mContext.mSDK != null){
            mContext.mSDK.LogoutGame(mContext.mStartIntent);
        }

        if (mContext.mSDK.TryLastLogin()) {
            mTexProgress.setText("游戏资源加载中，大概需要几秒钟，请稍候");
        }
        mContext.mSDK.LoginGame();

        GlobalSettings.mState = GlobalSettings.STATE_LOGIN;
    }

    /**
     * Calls the SDK's relogin callback when a game view already exists, and the first-login
     * callback otherwise; without an SDK object it does nothing.
     */
    private void loginGame(){
        Log.i(GameView.TAG, "initres login game");
        if(mContext.GetGameView() != null && mContext.mSDK != null){
            // relogin
            mContext.mSDK.OnReloginGame();
        }
        else if(mContext.mSDK != null){
            mContext.mSDK.OnLoginGame();
        }
    }

    /**
     * Starts the native resource update on a worker thread through ModMudEngine.startUpdateRes,
     * then polls checkUpdateProgress once a second with no timeout. Progress 1000 ends in
     * sendLaunch. Errors in the range -1999 to -1000 restart the update, at most five times, with
     * other servers. Any other error, or a sixth one, is logged as an analytics event and
     * forwarded to the handler as a negative MSG_DOWNLOAD_RES.
     */
    private void checkRes()
    {
        if (mContext == null) {
            return;
        }
        mTexProgress.setText("正在检查是否需要更新游戏数据");
        GlobalSettings.mState = GlobalSettings.STATE_UPDATE_RES;
        Runnable updateTask = new Runnable() {
            @Override
            public void run() {
                String resUrl = GlobalSettings.mCdnKdistDir;
                // Candidate hosts for retries. cfgServers[0] is mCfgServer itself, so the first
                // retry that advances the config index goes back to the same config server, and
                // only the second one reaches mCfgServer1.
                String[] cdnServers = {GlobalSettings.mCdnServer1, GlobalSettings.mCdnServer2, GlobalSettings.mCdnServer3};
                String[] cfgServers = {GlobalSettings.mCfgServer, GlobalSettings.mCfgServer1, GlobalSettings.mCfgServer2, GlobalSettings.mCfgServer3};
                String cdnServer = GlobalSettings.mCdnServer;
                String cfgServer = GlobalSettings.mCfgServer;
                String versionPath = GlobalSettings.GetCfgDir() + GlobalSettings.mVersionFile + "?channel=" + mContext.GetGamePlatform() + "&version=" + GlobalSettings.mInnerVersion;
                // The platform suffix is appended to the CDN directory once and reused for every
                // restart.
                resUrl = resUrl + "android";

                waitWhile(1000);
                int cfgPort = GlobalSettings.mCfgPort;
                int cdnPort = GlobalSettings.mCdnPort;
                // With HTTPS enabled, both ports switch to the HTTPS values; the same choice is
                // repeated before each restart.
                if (GlobalSettings.mUseHttps) {
                    cfgPort = GlobalSettings.mHttpsCfgPort;
                    cdnPort = GlobalSettings.mHttpsCdnPort;
                }
                String https = GlobalSettings.mUseHttps ? "true" : "false";
                Log.i(GameView.TAG, "(0)Https:" + https + " StartUpdateRes from DIR Server:(" + GlobalSettings.mCfgServer + ":" + cfgPort + "), path: " + versionPath + "\nCDN Server:(" + GlobalSettings.mCdnServer + ":" + cdnPort + "), resURL: " + resUrl);
                ModMudEngine.startUpdateRes(GlobalSettings.mUseHttps, GlobalSettings.mCfgServer, cfgPort, versionPath, GlobalSettings.mCdnServer, cdnPort, resUrl, getResDir());

                // Built once from the initial config server and port, and used only as a field in
                // the analytics events below.
                final String dataPath = String.format("http://%s:%s%s", GlobalSettings.mCfgServer, cfgPort, versionPath);
                int cfgIndex = 0;
                int cdnIndex = 0;
                // Counts restarts. The test retry < 5 allows restarts with retry 0 to 4, so the
                // sixth qualifying error goes to the failure report.
                int retry = 0;
                boolean sizeReported = false;
                boolean updateStarted = false;
                while (true) {
                    waitWhile(1000);
                    final int progress = ModMudEngine.checkUpdateProgress();
                    Log.i(GameView.TAG, "updateProgress = " + progress);
                    if (progress < 0) {
                        // For example, -1005 satisfies -2000 < p <= -1000 and is retried, while
                        // -999 or -2000 is reported at once.
                        if (progress > -2000 && progress <= -1000 && retry < 5) {
                            waitWhile(1000);
                            // Switch to the next config and/or CDN server depending on the error, then retry
                            if (progress == -1015) {
                                // -1015 advances both indices together. cdnServers has three
                                // entries, so after three such errors the hosts stop changing, but
                                // the update is still restarted until retry reaches five.
                                if (cfgIndex < cfgServers.length && cdnIndex < cdnServers.length) {
                                    cfgServer = cfgServers[cfgIndex];
                                    cdnServer = cdnServers[cdnIndex];
                                    cfgIndex++;
                                    cdnIndex++;
                                }
                            } else if (progress == -1011 || progress == -1009 || progress == -1007 || progress == -1005) {
                                if (cdnIndex < cdnServers.length) {
                                    cdnServer = cdnServers[cdnIndex];
                                    cdnIndex++;
                                }
                            } else if (progress == -1003 && cfgIndex < cfgServers.length) {
                                cfgServer = cfgServers[cfgIndex];
                                cfgIndex++;
                            }
                            // Built the same way as versionPath, so a restart changes only the
                            // hosts, not the requested path.
                            String retryPath = GlobalSettings.GetCfgDir() + GlobalSettings.mVersionFile + "?channel=" + mContext.GetGamePlatform() + "&version=" + GlobalSettings.mInnerVersion;
                            if (GlobalSettings.mUseHttps) {
                                cfgPort = GlobalSettings.mHttpsCfgPort;
                                cdnPort = GlobalSettings.mHttpsCdnPort;
                            }
                            Log.i(GameView.TAG, "(" + retry + ")StartUpdateRes from DIR Server:(" + cfgServer + ":" + cfgPort + "), path:" + retryPath + "CDN Server:(" + cdnServer + ":" + cdnPort + ")), resURL: " + resUrl);
                            ModMudEngine.startUpdateRes(GlobalSettings.mUseHttps, cfgServer, cfgPort, retryPath, cdnServer, cdnPort, resUrl, getResDir());
                            retry++;
                            continue;
                        }
                        // The double-brace initializer creates an anonymous HashMap subclass
                        // holding the event fields, including the failing progress code.
                        MainActivity.mSDK.SendGameInfoLog("4003", "resource-update-fail", new HashMap<String, Object>() {
                            {
                                put("dataPath", dataPath);
                                put("dataCDNIP", SystemInfo.GetDomainIP(GlobalSettings.mCfgServer));
                                put("failType", progress);
                                put("detail", "fail");
                            }
                        });
                        // The negative value makes the handler either recopy the assets for -1004
                        // or show the retry/exit dialog.
                        sendDownloadResProg(progress);
                        return;
                    }

                    // The start event is logged only if the first size other than -1 is positive.
                    // For example: poll 1 returns -1, so nothing happens; poll 2 returns 5242880,
                    // so 4001 is logged and updateStarted and sizeReported are set; later polls
                    // log nothing more. A first size of 0 sets sizeReported, so later positive
                    // sizes never log 4001.
                    int contentSize = ModMudEngine.getUpdateContentSize();
                    if (contentSize > 0 && !sizeReported) {
                        MainActivity.mSDK.SendGameInfoLog("4001", "resource-update-start", new HashMap<String, Object>() {
                            {
                                put("dataPath", dataPath);
                                put("detail", "update");
                            }
                        });
                        updateStarted = true;
                    }
                    // Sent on every poll once known, so the handler rebuilds mContentSize each
                    // second.
                    if (contentSize != -1) {
                        sendContentSize(contentSize);
                        Log.i(GameView.TAG, "GetUpdateContentSize is " + contentSize / 1024.0f + "K");
                        sizeReported = true;
                    }
                    // With nothing to download, the progress text stays on the checking message
                    // until 1000 arrives.
                    if (contentSize > 0) {
                        sendDownloadResProg(progress);
                    }
                    // Only exactly 1000 leaves the loop; every other non-negative value keeps
                    // polling.
                    if (progress != 1000) {
                        continue;
                    }

                    waitWhile(1000);
                    sendLaunch();
                    if (updateStarted) {
                        MainActivity.mSDK.SendGameInfoLog("4002", "resource-update-success", new HashMap<String, Object>() {
                            {
                                put("dataPath", dataPath);
                                put("detail", "success");
                            }
                        });
                    }
                    return;
                }
            }
        };
        new Thread(updateTask).start();
    }

    /**
     * On a worker thread, lists assets/packages and decides whether to copy by comparing the
     * res_version file with GlobalSettings.mInnerVersion. It copies every listed file with percent
     * progress, writes the version file when the byte totals match, and posts the resource check.
     * A missing resource directory or a failed copy posts -1 through MSG_COPYASSET; the copy
     * failure also ends the task without posting the check.
     */
    private void copyAssetToStorage()
    {

        Runnable copyTask = new Runnable() {
            @Override
            public void run() {
                waitWhile(1000);
                AssetManager am = mContext.getAssets();
                String[] fileNames = null;
                // This local shadows the static field until it is published through
                // InitresView.kpkFiles below.
                Vector<String> kpkFiles = new Vector<String>();
                try {
                    fileNames = am.list("packages"); // 第一层文件夹
                } catch (IOException e) {
                    Log.i(GameView.TAG, "AssetManager.list() = " + e.getMessage());
                }
                for (int i = 0; i<fileNames.length; i++)
                {
                    // Empty names are skipped here and are never added to kpkFiles.
                    if(fileNames[i].isEmpty()) continue;
                    String kpkFile = "packages/" + fileNames[i];
                    kpkFiles.add(kpkFile);
                }
                InitresView.kpkFiles = kpkFiles;
                // False when any listed entry cannot be opened by AssetManager.open; that decides
                // below whether existing copies are deleted or kept.
                boolean bHasAllKpkFiles = hasAllKpkFiles(am, kpkFiles);
                Log.i(GameView.TAG, "has all kpk files = " + bHasAllKpkFiles);

                String  resDir = getResDir();
                if ( resDir == null )
                {
                    Log.e(GameView.TAG, "find sdcard path failed.");
                    sendPercent(-1); // no external storage
                    return;
                }
                File configDir = new File( resDir + "/gamedata/config/");
                if ( !configDir.exists() ) {
                    configDir.mkdirs();
                }

                boolean bNeedCopyPack = false;
                // The comparison is exact string equality. A file holding "1203" matches an inner
                // version of 1203, but "1203\n" does not and forces a full copy. A read error also
                // forces a copy. A mismatched file is deleted, so an interrupted copy leaves no
                // version file and the next start copies again.
                File resVersionFile =  new File( resDir + "/res_version");
                if ( resVersionFile.exists() ) {
                    byte[] vers = new byte[(int)resVersionFile.length()];
                    try {
                        FileInputStream fis = new FileInputStream( resVersionFile );
                        fis.read(vers, 0, (int)resVersionFile.length());
                        String ver = new String(vers);
                        String innerVer = String.valueOf(GlobalSettings.mInnerVersion) ;
                        Log.i(GameView.TAG, "ver = "+ver + " innerVer =" + innerVer);
                        if (ver.compareTo(innerVer) != 0) {
                            bNeedCopyPack = true;
                        }
                        fis.close();
                    } catch ( Exception e ) {
                        bNeedCopyPack = true;
                    }
                    if (bNeedCopyPack) {
                        resVersionFile.delete();
                    }
                } else {
                    bNeedCopyPack = true;
                }
                // A missing packages directory forces a copy even when the version matches, and
                // the directory is created for the copy.
                File packageDir = new File( getResDir() + "/packages/");
                if (packageDir != null && !packageDir.exists()) {
                    bNeedCopyPack = true;
                    packageDir.mkdirs();
                }
                Log.i(GameView.TAG, "bNeedCopyPack = " + bNeedCopyPack);
                // Both version and directory are in place, so the copy is skipped and the remote
                // check starts.
                if (!bNeedCopyPack) {
                    sendCheckRes();
                    return; //already copy assets
                }

                Log.i(GameView.TAG, "fileNames.length = " + fileNames.length);
                // For each asset whose copy already exists: when every listed asset opens, the old
                // copy is deleted so it is rewritten; otherwise the version file is written and
                // the remote check takes over, keeping the existing files.
                for (int i = 0; i<fileNames.length; i++)
                {
                    String   outName = "packages/" + fileNames[i];
                    File     filename = null;
                    filename = new File(resDir + "/" + outName);
                    if ( filename != null && filename.exists() ) {
                        if ( !bNeedCopyPack ) {
                            sendCheckRes();
                            return;
                        } else {
                            if(bHasAllKpkFiles) {
                                filename.delete();
                            } else {
                                WriteVersionFile(resVersionFile);
                                sendCheckRes();
                                return;
                            }
                        }
                    }
                }

                // The first pass sums available() as each asset's size. The percentages and the
                // final fileLen == fileTotal test rely on that value matching the bytes actually
                // read.
                long fileLen = 0;
                long fileTotal = 0;
                for (String kpkFile : kpkFiles) {
                    try {
                        InputStream openAsset = am.open(kpkFile);
                        fileTotal += openAsset.available();
                        openAsset.close();
                    } catch (Exception e) {
                        Log.i(GameView.TAG, "No asset " + kpkFile + " exists. update directly." + e.toString());
                        try {
                            BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(resVersionFile));
                            String  versionStr = String.valueOf(GlobalSettings.mInnerVersion);
                            Log.i(GameView.TAG, "String.valueOf(GlobalSettings.mInnerVersion) = "+ String.valueOf(GlobalSettings.mInnerVersion));
                            outStream.write(versionStr.getBytes(), 0, versionStr.getBytes().length);
                            outStream.flush();
                            outStream.close();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                        sendCheckRes();
                        return;
                    }

                }
                // fileLen carries the running byte total across files, so the percentages cover
                // all files together. -1 aborts the task after the storage error text has been
                // posted.
                for (String kpkFile : kpkFiles) {
                    Log.i(GameView.TAG, "Copy file " + kpkFile);
                    String  localFileName = resDir + "/" + kpkFile;
                    fileLen = copyAssetFile(kpkFile, localFileName, fileLen, fileTotal);
                    if (fileLen == -1)
                        return;
                }
                // The version file is written only when the copied total equals the summed sizes.
                // Otherwise the next start copies again, although the check is still posted now.
                if (fileLen == fileTotal) {
                    sendPercent( 100 );
                    WriteVersionFile( resVersionFile );
                }
                sendCheckRes();
            }

            // Writes the decimal inner version with no newline, which is exactly what the equality
            // test in run() expects to read back.
            private void WriteVersionFile(File resVersionFile) {
                try {
                    BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(resVersionFile));
                    String  versionStr = String.valueOf(GlobalSettings.mInnerVersion);
                    outStream.write(versionStr.getBytes(), 0, versionStr.getBytes().length);
                    outStream.flush();
                    outStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            // Returns the new running total, or -1 on any failure. An existing copy whose length
            // equals available() is counted without rewriting. A progress message is sent only
            // when the whole percent changes: copying 100 MB in 16 KB chunks gives about 6400
            // writes but at most about 100 messages. With fileTotal 0, 0.0/0 is NaN, and casting
            // it to int gives 0.
            private long copyAssetFile(String fileName, String resFileName, long fileLen, long fileTotal) {
                int  lastPercent = (int)(100.0 * fileLen / fileTotal);
                try {
                    File resFile = new File(resFileName);

                    InputStream openAssets = mContext.getAssets().open(fileName);
                    if (resFile.exists() && resFile.length() == openAssets.available()) {
                        fileLen += resFile.length();
                        sendPercent( (int)(100.0 * fileLen / fileTotal));
                        openAssets.close();
                        return fileLen;
                    }
                    byte[] b = new byte[16*1024];
                    int len = 0;
                    BufferedOutputStream outStream =
                            new BufferedOutputStream(new FileOutputStream( resFile ));
                    BufferedInputStream inStream =
                            new BufferedInputStream( openAssets );

                    while ( (len = inStream.read( b, 0, b.length )) != -1 )
                    {
                        outStream.write( b, 0, len );
                        fileLen += len;
                        int percent = (int)(100.0 * fileLen / fileTotal);
                        if ( percent != lastPercent ) {
                            lastPercent = percent;
                            sendPercent(percent);
                        }
                    }
                    outStream.flush();
                    outStream.close();
                    inStream.close();

                } catch (Exception e) {
                    Log.e(GameView.TAG, "Copy asset " + fileName + " to file " + resFileName + " failed." + e.toString());
                    sendPercent(-1); // no space
                    return -1;
                }
                return fileLen;
            }

            // Posts MSG_COPYASSET; the handler shows -1 as the storage error text and any other
            // value as a percent.
            private void sendPercent(int percent) {
                Message msg = new Message();
                msg.what = MSG_COPYASSET;
                msg.arg1 = percent;
                sHandler.sendMessage(msg);
            }

            // &= evaluates every entry even after a false result, so every asset is opened once.
            private boolean hasAllKpkFiles(AssetManager am, Vector<String> kpkFiles) {
                boolean ret = true;
                for(String kpkFile : kpkFiles){
                    ret &= hasFileInAsset(am, kpkFile);
                }

                return ret;
            }

            // True only if the asset opens; the stream is closed at once.
            private boolean hasFileInAsset(AssetManager am, String fileName) {
                boolean result = true;
                try{
                    InputStream is = am.open(fileName);
                    is.close();
                }catch (Exception e){
                    result = false;
                }
                return result;
            }

        };
        new Thread(copyTask).start();
    }


    /**
     * When AssertErr.txt exists in the resource directory, it starts an AssertUploader thread with
     * that file, user.cfg, and a submit URL whose scheme and port follow mUseHttps.
     */
    private void uploadAssert() {
        Log.i(GameView.TAG, "uploadAssert called.");
        String assertPath = getResDir() + "/AssertErr.txt";
        String userPath = getResDir() + "/user.cfg";
        int port = GlobalSettings.mUseHttps ? GlobalSettings.mHttpsAssertPort : GlobalSettings.mAssertPort;
        String scheme = GlobalSettings.mUseHttps ? "https://" : "http://";
        String url = scheme + GlobalSettings.mAssertServer + ":" + port + "/assertserver/submit";
        File assertFile = new File( assertPath );
        if ( assertFile != null && assertFile.exists() && assertFile.isFile() ) {
            Log.i(GameView.TAG, "AssertErr.txt exist! upload the fild to server");
            AssertUploader uploader = new AssertUploader(assertPath, userPath, url);
            new Thread(uploader).start();
        }

    }

    /**
     * Treats the larger display side as width so the layout is computed in landscape, then sets
     * absolute positions. The layout parameter casts require AbsoluteLayout parents. For example,
     * a 1080x1920 report becomes 1920x1080: the progress text gets x 96, height max(216, 128) =
     * 216, y 864 and width 1728, and the login button goes to 806, 756.
     */
    private void InitCtrls() {
        Display display = mContext.getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        if (screenWidth<screenHeight) {
            int temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }
        float fMaxRate = Math.max(screenWidth / 1280.0f, screenHeight / 720.0f);
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) (mTexProgress.getLayoutParams());
        lp.x = (int)(screenWidth * 0.05f);
        float height = Math.max(screenHeight * 0.2f, 128.0f);
        lp.y = (int)Math.max(screenHeight-height, 0);
        lp.width = (int)(screenWidth * 0.9f);
        lp.height = (int)height;
        mTexProgress.setLayoutParams(lp);

        AbsoluteLayout.LayoutParams lpVersion = (AbsoluteLayout.LayoutParams) (mTexVersion.getLayoutParams());
        // The version label sits 5 px from the top left and spans the width minus 5, reusing the
        // same height rule as the progress text.
        lpVersion.x = 5;
        float heightVersion = Math.max(screenHeight * 0.2f, 128.0f);
        lpVersion.y = 5;
        lpVersion.width = screenWidth - 5;
        lpVersion.height = (int)heightVersion;
        mTexVersion.setLayoutParams(lpVersion);

        AbsoluteLayout.LayoutParams lpLogin = (AbsoluteLayout.LayoutParams) (mBtnLogin.getLayoutParams());
        lpLogin.x = (int)(screenWidth * 0.42);
        lpLogin.y = (int)(screenHeight * 0.7);
        mBtnLogin.setLayoutParams(lpLogin);
        // If the package lookup throws, the version text and mVersionName/mVersionCode keep their
        // earlier values.
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            String version = "  Version " + info.versionName + "_" + info.versionCode + "(" + GlobalSettings.mInnerVersion + ")" + " Model: " + Build.MODEL + " OS: " + Build.VERSION.RELEASE;
            mVersionName = info.versionName;
            mVersionCode = info.versionCode;
            mTexVersion.setText(version);
        } catch (Exception e){
        }
    }

    /**
     * Reruns the layout so positions follow the new display size after rotation.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        InitCtrls();
    }

    /**
     * Static so other classes can call it. If getResDir returns null, string concatenation yields
     * "null/voice/".
     */
    public static String getVoiceFolder()
    {
        return (getResDir()+File.separator+"voice"+File.separator);
    }

    /**
     * Returns true when the folder already exists or mkdirs succeeds.
     */
    public boolean createVoiceFolder()
    {
        String strFolder = getVoiceFolder();
        Log.i(GameView.TAG, "InitresView.createFolder:" + strFolder);
        File file = new File(strFolder);
        if (!file.exists())
        {
            if(file.mkdirs()) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the external storage root itself, not the app folder. When storage is not reported
     * mounted, it looks for another card through the mount table and returns null if none is
     * found. The directory is created if missing, and null is returned if the path exists but is
     * not a directory.
     */
    public static String getPushServicePath() {
        File    sdDir = null;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdDir = Environment.getExternalStorageDirectory();
        } else {
            sdDir = Environment.getExternalStorageDirectory();
            if (sdDir == null) {
                Log.w(GameView.TAG, "default_sdcard is null !");
                return null;
            }
            String strPath = sdDir.getAbsolutePath();
            if(strPath.endsWith("/"))
                strPath = strPath.substring(0, strPath.length()-1);
            // getSDCardPath returns "" when no line matches, which leaves no usable directory.
            String path = getSDCardPath( strPath );
            Log.i(GameView.TAG, "Find sdcard dir: " + path);
            if ( path.isEmpty() )
                sdDir = null;
            else
                sdDir = new File(path);
        }

        if ( sdDir == null ) {
            Log.w(GameView.TAG, "sdDir is null !");
            return null;
        }

        File rootDir = new File(sdDir, "/");
        if ( !rootDir.exists() ) {
            if ( !rootDir.mkdirs() ) {
                Log.w(GameView.TAG, "resDir.mkdirs() failed ! " + rootDir.toString());
                return null;
            }
        } else {
            if ( !rootDir.isDirectory() ) {
                return null;
            }
        }

        return rootDir.getAbsolutePath();
    }

    /**
     * Overwrites the whole file with the given text, creating the rxjh folder and the file first
     * if needed. A null path or value writes nothing, and I/O errors are only printed.
     */
    public static void writePushService(String pushService) {
        String path = getPushServicePath();
        if(path == null || pushService == null){
            return;
        }

        String filePath = path + PUSH_SERVICE_FILE_PATH;

        Log.i(GameView.TAG, "write filePath:" + filePath);
        try {
            File file = new File(filePath);

            if(!file.exists()){
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }

            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write(pushService.getBytes());
            outStream.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Joins the lines without separators, so "abc\ndef" reads back as "abcdef". It returns null
     * for a missing or empty file. FileNotFoundException is caught, while other IOExceptions
     * propagate to the caller.
     */
    public static String readPushService() throws IOException {
        String  path = getPushServicePath();
        if(path == null){
            return null;
        }
        String filePath = path + PUSH_SERVICE_FILE_PATH;

        Log.i("RXJH_Message_Server", "read filePath:"+filePath);
        File file = new File(filePath);
        String pushService = "";
        if(file != null && file.exists() && file.isFile()){
            try{
                FileInputStream fis = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader bufferedReader = new BufferedReader(isr);
                String lineTxt = null;
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    pushService += lineTxt;
                }
                bufferedReader.close();
                isr.close();
                fis.close();
            }catch (FileNotFoundException e){
                e.printStackTrace();
            }
        }

        if(pushService.isEmpty()){
            return null;
        }

        return pushService;
    }

    /**
     * Uses extFileDir when set; otherwise it uses the storage root plus packageName. It creates
     * the directory if missing, and returns null if creation fails or the path is a file. Because
     * this runs on many paths from several threads, it logs on every call.
     */
    public static String  getResDir()
    {
        File    sdDir = null;

        Log.i(GameView.TAG, "Context.getExternalFilesDir(String) = " + extFileDir);
        Log.i(GameView.TAG, "app packageName =" + packageName);

        if (extFileDir != null) {
            // With parent "/" and an absolute child, java.io.File resolves to the child path
            // unchanged.
            sdDir = new File("/", extFileDir);
        }
        else
        {
            Log.w(GameView.TAG, "extFileDir is null, use sdDir");
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                sdDir = Environment.getExternalStorageDirectory();
            } else {
                sdDir = Environment.getExternalStorageDirectory();
                if (sdDir == null) {
                    Log.w(GameView.TAG, "default_sdcard is null !");
                    return null;
                }
                String strPath = sdDir.getAbsolutePath();
                if(strPath.endsWith("/"))
                    strPath = strPath.substring(0, strPath.length()-1);
                String path = getSDCardPath( strPath );
                Log.i(GameView.TAG, "Find sdcard dir: " + path);
                if ( path.isEmpty() )
                    sdDir = null;
                else
                    sdDir = new File(path);
            }
            if ( sdDir == null ) {
                Log.w(GameView.TAG, "sdDir is null !");
                return null;
            }

            sdDir = new File(sdDir, packageName);
        }

        File resDir = new File(sdDir, "");
        if ( !resDir.exists() ) {
            if ( !resDir.mkdirs() ) {
                Log.w(GameView.TAG, "resDir.mkdirs() failed ! " + resDir.toString());
                return null;
            }
        } else {
            if ( !resDir.isDirectory() ) {
                return null;
            }
        }

        return resDir.getAbsolutePath();
    }

    //获取存储卡路径
    public static String getSDPath(){
        File sdDir = null;//判断sd卡是否存在
        // Returns the storage root only when its state is MEDIA_MOUNTED, and null otherwise.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist)   {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        return (sdDir == null? null: sdDir.toString());
    }

    /**
     * Runs the mount command and skips lines containing "secure" or "asec". Among lines with "fat"
     * or "fuse" and "/mnt/", it takes the second space-separated column as the mount point unless
     * it equals the given path, and the last such line wins. For example, "dev /mnt/card fuse rw"
     * gives "/mnt/card". No match or any exception gives "".
     */
    public static String getSDCardPath(String pathSDCard) {
        String path = new String();
        try {
            Process process = Runtime.getRuntime().exec("mount");
            InputStream is = process.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(isr);
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                if (!(line.contains("secure") || line.contains("asec"))) {
                    String columns[] = null;
                    if (line.contains("fat") && line.contains("/mnt/")) {
                        columns = line.split(" ");
                        if (columns != null && columns.length > 1) {
                            if (!pathSDCard.trim().equals(columns[1].trim())) {
                                path = columns[1];
                            }
                        }
                    } else if (line.contains("fuse") && line.contains("/mnt/")) {
                        columns = line.split(" ");
                        if (columns != null && columns.length > 1) {
                            if (!pathSDCard.trim().equals(columns[1].trim())) {
                                path = columns[1];
                            }
                        }
                    }
                }
            }
            bufferedReader.close();
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Embeds the numeric code in the message shown by the update-failure dialog.
     */
    public static String getErrorString(int errcode)
    {
        return "检测" + errcode + "异常，建议重启或切换网络尝试，或联系：\n平台客服进行咨询与反馈";
    }

    public View getView() { return mInitView; }

    /**
     * After this, only the handler checks mbDestroyed. Methods that use mTexProgress, mTexVersion
     * or mInitView directly must not be called.
     */
    public void destroy() {
        if (mImgPicture != null) {
            mImgPicture.destroyDrawingCache();
            mImgPicture = null;
        }

        if (mImageView != null) {
            mImageView.destroyDrawingCache();
            mImageView = null;
        }

        mTexProgress.destroyDrawingCache();
        mTexProgress = null;

        mTexVersion.destroyDrawingCache();
        mTexVersion = null;

        mInitView.destroyDrawingCache();
        mInitView = null;

        mbDestroyed = true;
    }

    /**
     * Issues a GET with a five-second read timeout and returns the whole body as bytes.
     */
    private static byte[] getImage(String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setReadTimeout(5000);
        InputStream inStream = conn.getInputStream();
        return readInputStream(inStream);
    }

    /**
     * Reads in 1 KB chunks until end of stream, so the result holds the complete remaining
     * content.
     */
    private static byte[] readInputStream(InputStream inStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while( (len=inStream.read( buffer )) != -1 )
        {
            bos.write( buffer, 0, len );
        }
        bos.close();
        return bos.toByteArray();
    }

    /**
     * Runs ps and stops at the first line containing that name, reading columns 3 and 4 of the
     * whitespace-split line as VSIZE and RSS in kilobytes. It returns "" when no line matches,
     * when the line has fewer than five columns, or when the command fails.
     */
    public static String getGameMemory() {
        String mem = "";
        try {
            java.lang.Process process = Runtime.getRuntime().exec("ps");
            InputStream pInput = process.getInputStream();
            InputStreamReader pRead = new InputStreamReader(pInput);
            BufferedReader pReader = new BufferedReader(pRead);
            String line = null;
            while ((line = pReader.readLine()) != null) {
                if (line.contains("qjctx")) {
                    String[] list = line.split("\\s+");
                    if (list != null && list.length >= 5) {
                        mem = "Memory: VSIZE=" + list[3] + "KB" + " RSS=" + list[4] + "KB";
                    }
                    break;
                }
            }
            pReader.close();
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mem;
    }

    /**
     * Static, and holding the view only through a WeakReference, so queued messages do not keep a
     * discarded InitresView reachable.
     */
    static class InitresHandler extends Handler {

        private WeakReference<InitresView> m_wref = null;

        public InitresHandler(InitresView refObj) {
            m_wref = new WeakReference<InitresView>(refObj);
        }

        public void handleMessage(Message msg) {
            InitresView refObj = m_wref.get();
            if (refObj == null)
                return;
            // Messages arriving after destroy() are ignored, because the view fields they would
            // touch are null.
            if (refObj.mbDestroyed)
                return;
            switch(msg.what) {
                case MSG_COPYASSET:
                    int    percent = msg.arg1;
                    String str = null;
                    if ( percent == -1 )
                        str = "未找到SD卡或SD卡空间不足。请按返回键退出，清理空间后重新安装游戏。";
                    else
                        str = "正在为第一次运行准备资源..." + percent + "%";
                    Log.i(GameView.TAG, str);
                    refObj.mTexProgress.setText(str);
                    break;
                case MSG_START_COPYASSET:
                    refObj.copyAssetToStorage();
                    break;
                case MSG_CHECKRES :
                    refObj.checkRes();
                    break;
                case MSG_CHECK_APPUPDATE:

                    break;
                case MSG_CHECK_APPUPDATE_RET:
                    // arg1 is the forced version and arg2 the newest version. For example, with
                    // installed code 5: force 6 goes to updateFromYingyongbao; force 3 and newest
                    // 7 show the update-or-skip dialog; force 3 and newest 5 post the resource
                    // check.
                    refObj.mForceVersion = msg.arg1;
                    refObj.mNewestVersion = msg.arg2;
                    Log.i(GameView.TAG, "CurrentVersion=" + refObj.mVersionCode + ", " + "ForceVersion=" + msg.arg1 + ", " + "NewestVersion=" + msg.arg2);
                    if(refObj.mForceVersion == -1 || refObj.mNewestVersion == -1){
                        AlertDialog.Builder builder = new AlertDialog.Builder(refObj.mContext);
                        builder.setTitle("更新游戏").setMessage("获取游戏版本信息失败，请检查网络连接是否正常。").setPositiveButton("重试", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                sHandler.sendEmptyMessage(MSG_CHECK_APPUPDATE);
                            }
                        }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_EXIT_APP);
                            }
                        });
                        AlertDialog alert = builder.create();
                        // Touches outside the dialog do not dismiss it, so the user has to choose
                        // one of its buttons.
                        alert.setCanceledOnTouchOutside(false);
                        alert.show();

                        return;
                    }
                    if(refObj.mVersionCode < refObj.mForceVersion){
                        refObj.updateFromYingyongbao();
                    } else if (refObj.mVersionCode < refObj.mNewestVersion) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(refObj.mContext);
                        builder.setTitle("更新游戏").setMessage("检测到更新的游戏版本，是否更新？").setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                sHandler.sendEmptyMessage(MSG_YINGYONGBAO);
                            }
                        }).setNegativeButton("跳过", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                sHandler.sendEmptyMessage(MSG_CHECKRES);
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.setCanceledOnTouchOutside(false);
                        alert.show();
                    } else {
                        refObj.sendCheckRes();
                    }

                    break;
                case MSG_YINGYONGBAO:
                    refObj.updateFromYingyongbao();
                    break;
                case MSG_UPDATE_SERVER_LIST:
                    refObj.updateServerList();
                    break;
                case MSG_UPDATE_ANNOUNCEMENT:
                    refObj.updateAnnouncement();
                    break;
                case MSG_ERROR:
                    int err = msg.arg1;
                    switch (err)
                    {
                        // Only the announcement and server-list errors offer retry buttons; the
                        // other codes just set the progress text.
                        case ERR_NO_EXTERNAL_STORAGE:
                            refObj.mTexProgress.setText("错误：外置存储卡不存在");
                            break;
                        case ERR_GET_ANNOUNCEMENT:
                            refObj.mTexProgress.setText("错误：游戏公告失败。请检查网络连接，稍后再试。");
                            AlertDialog.Builder builderGetAnnouncement = new AlertDialog.Builder(refObj.mContext);
                            builderGetAnnouncement.setTitle("网络连接不畅").setMessage("获取游戏公告失败").setPositiveButton("重试 ", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    sHandler.sendEmptyMessage(MSG_UPDATE_ANNOUNCEMENT);
                                }
                            }).setNegativeButton("跳过", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    sHandler.sendEmptyMessage(MSG_UPDATE_SERVER_LIST);
                                }
                            });
                            AlertDialog alertGetAnnouncement = builderGetAnnouncement.create();
                            alertGetAnnouncement.setCanceledOnTouchOutside(false);
                            alertGetAnnouncement.show();
                            break;
                        case ERR_GET_SERVER_LIST:
                            refObj.mTexProgress.setText("错误：获取服务器列表失败。请检查网络连接，稍后再试。");
                            AlertDialog.Builder builderGetServerList = new AlertDialog.Builder(refObj.mContext);
                            builderGetServerList.setTitle("网络连接不畅").setMessage("获取服务器列表失败。").setPositiveButton("重试 ", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    sHandler.sendEmptyMessage(MSG_UPDATE_SERVER_LIST);
                                }
                            }).setNegativeButton("跳过", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    sHandler.sendEmptyMessage(MSG_LAUNCH);
                                }
                            });
                            AlertDialog alertGetServerList = builderGetServerList.create();
                            alertGetServerList.setCanceledOnTouchOutside(false);
                            alertGetServerList.show();
                            break;
                        case ERR_CREATE_DOWNLOAD:
                            refObj.mTexProgress.setText("错误：创建download目录失败.");
                            break;
                        case ERR_DOWNLOAD_APP:
                            refObj.mTexProgress.setText("错误：下载更新失败。请关闭程序，稍后再试。");
                            break;
                    }
                    break;
                case MSG_LAUNCH:
                    refObj.launchGame();
                    break;
                case MSG_LOGIN:
                    refObj.loginGame();
                    break;
                case MSG_DOWNLOAD_RES:
                    int updateProgress = msg.arg1;
                    // 1000 and 950 are fixed stage values, shown as text, and returned before the
                    // percent formatting below.
                    if(updateProgress == 1000) {
                        refObj.mTexProgress.setText("游戏数据更新完毕。");
                        return;
                    } else if (updateProgress == 950) {
                        refObj.mTexProgress.setText("游戏数据下载完毕，正在做最后的本地数据优化，请稍候。");
                        return;
                    } else if (updateProgress < 0) {
                        // After deleting each copied package and the packages folder, the copy
                        // stage is restarted. The missing folder then forces copyAssetToStorage to
                        // copy everything again. File.delete removes a directory only when it is
                        // empty.
                        if (updateProgress == -1004) {
                            // Delete the copied packages and copy them from the assets again
                            if(refObj.kpkFiles != null){
                                for(String kpkFile : refObj.kpkFiles){
                                    File file = new File(getResDir() + '/' + kpkFile);
                                    Log.i(GameView.TAG, "progress== -1004 -> delete kpk:"+file.toString());
                                    if(file.exists()){
                                        Log.i(GameView.TAG, "delete " + file.toString());
                                        file.delete();
                                    }
                                }
                            }
                            File packageFile = new File(getResDir() + "/packages/");
                            if(packageFile.exists()){
                                Log.i(GameView.TAG, packageFile.toString() + "exists, delete this folder...");
                                packageFile.delete();
                            }
                            sHandler.sendEmptyMessage(MSG_START_COPYASSET);
                            break;
                        }
                        // Any other negative value shows a dialog whose retry re-posts
                        // MSG_CHECKRES, restarting the remote check, and whose exit asks
                        // MainActivity to close.
                        AlertDialog.Builder builder = new AlertDialog.Builder(refObj.mContext);
                        builder.setTitle("更新失败").setMessage(getErrorString(updateProgress)).setPositiveButton("重试", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {

                                sHandler.sendEmptyMessage(MSG_CHECKRES);

                            }
                        }).setNegativeButton("退出", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {

                                MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_EXIT_APP);

                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.setCanceledOnTouchOutside(false);
                        alert.show();

                        return;
                    }
                    // Per-mille to percent with one decimal: 437 becomes "43.7%", and with
                    // mContentSize "5M" the text gets "(总大小5M)" appended.
                    String progressText = String.format("正在更新游戏数据...%.1f%%", updateProgress * 0.1f);
                    if ( refObj.mContentSize != null && !refObj.mContentSize.isEmpty() )
                    {
                        progressText += "(总大小" + refObj.mContentSize + ")";
                    }

                    progressText += ",请勿关闭";
                    refObj.mTexProgress.setText(progressText);
                    break;
                case MSG_DOWNLOAD_SIZE:
                    int size = msg.arg1;
                    // Integer division truncates: 1500 bytes becomes "1K", and 3000000 bytes
                    // becomes 3000000/1024 = 2929, which is at least 1024, so the text is "2M".
                    if ( size == -1 )
                        refObj.mContentSize = null;
                    else if ( size < 1024 )
                        refObj.mContentSize = String.valueOf(size) + "B";
                    else if ( size/1024 < 1024 )
                        refObj.mContentSize = String.valueOf(size/1024) + "K";
                    else
                        refObj.mContentSize = String.valueOf(size/1024/1024) + "M";
                    break;
                case MSG_IMAGEPIC:
                    // msg.obj must be a Bitmap, and it is drawn into mImgPicture.
                    Bitmap bmp = (Bitmap) msg.obj;
                    refObj.mImgPicture.setImageBitmap(bmp);
                    break;
                case MSG_UPLOAD_ASSERT:
                    // The case falls through into default, which only breaks.
                    refObj.uploadAssert();
                default:
                    break;
            }
        }
    }

    /**
     * Blocks the calling thread; every use is inside a worker Runnable, never on the handler's
     * thread. An interrupt only prints the stack trace and ends the wait early.
     */
    private void waitWhile( long msec ) {
        try {
            Thread.sleep(msec);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
