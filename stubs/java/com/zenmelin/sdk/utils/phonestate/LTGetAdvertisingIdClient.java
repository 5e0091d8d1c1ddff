package com.zenmelin.sdk.utils.phonestate;

import android.content.Context;

/**
 * Stand-in for the advertising-id client: LTBaseDataCollector asks it for the device's
 * advertising id and catches what it throws when no advertising-id service answers. This machine
 * has none, so every lookup throws.
 */
public class LTGetAdvertisingIdClient {
	public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
		throw new Exception("no advertising-id service");
	}

	public static final class AdInfo {
		private final String id;

		AdInfo(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}
}
