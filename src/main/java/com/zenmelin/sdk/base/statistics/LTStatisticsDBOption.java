/*
 * Keeps one SQLiteOpenHelper for the application context and offers insert, state change, delete
 * and oldest-first reads on the table statistics_log. Rows are addressed by their id, which
 * getStatisticsInfo puts first in each row it returns. Every public method is synchronized on the
 * class, so calls from several threads run one at a time.
 */
package com.zenmelin.sdk.base.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenmelin.sdk.utils.Log.Logs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The statistics logs not yet delivered, one row each: state '0' waits to be sent, '1' is being
 * sent. Without a context nothing is stored or read.
 */
public class LTStatisticsDBOption
{
	private static final String DB_NAME = "lt_statistics.db";
	private static final String TABLE = "statistics_log";
	/**
	 * Shared by all calls and rebuilt only when a different application context comes in.
	 */
	private static StatisticsDBHelper sHelper;

	private static class StatisticsDBHelper extends SQLiteOpenHelper
	{
		final Context mAppContext;

		StatisticsDBHelper(Context appContext)
		{
			super(appContext, DB_NAME, null, 1);
			mAppContext = appContext;
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// AUTOINCREMENT ids only grow, so ordering by id reads rows oldest first.
			db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, logId TEXT, logKey TEXT,"
					+ " logValue TEXT, state TEXT, time INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		}
	}

	private static synchronized SQLiteDatabase getDB(Context context)
	{
		if (context == null)
		{
			Logs.i("LTStatisticsLog", "LTStatisticsDBOption no context");
			return null;
		}
		Context appContext = context.getApplicationContext();
		// Application contexts are compared by identity; a different one closes the old helper
		// before the new one is made.
		if (sHelper == null || sHelper.mAppContext != appContext)
		{
			if (sHelper != null) sHelper.close();
			sHelper = new StatisticsDBHelper(appContext);
		}
		// The first call creates the database file and runs onCreate.
		return sHelper.getWritableDatabase();
	}

	/**
	 * Builds one placeholder per id: for 3 ids the array has 5 chars, all ',' and then '?' at 0, 2
	 * and 4, giving "id IN (?,?,?)". It needs at least one id, since zero would give a negative
	 * array size; both callers check this first.
	 */
	private static String inIds(String[] ids)
	{
		char[] marks = new char[ids.length * 2 - 1];
		Arrays.fill(marks, ',');
		for (int i = 0; i < marks.length; i += 2) marks[i] = '?';
		return "id IN (" + new String(marks) + ")";
	}

	public static synchronized void addStatisticsInfo(String logId, String logKey, String logValue, String state, Context context)
	{
		SQLiteDatabase db = getDB(context);
		if (db == null) return;
		ContentValues values = new ContentValues();
		values.put("logId", logId);
		values.put("logKey", logKey);
		values.put("logValue", logValue);
		values.put("state", state);
		values.put("time", System.currentTimeMillis());
		db.insert(TABLE, null, values);
	}

	public static synchronized void updataStatisticsInfoMore(Context context, String[] ids, String state)
	{
		SQLiteDatabase db = getDB(context);
		if (db == null || ids == null || ids.length == 0) return;
		ContentValues values = new ContentValues();
		values.put("state", state);
		// The ids themselves are the selection arguments, bound in order to the placeholders.
		db.update(TABLE, values, inIds(ids), ids);
	}

	public static synchronized void deleteStatisticsInfoMore(Context context, String[] ids)
	{
		SQLiteDatabase db = getDB(context);
		if (db == null || ids == null || ids.length == 0) return;
		db.delete(TABLE, inIds(ids), ids);
	}

	/**
	 * The oldest rows in the given state, at most limit of them, each as {id, logId, logKey, logValue}.
	 */
	public static synchronized List<String[]> getStatisticsInfo(Context context, String state, int limit)
	{
		List<String[]> rows = new ArrayList<String[]>();
		SQLiteDatabase db = getDB(context);
		if (db == null) return rows;
		// Rows are ordered by id ascending, and the limit goes in as the text of the LIMIT clause.
		Cursor cursor = db.query(TABLE, new String[]{"id", "logId", "logKey", "logValue"}, "state = ?",
				new String[]{state}, null, null, "id", String.valueOf(limit));
		while (cursor.moveToNext())
			rows.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)});
		cursor.close();
		return rows;
	}
}
