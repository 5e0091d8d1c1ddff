package com.evmeren.rxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reminder that MessageService receives in its intent and checks against the weekday (G12). */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
	@Test
	public void survivesTheParcelAndMatchesOnlyItsMarkedWeekdays() {
		Parcel parcel = Parcel.obtain();
		new LocalNotification(20, 30, 0, "title", "message", 65).writeToParcel(parcel, 0);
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
}
