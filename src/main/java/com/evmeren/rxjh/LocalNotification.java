/*
 * A daily reminder: an hour and minute, a title and text, a weekday bitmask and a sent marker. It
 * implements Parcelable so a list of reminders can travel in an Intent bundle to the reminder
 * service. `checkWeekday` tests one bit of the mask.
 */
package com.evmeren.rxjh;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalNotification implements Parcelable {
	public static final int PARCEL_TRUE = 1;
	public static final int PARCEL_FALSE = 0;

	public LocalNotification(int hour, int min, int isSend, String title,
			String msg, int days) {
		this.hour = hour;
		this.min = min;
		this.isSend = isSend;
		this.title = title;
		this.msg = msg;
		this.days = days;
	}

	public LocalNotification(Parcel in) {
		this.hour = in.readInt(); // * 时间
		this.min = in.readInt(); // * 时间
		this.isSend = in.readByte(); // * 是否已经发送
		this.title = in.readString(); // 通知标题
		this.msg = in.readString(); // 通知信息
		this.days = in.readByte(); // 一周执行的标记 d6d5d4d3d2d1d0 (d0为周日)
	}

	public int hour; // * 时间
	public int min; // * 时间
	public int isSend; // * 是否已经发送
	public String title; // 通知标题
	public String msg; // 通知信息
	/**
	 * Bit n stands for weekday n with Sunday as 0, so 0b0000001 means Sundays only and 0b1111111
	 * means every day.
	 */
	public int days; // 一周执行的标记 d6d5d4d3d2d1d0 (d0为周日)

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.hour); // * 时间
		dest.writeInt(this.min); // * 时间
		dest.writeInt(this.isSend); // * 是否已经发送
		dest.writeString(this.title); // 通知标题
		dest.writeString(this.msg); // 通知信息
		dest.writeInt(this.days); // 一周执行的标记 d6d5d4d3d2d1d0 (d0为周日)
	}

	public static final Parcelable.Creator<LocalNotification> CREATOR = new Parcelable.Creator<LocalNotification>() {
		@Override
		public LocalNotification createFromParcel(Parcel source) {
			return new LocalNotification(source);
		}

		@Override
		public LocalNotification[] newArray(int size) {
			return new LocalNotification[size];
		}
	};

	/**
	 * Tests bit wd, since 2 to the power wd is a one-bit mask; for example wd 3 gives 8, which is
	 * true when days is 0b0001000.
	 */
	public boolean checkWeekday(int wd){
		boolean ret = false;
		if(((int) Math.pow(2, wd) & days) != 0) ret = true;
		return ret;
	}

}
