/*
 * Android Application base class that does its startup work only in the process whose name equals
 * the package name, and skips it in any other process. In that process it hands the stored
 * mApplication to LTBaseDataCollector. During attachBaseContext it also turns logging on when a
 * system property names this package. setApplication must run before onCreate, because onCreate
 * looks up the process name through mApplication and returns early when that lookup fails. Private
 * reflection helpers load a class by name, create an instance with its no-arg constructor and call
 * a public method on it, logging every failure instead of throwing.
 */
package com.zenmelin.sdk.base.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Process;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.lang.reflect.Method;
import java.util.List;

public class LTSdkApplication extends Application{
    private final String LOG_TAG = "LTSdkApplication >> ";

    public LTSdkApplication() {
    }

    /**
     * Set only by setApplication. Both lifecycle hooks pass it to LTBaseDataCollector as it stands
     * at that moment, so it is still null there unless setApplication ran first.
     */
    public Application mApplication;

    /**
     * getMethod finds only public methods. Nothing runs when target is null. Every failure, even one
     * thrown by the called method itself, is only logged.
     */
    private void Application_invoke(Object target,String class_name,String methodName,Class<?>[] parameterTypes,Object... args){
        try {
            Class cls = Class.forName(class_name);
            if (cls != null) {
                Method method = cls.getMethod(methodName,parameterTypes);
                Logs.i("LTBaseSDKLog"," LTBase_Channels_Application Application_invoke init_Application = "+target);
                if (target != null) {
                    method.invoke(target,args);
                }
            }
        } catch (IllegalAccessException e) {
            Logs.i("LTBaseSDKLog"," LTBase_Channels_Application Application_invoke IllegalAccessException e = "+e.getMessage());
        } catch (ClassNotFoundException e) {
            Logs.i("LTBaseSDKLog"," LTBase_Channels_Application Application_invoke ClassNotFoundException e = "+e.getMessage());
        }catch (Exception e){
            Logs.i("LTBaseSDKLog"," LTBase_Channels_Application Application_invoke Exception e = "+e.getMessage());
        }
    }

    /**
     * Scans the running processes for the entry with a matching pid and returns its name. It
     * returns an empty string for a null context or when no pid matches, and null when the system
     * gives no list. Callers compare the package name with equals, so every one of these cases
     * counts as a different process.
     */
    public static String getProcessName(Context cxt, int pid) {
        if (cxt == null) {
            return "";
        }
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return "";
    }

    /**
     * Creates an instance with the no-arg constructor and calls methodName, which must be public
     * and take a single Context, passing base. The args parameter is not passed on. Every failure
     * is only logged.
     */
    private void init_Application(Context base,String class_name,String methodName,Object[] args){
        Logs.i("LTBaseSDKLog",LOG_TAG + "  base init_Application ");
        try {
            Class cls = Class.forName(class_name);
            if (cls != null) {
                Object instance = cls.newInstance();
                Method method = cls.getMethod(methodName,new Class[]{Context.class});
                Logs.i("LTBaseSDKLog",LOG_TAG + "  base init_Application = "+instance);
                if (instance != null) {
                    method.invoke(instance,new Object[]{  base });
                }
            }
        } catch (InstantiationException e) {
            Logs.i("LTBaseSDKLog",LOG_TAG + "  base InstantiationException e = "+e.getMessage());
        } catch (IllegalAccessException e) {
            Logs.i("LTBaseSDKLog",LOG_TAG + "  base IllegalAccessException e = "+e.getMessage());
        } catch (ClassNotFoundException e) {
            Logs.i("LTBaseSDKLog",LOG_TAG + " base ClassNotFoundException e = "+e.getMessage());
        }catch (Exception e){
            Logs.i("LTBaseSDKLog",LOG_TAG + "  base Exception e = "+e.getMessage());
        }
    }

    /**
     * Returns the new instance even when the method call fails, because Application_invoke logs
     * and swallows its own errors. The result is null only when loading or instantiating the class
     * failed.
     */
    private Object init_ApplicationEx(Context base,String class_name,String methodName,Class<?>[] parameterTypes,Object... args){
        Object instance = null;
        try {
            Class cls = Class.forName(class_name);
            if (cls != null) {
                instance = cls.newInstance();
                Application_invoke(instance,class_name,methodName,parameterTypes,args);
            }
        } catch (InstantiationException e) {
            Logs.i("LTBaseSDKLog"," LTBase_Channels_Application base InstantiationException e = "+e.getMessage());
        } catch (IllegalAccessException e) {
            Logs.i("LTBaseSDKLog"," LTBase_Channels_Application base IllegalAccessException e = "+e.getMessage());
        } catch (ClassNotFoundException e) {
            Logs.i("LTBaseSDKLog"," LTBase_Channels_Application base ClassNotFoundException e = "+e.getMessage());
        }catch (Exception e){

            Logs.i("LTBaseSDKLog"," LTBase_Channels_Application base Exception e = "+e.getMessage());
        }
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The check runs after super.attachBaseContext, because getPackageName needs the base
        // context attached.
        String curProcess = getProcessName(base, Process.myPid());
        Logs.fi("LTBaseSDKLog"," attachBaseContext curProcess:"+curProcess);
        // A separate process such as a background service gets a name that differs from the
        // package name, so it returns here without setting up the collector or logging.
        if (!(this.getPackageName().equals(curProcess))){
            Logs.fi("LTBaseSDKLog"," 不是当前包名的进程 不在处理attachBaseContext");
            return;

        }
        // Read on every start of the main process, so changing the property takes effect after a
        // restart.
        String debugLTBaseSDKProp = LTSDKUtils.getprop("debug.zenmelin.ltbase.openlog.app");
        LTBaseDataCollector.getInstance().setApplication(mApplication);
        // 系统属性值等于当前包名时打开日志
        if (!LTSDKUtils.isEmpty(debugLTBaseSDKProp) && debugLTBaseSDKProp.equals(this.getPackageName())) {
            // Both flags are only ever set to true here. Nothing in this class turns them back
            // off.
            LTBaseDataCollector.getInstance().isopenLogforprop = true;
            Logs.isShowLog = true;
            Logs.i("LTBaseSDKLog"," attachBaseContext debugLTBaseSDKProp:"+debugLTBaseSDKProp);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Uses mApplication rather than this as the context. If setApplication has not run,
        // getProcessName gets null, returns an empty string, and the method returns below.
        String curProcess = getProcessName(mApplication, Process.myPid());
        Logs.fi("LTBaseSDKLog"," attachBaseContext curProcess:"+curProcess);
        if (!(this.getPackageName().equals(curProcess))){
            Logs.fi("LTBaseSDKLog"," 不是当前包名的进程 不在处理attachBaseContext");
            return;

        }
        // Repeats the hand-off from attachBaseContext. This covers a setApplication call made
        // between the two callbacks, which the collector would otherwise not see.
        LTBaseDataCollector.getInstance().setApplication(mApplication);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logs.i("LTBaseSDKLog",LOG_TAG + "onLowMemory onLowMemory ");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logs.i("LTBaseSDKLog",LOG_TAG + "onTerminate ");
    }

    @Override
    public void onTrimMemory(int level) {
        // Logs the level before passing it on, so the message appears even if super throws.
        Logs.i("LTBaseSDKLog",LOG_TAG + "onTrimMemory level = "+level);
        super.onTrimMemory(level);
    }

    /**
     * Call this before onCreate so that the process lookup and the collector receive a non-null
     * Application.
     */
    public void setApplication(Application application){
        Logs.i("LTBaseSDKLog",LOG_TAG + "setApplication  application = "+application);
        this.mApplication = application;
    }
}
