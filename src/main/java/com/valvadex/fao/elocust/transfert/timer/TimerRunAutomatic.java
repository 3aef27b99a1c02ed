/*
 * Schedules a repeating alarm that broadcasts back to this receiver, which logs and asks the
 * TransfertDataService singleton to show a test message each time it fires. start records the
 * first delay and the interval and schedules only while the stopped flag is clear. stop sets that
 * flag and cancels the alarm, and reStart schedules again with the stored interval and clears the
 * flag. All state lives in static fields shared across calls, so reStart depends on an earlier
 * start having stored timerValueLocal.
 */
package com.valvadex.fao.elocust.transfert.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvadex.fao.elocust.transfert.TransfertDataService;
import com.valvadex.fao.elocust.transfert.Utils;

public class TimerRunAutomatic extends BroadcastReceiver {
	public static final String ONE_TIME = "onetime";
	/**
	 * Cached on first use by start or reStart; stop fetches its own AlarmManager instead of
	 * reading this field.
	 */
	static AlarmManager am;
	static long timeStartLocal;
	static long timerValueLocal;
	/**
	 * Set by stop and cleared only by reStart, so a call to start after stop stores the new values
	 * but schedules nothing.
	 */
	static boolean isStoped = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		Utils.addLog("Start timer automatic");
		TransfertDataService.getInstance().showMessageTest("timer");

	}

	public static void start(Context context, long timeStart, long timerValue) {
		timeStartLocal = timeStart;
		timerValueLocal = timerValue;

		if (!isStoped) {
			// create a PendingIntent that will perform a broadcast
			if (am == null) {
				am = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
			}
			Intent intent = new Intent(context, TimerRunAutomatic.class);
			intent.putExtra(ONE_TIME, Boolean.FALSE);
			// Request code 0 and this receiver class make the same PendingIntent identity that
			// stop builds; extras are not part of that match, so stop's cancel removes this alarm.
			PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
			// Type 0 is AlarmManager.RTC_WAKEUP, so the first fire is at wall-clock now plus
			// timeStart. For example, timeStart 5000 and timerValue 60000 fire after 5 s, then
			// every minute.
			am.setRepeating(0, System.currentTimeMillis() + timeStart,
					timerValue, pi);
		}
	}

	public static void reStart(Context context) {
		// create a PendingIntent that will perform a broadcast
		if (am == null) {
			am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		}
		Intent intent = new Intent(context, TimerRunAutomatic.class);
		intent.putExtra(ONE_TIME, Boolean.FALSE);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
		// The stored interval serves as both the first delay and the period. With timerValueLocal
		// 60000, the next fire comes one minute after the call.
		am.setRepeating(0, System.currentTimeMillis() + timerValueLocal,
				timerValueLocal, pi);
		isStoped = false;
	}

	public static void stop(Context context) {
		isStoped = true;
		Intent intent = new Intent(context, TimerRunAutomatic.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}
}
