/*
 * A background service that shows scheduled local reminders while the game is not in the
 * foreground. `onStartCommand` takes a reminder list from the Intent extras, or reloads the saved
 * JSON through `autoStart` when the intent or its extras are missing. `setNotification` stores the
 * list and starts `MessageThread`, which polls the clock every two seconds in the GMT+8 time zone
 * and posts a notification when a reminder's hour, minute and weekday match and it has not fired
 * today. `onDestroy` stops the thread by clearing its isRunning flag and cancels all
 * notifications.
 */
package com.evmeren.rxjh;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.xx.sdk.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;

/**
 * 玩家小退到后台后启动的消息服务。 通过onStartCommand启动和设置提醒, 通过onDestroy停止。
 *
 * @ClassNmae MessageService
 */
public class MessageService extends Service {
	public static final String TAG = "RXJH_Message_Server";
	/**
	 * Shared between the service and MessageThread; the thread reads it on each pass of its loop.
	 */
	private ArrayList<LocalNotification> localNotificationList = null; // 消息列表
	private MessageThread messageThread = null; // 消息线程
	/**
	 * Each posted notification gets the next ID, so earlier notifications stay visible and are not
	 * replaced.
	 */
	private int messageNotificationID = 1000; // 消息notify要使用的ID序号
	private NotificationManager messageNotificatioManager = null; // 消息notify管理器


	/**
	 * 自动启动：读取本地保存的推送配置并设置提醒
	 */
	public void autoStart() {
		Log.i(TAG, "onStartCommand auto start");
		try {
			// Reads the saved push config. A null result means no file was found, and a parse
			// error or an empty list leaves the service without a running thread.
			String jsonString = InitresView.readPushService();
			Log.i(TAG, "auto start jsonString:" + jsonString);
			if (jsonString != null) {
				ArrayList<LocalNotification> list;
				try {
					list = MainActivity.getNotificationList(jsonString);
					if (list == null || list.size() == 0) {
						Log.i(TAG, "autoStart list is null or empty");
					} else {
						setNotification(list);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				Log.i(TAG, "autoStart jsonString is null. File not found.");
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 检查游戏是否在前台运行
	 */
	@SuppressWarnings("deprecation")
	public boolean checkGameIsRunning() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		// True only if a process with this package's name has foreground importance.
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// importance 该进程的重要程度 分为几个级别，数值越低就越重要。
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		Log.i(TAG, "MessageService.onCreate");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		Log.i(TAG, "MessageService.onDestroy");
		stopMessageThread();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onStartCommand(android.content.Intent, int,
	 * int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "onStartCommand start by intent");
		// Once a thread is running, later start requests are ignored, so a newer list does not
		// replace the current one.
		if (messageThread != null) {
			Log.i(TAG, "messageThread not null, return");
			return Service.START_STICKY;
		}

		// A null intent leads to autoStart. If extras are present but the list is missing or
		// empty, nothing is started and the saved config is not read.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				ArrayList<LocalNotification> list = bundle
						.getParcelableArrayList("LocalNotificationList");
				if (list != null && list.size() != 0) {
					setNotification(list);
					super.onStartCommand(intent, flags, startId);
				}
			} else {
				autoStart();
			}

		} else {
			autoStart();
		}
		return Service.START_STICKY;
	}

	/**
	 * 设置消息通知时间和消息
	 */
	public void setNotification(ArrayList<LocalNotification> list) {

		if (list == null || list.size() == 0) {
			return;
		}

        Log.i(TAG,"MessageService.setNotification");
		localNotificationList = list;

		messageNotificatioManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears any notifications already shown before the new schedule starts.
		messageNotificatioManager.cancelAll();  // 清除所有通知

		messageThread = new MessageThread();
		messageThread.isRunning = true;
		messageThread.start();

	}

	/**
	 * 停止消息线程
	 */
	public void stopMessageThread() {
		// Stopping only clears the flag; the thread ends after its current sleep and pass.
		if (messageThread != null) {
			messageThread.isRunning = false;
			messageNotificatioManager.cancelAll();
		}
		messageThread = null;
	}

	/**
	 * 消息全局线程处理
	 */
	class MessageThread extends Thread {
		public boolean isRunning = true;

		@Override
		public void run() {
			// The loop ends when isRunning goes false, or at once if the list is null or empty.
			while (isRunning) {
				if (localNotificationList == null)
					return;
				try {
					if (localNotificationList.size() == 0)
						return;
					Thread.sleep(2000);
					// Always uses GMT+8 rather than the device time zone, so hour and min are read
					// in that zone.
					Calendar now = Calendar
							.getInstance(TimeZone.getTimeZone("GMT+8"));
					for (int i = 0; i < localNotificationList.size(); i++) {
						LocalNotification ln = localNotificationList.get(i);
						// 检查时间是否已经到达通知设定时间
						if (now.get(Calendar.HOUR_OF_DAY) != ln.hour)
							continue;
						if (now.get(Calendar.MINUTE) != ln.min)
							continue;

						// 今天已经发送过的消息不重复发送 (isSend: the day of the year it was sent, 0 never)
						if (ln.isSend == now.get(Calendar.DAY_OF_YEAR))
							continue;

						// 检查一周执行的标志位，今天执行才能发送消息
						int weekday = now.get(Calendar.DAY_OF_WEEK) - 1;
						if (ln.checkWeekday(weekday) == false) 
							continue;
						// While the game is in the foreground the reminder is skipped and isSend
						// stays as it was, so it can still fire later within the same minute.
						if (checkGameIsRunning()) {
							continue;
						}
						Log.i(TAG, "MessageService.MessageThread.notify");
						// 修改发送标记，今天不会反复执行
						ln.isSend = now.get(Calendar.DAY_OF_YEAR);
						Notification notification = new Notification.Builder(
								MessageService.this)
								.setDefaults(Notification.DEFAULT_ALL)
								.setSmallIcon(R.drawable.xinxin_arrows_right)
								.setContentTitle(ln.title)
								.setContentText(ln.msg)
								.setContentIntent(
										PendingIntent.getActivity(
												MessageService.this, 0,
												new Intent(MessageService.this,
														MainActivity.class), 0))
								.setAutoCancel(true).getNotification();
						messageNotificatioManager.notify(
								messageNotificationID, notification);
						if (messageNotificationID + 1 > Integer.MAX_VALUE) messageNotificationID = 1000;
						else messageNotificationID ++;
					}
				} catch (Exception e) {
					// An exception ends only this pass; the loop keeps polling while isRunning is
					// true.
					e.printStackTrace();
				}
			}
		}

	}

}
