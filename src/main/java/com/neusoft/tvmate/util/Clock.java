/*
 * Gives the current time and the local midnights that schedules are split on.
 */
package com.neusoft.tvmate.util;

import java.util.Calendar;
import java.util.Date;

/**
 * The current time, and the day boundaries that schedules are split on.
 */
public class Clock {

	public static Date now() {
		return new Date(System.currentTimeMillis());
	}

	/**
	 * Midnight at the start of the day that is the given number of days after today.
	 */
	public static Date getDateOffset(int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(now());
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// The offset is added after the time is cleared: 0 gives today's midnight, 1 tomorrow's
		// and -1 yesterday's, and the Calendar rolls across month and year ends.
		c.add(Calendar.DATE, days);
		return c.getTime();
	}
}
