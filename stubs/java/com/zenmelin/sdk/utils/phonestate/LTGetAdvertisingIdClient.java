package com.zenmelin.sdk.utils.phonestate;

import android.content.Context;

/**
 * Stand-in for the advertising-id client: this machine has no advertising-id service, so every
 * lookup throws, as the real one does where the service is missing. Its callers catch it.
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
