/*
 * Schedules and cancels one wake-up alarm per programme item, which broadcasts "REMIND_ACTION" to
 * ScheduleReceiver at the item's air time. scheduleReminder and cancelReminder build the same kind
 * of intent and pass hashItem(pi) as the request code. A later cancel finds the alarm only while
 * the item's channel id, id, name and air time still hash as they did when it was scheduled. The
 * air time must be text in "yyyy-MM-dd HH:mm" form, and times that are not in the future are never
 * scheduled.
 */
package com.neusoft.tvmate.RemindService;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.neusoft.tvmate.database.ProgramDisplayItem;
import com.neusoft.tvmate.util.Clock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReminderScheduler {

	/**
	 * scheduleReminder and cancelReminder both use this as the request code, so both must hash the
	 * same four fields. A null field counts as 0, so an item with all four null gives 31^4 =
	 * 923521. Overflow wraps silently.
	 */
	static int hashItem(ProgramDisplayItem pi) {
		// Each step multiplies the running value by 31 before adding the next field's hash, so the
		// field order matters: swapping channel id and id gives a different code.
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((pi.getChannelId() == null) ? 0 : pi.getChannelId()
						.hashCode());
		result = prime * result
				+ ((pi.getId() == null) ? 0 : pi.getId().hashCode());
		result = prime
				* result
				+ ((pi.getProgramName() == null) ? 0 : pi.getProgramName()
						.hashCode());
		result = prime * result
				+ ((pi.getAirTime() == null) ? 0 : pi.getAirTime().hashCode());
		return result;
	}

	public static void scheduleReminder(Context context, ProgramDisplayItem pi) {

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// Extras take no part in PendingIntent matching. Only the action, the component and the
		// request code identify the alarm.
		Intent intent = new Intent(context, ScheduleReceiver.class);
		intent.setAction("REMIND_ACTION");
		intent.putExtra("key_ChannelID", pi.getChannelId());
		intent.putExtra("key_ChannelName", pi.getChannelName());
		intent.putExtra("key_ProgramId", pi.getId()); // 付加数据
		intent.putExtra("key_ProgramName", pi.getProgramName());
		intent.putExtra("key_StartDateTime", pi.getAirTime()); // 付加数据
		// The same hash travels as the "requestID" extra, so the receiver can read the code the
		// alarm was registered under.
		intent.putExtra("requestID", hashItem(pi));
		// 创建PendingIntent
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, hashItem(pi),
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// DateFormat.parse reads from the start and ignores trailing text, so an air time that
		// also carries seconds still parses, with the seconds dropped.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		// 按照指定字符串 编译日期
		Date airTime = null;
		try {
			// A null air time becomes the string "null". It fails to parse, and nothing is
			// scheduled.
			airTime = dateFormat.parse(String.valueOf(pi.getAirTime()));
		} catch (ParseException e) {
			// After a parse failure airTime stays null, and the method returns without setting any
			// alarm.
			e.printStackTrace();
		}

		if (airTime != null) {
			// 检查提醒时间是否大于当前时间
			long timeDiff = airTime.getTime() - Clock.now().getTime();

			// The trigger is the current time plus timeDiff, which is the air time itself apart
			// from the few milliseconds between the two clock reads; for example, an air time ten
			// minutes ahead gives 600000 ms, while an equal or past time gives nothing.
			if (timeDiff > 0) {
				// An alarm set with an equal PendingIntent replaces the earlier one, so
				// rescheduling an item does not duplicate it.
				am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
						+ timeDiff, alarmIntent);

			}
		}
	}

	/**
	 * The channel name extra is left out here, but extras are not matched, so the lookup still
	 * finds the alarm scheduleReminder made for the same four fields.
	 */
	public static void cancelReminder(Context context, ProgramDisplayItem pi) {

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(context, ScheduleReceiver.class);
		intent.setAction("REMIND_ACTION");
		intent.putExtra("key_ChannelID", pi.getChannelId());
		intent.putExtra("key_ProgramId", pi.getId()); // 付加数据
		intent.putExtra("key_ProgramName", pi.getProgramName());
		intent.putExtra("key_StartDateTime", pi.getAirTime()); // 付加数据
		intent.putExtra("requestID", hashItem(pi));

		// 创建PendingIntent
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, hashItem(pi), intent,
				PendingIntent.FLAG_NO_CREATE);

		// With FLAG_NO_CREATE the call returns null when no matching intent exists, and cancelling
		// then does nothing.
		if (alarmIntent != null) {
			am.cancel(alarmIntent);

		}
	}
}
