/*
 * Covers the reminder path. A LocalNotification must survive a parcel round trip and match only
 * its weekday mask. setPushServiceData must save the push list and start MessageService with it,
 * and a restart without extras must reload the saved list. The service must post only due
 * reminders, and only while the app is not in the foreground. The last test uses GMT+8 wall-clock
 * time and real sleeps, so it depends on when the service checks.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** G12: reminders from setPushServiceData, the saved push file and MessageService's rules. */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
	@Test
	public void survivesTheParcelAndMatchesOnlyItsMarkedWeekdays() {
		Parcel parcel = Parcel.obtain();
		// Days 65 is binary 1000001, bits 0 and 6 set, so only weekdays 0 and 6 match below.
		new LocalNotification(20, 30, 0, "title", "message", 65).writeToParcel(parcel, 0);
		// Writing leaves the position at the end, so it is rewound to 0 before reading back.
		parcel.setDataPosition(0);
		LocalNotification read = LocalNotification.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		assertEquals(20, read.hour);
		assertEquals(30, read.min);
		assertEquals("title", read.title);
		assertEquals("message", read.msg);
		assertEquals(65, read.days);
		assertTrue(read.checkWeekday(0));
		assertTrue(read.checkWeekday(6));
		assertFalse(read.checkWeekday(3));
	}

	@Test
	public void pushDataIsSavedStartsTheServiceAndARestartReloadsIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity activity = GameRunner.launch();
		// getNotificationList reads hour and minute under its (emptied) key: both are 21
		MainActivity.setPushServiceData("[{\"name\":\"Boss\",\"desc\":\"soon\",\"days\":127,\"times\":[{\"\":21}]}]");
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(activity).getNextStartedService();
		assertEquals(MessageService.class.getName(), started.getComponent().getClassName());
		ArrayList<LocalNotification> sent = started.getParcelableArrayListExtra("LocalNotificationList");
		assertEquals("Boss", sent.get(0).title);
		assertEquals(21, sent.get(0).hour);
		assertTrue(InitresView.readPushService().contains("Boss"));

		// Android restarts the sticky service without extras: it reads the saved file
		MessageService service = Robolectric.buildService(MessageService.class).create().startCommand(0, 1).get();
		ArrayList<LocalNotification> loaded = ReflectionHelpers.getField(service, "localNotificationList");
		assertEquals("soon", loaded.get(0).msg);
		service.onDestroy();
	}

	@Test
	public void remindsOnceADayAtItsMinuteOnMarkedDaysOnlyWhileTheGameIsAway() throws Exception {
		// If fewer than about 12 seconds remain in the minute, the test waits into the next minute
		// so h and m stay current while the service checks; at second 50 it sleeps 61-50 = 11 s.
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		if (now.get(Calendar.SECOND) > 48) {
			Thread.sleep((61 - now.get(Calendar.SECOND)) * 1000L);
			now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		}
		int h = now.get(Calendar.HOUR_OF_DAY), m = now.get(Calendar.MINUTE);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so today's bit is 1 shifted by 0 to 6: Sunday
		// gives 1, Saturday 64.
		int today = 1 << (now.get(Calendar.DAY_OF_WEEK) - 1);
		ArrayList<LocalNotification> list = new ArrayList<>();
		list.add(new LocalNotification(h, m, 0, "due", "now", today));
		Calendar weekAgo = (Calendar) now.clone();
		weekAgo.add(Calendar.DATE, -7);
		// The third argument is the day of year a week back, so this reminder, marked as sent on
		// an older day, is expected to fire again today.
		list.add(new LocalNotification(h, m, weekAgo.get(Calendar.DAY_OF_YEAR), "sent a week ago", "again", today));
		// 127 sets all seven day bits; clearing today's bit leaves a reminder that must not fire
		// today.
		list.add(new LocalNotification(h, m, 0, "other days", "now", 127 & ~today));
		// It is due one minute from now on every day, so it must not fire within the waits below;
		// minute 59 wraps to 0.
		list.add(new LocalNotification(h, (m + 1) % 60, 0, "next minute", "later", 127));
		Intent intent = new Intent().putParcelableArrayListExtra("LocalNotificationList", list);
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		// Listing this package as the only process, at foreground importance, makes the game count
		// as in front, so nothing may be posted.
		ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo(
				app.getPackageName(), 1, null);
		front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(front));
		ServiceController<MessageService> inFront = Robolectric.buildService(MessageService.class, intent).create()
				.startCommand(0, 1);
		Thread.sleep(2500);
		assertEquals(0, shadowOf(nm).size());
		inFront.destroy();

		// With importance set to cached the game counts as away, and only the two due reminders
		// are expected, in list order.
		front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		ServiceController<MessageService> away = Robolectric.buildService(MessageService.class, intent).create()
				.startCommand(0, 1);
		Thread.sleep(4500);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals(2, shown.size());
		assertEquals("due", shadowOf(shown.get(0)).getContentTitle().toString());
		assertEquals("sent a week ago", shadowOf(shown.get(1)).getContentTitle().toString());
		away.destroy();
	}
}
