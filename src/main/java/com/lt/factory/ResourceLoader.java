package com.lt.factory;

import android.content.Context;

/** Looks up the app's resource ids by type and name, in the package of the context it was given. */
public class ResourceLoader {
	private static Context context;

	public static void setContext(Context context) {
		ResourceLoader.context = context;
	}

	public static int getIdByName(String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
