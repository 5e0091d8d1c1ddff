package com.sina.weibo.sdk.utils;

import java.util.UUID;

/** Stand-in for the old Weibo share SDK's helper (not served by any registry): a fresh GUID. */
public class Utility {
	public static String generateGUID() {
		return UUID.randomUUID().toString();
	}
}
