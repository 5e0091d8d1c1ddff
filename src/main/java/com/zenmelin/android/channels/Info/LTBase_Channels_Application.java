/*
 * Loads an Application class named by a fixed string through reflection and makes it a delegate of
 * this application. attachBaseContext creates the delegate once, hands it this instance through
 * setApplication, and forwards attachBaseContext to it reflectively. onCreate, configuration and
 * memory callbacks are then forwarded directly. mBaseApplication is the only shared state, and
 * each forward is skipped while it is null, so a delegate class that cannot be loaded leaves only
 * logging. Android calls attachBaseContext before onCreate, which is what lets the later callbacks
 * see the delegate.
 */
package com.zenmelin.android.channels.Info;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zenmelin.sdk.utils.Log.Logs;

import java.lang.reflect.Method;

public class LTBase_Channels_Application extends Application {
	private static final String Application_Name = "com.zenmelin.sdk.base.application.LTSdkApplication";
	/**
	 * Delegate created on the first attachBaseContext call; stays null if its class cannot be
	 * loaded or instantiated.
	 */
	private Application mBaseApplication;

	/**
	 * Looks up method_name on the named class and calls it on invoke_object. Every failure is only
	 * logged and never rethrown, so callers cannot tell whether the call ran.
	 */
	private void Application_invoke(Object invoke_object, String invoke_class_name, String method_name, Class<?>[] param_types, Object... args) {
		try {
			Class<?> invoke_targetClass = Class.forName(invoke_class_name);
			if (invoke_targetClass != null) {
				Method mMethod = invoke_targetClass.getMethod(method_name, param_types);
				Logs.i("LTBaseSDKLog", " LTBase_Channels_Application Application_invoke init_Application = " + invoke_object);
				// With a null target the method is still looked up, so a missing method is logged,
				// but nothing is invoked.
				if (invoke_object != null) {
					mMethod.invoke(invoke_object, args);
				}
			}
		} catch (IllegalAccessException e) {
			Logs.i("LTBaseSDKLog", " LTBase_Channels_Application Application_invoke IllegalAccessException e = " + e.getMessage());
		} catch (ClassNotFoundException e) {
			Logs.i("LTBaseSDKLog", " LTBase_Channels_Application Application_invoke ClassNotFoundException e = " + e.getMessage());
		} catch (Exception e) {
			Logs.i("LTBaseSDKLog", " LTBase_Channels_Application Application_invoke Exception e = " + e.getMessage());
		}
	}

	public static void Init(Context cx) {
		Logs.i("LTBaseSDKLog", "LTBase_Channels_Application, Init");
	}

	public static void attachBaseContext(android.app.Application application, Context base) {
		Logs.i("LTBaseSDKLog", "LTBase_Channels_Application, attachBaseContext");
	}

	/**
	* 功能: 初始化application
	*/
	private Object init_Application(String class_name, String method_name, Class<?>[] param_types, Object... args) {
		Object init_application = null;
		try {
			Class<?> mInitClass = Class.forName(class_name);
			if (mInitClass != null) {
				// Needs an accessible no-argument constructor; any failure here is logged and null
				// is returned. The instance is returned even if the setApplication call fails,
				// because Application_invoke swallows its errors.
				init_application = mInitClass.newInstance();

				Application_invoke(init_application, class_name, method_name, param_types, args);
			}
		} catch (InstantiationException e) {
			Logs.i("LTBaseSDKLog", " LTBase_Channels_Application base InstantiationException e = " + e.getMessage());
		} catch (IllegalAccessException e) {
			Logs.i("LTBaseSDKLog", " LTBase_Channels_Application base IllegalAccessException e = " + e.getMessage());
		} catch (ClassNotFoundException e) {
			Logs.i("LTBaseSDKLog", " LTBase_Channels_Application base ClassNotFoundException e = " + e.getMessage());
		} catch (Exception e) {
			Logs.i("LTBaseSDKLog", " LTBase_Channels_Application base Exception e = " + e.getMessage());
		}
		return init_application;
	}

	/**
	* 功能: override
	*/
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		Logs.i("LTBaseSDKLog", "LTBase_Channels_Application, attachBaseContext");

		if (mBaseApplication == null) {
			// The cast sits outside init_Application's try block, so a loaded class that is not an
			// Application would throw here.
			mBaseApplication = (Application) init_Application(Application_Name, "setApplication", new Class[]{Application.class}, this);
		}

		if (mBaseApplication != null) {
			// The delegate receives this application as its context, not base.
			Application_invoke(mBaseApplication, Application_Name, "attachBaseContext", new Class[]{Context.class}, this);
		} else {
			// Falls back to the static two-argument overload, which only logs.
			attachBaseContext(this, base);
		}
	}

	/**
	* 功能: override
	*/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mBaseApplication != null) {
			mBaseApplication.onConfigurationChanged(newConfig);
		}
	}

	/**
	* 功能: override
	*/
	@Override
	public void onCreate() {
		super.onCreate();

		Logs.i("LTBaseSDKLog", "LTBase_Channels_Application, onCreate");
		if (mBaseApplication != null) {
			mBaseApplication.onCreate();
		}

		// Runs whether or not a delegate exists; it only logs.
		Init(this);
	}

	/**
	* 功能: override
	*/
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (mBaseApplication != null) {
			mBaseApplication.onLowMemory();
		}
	}
	
	/**
	* 功能: override
	*/
	@Override
	public void onTerminate() {
		super.onTerminate();
		if (mBaseApplication != null) {
			mBaseApplication.onTerminate();
		}
	}
	
	/**
	* 功能: override
	*/
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);

		if (mBaseApplication != null) {
			mBaseApplication.onTrimMemory(level);
		}
	}
}
