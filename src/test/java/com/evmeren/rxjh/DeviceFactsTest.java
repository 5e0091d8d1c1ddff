/*
 * Launches MainActivity, waits for the SDK's init and the init view, and shows the game view by
 * message. It then checks the device facts the game hands out, battery and connectivity broadcasts
 * reaching the engine, the screen brightness, and the write-settings and storage permission
 * dialogs. Engine calls come from the log GameRunner reads. The permission steps depend on their
 * order: each reads the latest alert dialog and the activity's last requested permission.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** G15: the device facts the engine asks for, battery and network changes, brightness and permissions. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {
	private static long calls(String call) throws Exception {
		// Counts exact line matches without waiting, unlike engineWasCalled, which waits for a
		// prefix match.
		return GameRunner.engineCalls().stream().filter(call::equals).count();
	}

	@Test
	public void factsReachTheEngineAndMissingPermissionsAreAskedFor() throws Exception {
		MainActivity activity = GameRunner.launch();
		// Set right after launch, so getDeviceInfo below reports this id as deviceID.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a0b1c2");
		assertTrue(GameRunner.waitFor(() -> MainActivity.mSDK.mSDKInitFinished && activity.GetInitView() != null));
		MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_SHOW_GAMEVIEW);
		assertTrue(GameRunner.waitFor(() -> activity.GetGameView() != null));

		// Only the prefix is fixed: manufacturer, then model, each followed by an underscore.
		assertTrue(MainActivity.getDeviceID().startsWith(Build.MANUFACTURER + "_" + Build.MODEL + "_"));
		String info = activity.getDeviceInfo();
		assertTrue(info, info.startsWith("gameAppID=1001|clientChannel=3001|deviceID=a0b1c2|"));
		assertTrue(info, info.endsWith("|sdkID=xx|serviceId=2001|"));
		// The query template keeps both %s placeholders unfilled.
		assertEquals("http://127.0.0.1:18080/usercache/query?uid=%s_%s", MainActivity.getServerWithRoleURL());

		// battery and network changes reach the engine once each, the battery once the game has loaded
		MainActivity.setPushServiceData("");
		// Level 21 of scale 50 comes out as 42 percent (21 * 100 / 50), as the next assert shows.
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50));
		assertEquals(42, MainActivity.getBatteryLevel());
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(MainActivity.NETWORK_TYPE_WIFI, MainActivity.getCurrentNetworkStatus());
		// A full battery (50 of 50, so 100) is sent after the network change; the exact count
		// below then shows the 42 reading went to the engine only once.
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 50));
		assertTrue(GameRunner.engineWasCalled("onDeviceBatteryChanged(100)"));
		// Exact counts of 1: a repeated delivery of the same change would push these above 1.
		assertEquals(1, calls("ModMudEngine.onDeviceBatteryChanged(42)"));
		assertEquals(1, calls("ModMudEngine.onDeviceNetworkChanged()"));

		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
		assertEquals(120, MainActivity.GetScreenBrightness());
		// 51 of 255 comes out as 0.2 for the window brightness.
		MainActivity.SetScreenBrightness(51);
		// The window attribute is read only after the main looper has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

		// not granted: a dialog asks, its button requests the permission; once the user allows it in
		// the system settings it counts as granted
		ShadowAppOpsManager appOps = shadowOf(activity.getSystemService(AppOpsManager.class));
		// MODE_DEFAULT leaves the write-settings op neither allowed nor refused, so the check
		// gives 0 and posts the asking dialog.
		appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_DEFAULT);
		assertEquals(0, MainActivity.CheckSystemSettingPermission());
		// Running the looper lets the posted dialog appear before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前功能需要权限才可使用?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button's request names WRITE_SETTINGS as its first permission.
		assertEquals(Manifest.permission.WRITE_SETTINGS,
				shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		// Allowing the op, as the system settings would, makes the next check give 1 without a new
		// request.
		appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
		assertEquals(1, MainActivity.CheckSystemSettingPermission());

		// The storage check runs the same dialog flow; the request may list several permissions,
		// so only membership is checked.
		assertEquals(0, MainActivity.CheckStoragePermission());
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
		assertTrue(Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
		// Granting at application level is enough for the next check to give 1.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertEquals(1, MainActivity.CheckStoragePermission());
	}
}
