/*
 * Checks under Robolectric that the collector singleton holds the manifest's application, and that
 * parsing the local config fills the init data object with values read from ltgame.cfg.
 */
package com.zenmelin.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenmelin.android.channels.Info.LTBase_Channels_Application;
import com.zenmelin.sdk.base.bean.LTInitDataLocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LTBaseDataCollectorTest {
	/** The manifest's application hands itself to the collector; ltgame.cfg fills the local init data. */
	@Test
	public void readsLtgameCfgIntoTheInitData() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof LTBase_Channels_Application);
		LTBaseDataCollector collector = LTBaseDataCollector.getInstance();
		assertSame(RuntimeEnvironment.getApplication(), collector.getApplication());

		collector.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		// An empty first argument and a null second one leave the service and channel ids as read
		// from ltgame.cfg, as the asserts below show.
		collector.initBaseDataparseLocal("", null);
		LTInitDataLocalInfo local = collector.getLocalInitData();
		// getInitUrl returns an array; only its first entry is checked.
		assertEquals("http://127.0.0.1:18082/api/sdk/init", local.getInitUrl()[0]);
		assertEquals("2001", local.getServiceId());
		assertEquals("3001", local.getChannelId());
		assertEquals("http://127.0.0.1:18082/api/statistics", local.getStatisticsUrl());
		assertEquals("http://127.0.0.1:18082/api/billing", local.getInitBillingUrl());
		assertEquals(3000L, local.getPromptNotiDelayed());
		assertEquals("http://127.0.0.1:18082/ucenter/privacy", local.getPrePrivacyUrl());

		// The object fetched before this call shows the change, so the parse updates it in place.
		// A non-empty "77" replaces the service id, while an empty second argument leaves the
		// channel id at 3001.
		collector.initBaseDataparseLocal("77", "");
		assertEquals("77", local.getServiceId());
		assertEquals("3001", local.getChannelId());
	}
}
