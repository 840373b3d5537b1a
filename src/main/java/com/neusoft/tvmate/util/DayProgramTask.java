/*
 * Builds a yyyy-MM-dd date from today plus dayOffset, reads or fetches that day's program text
 * through the ProgramLoader, then posts it back through the loader's Handler.
 */
package com.neusoft.tvmate.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 每天节目加载任务
 * @see com.neusoft.tvmate.util.ProgramLoader
 *
 */
class DayProgramTask implements Runnable {
	final ProgramLoader loader;
	final TextCallback callback;
	final int dayOffset;

	DayProgramTask(ProgramLoader loader, int dayOffset, TextCallback callback) {
		this.loader = loader;
		this.dayOffset = dayOffset;
		this.callback = callback;
	}

	@Override
	public void run() {
		Date day = new Date(System.currentTimeMillis());
		Calendar c = Calendar.getInstance();
		c.setTime(day);
		// Calendar.add rolls over month and year boundaries, so an offset of 1 on the 31st of
		// January formats as the first of February.
		c.add(Calendar.DATE, dayOffset);
		SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
		String date = fm.format(c.getTime());
		String cache = loader.readCache(date + ".txt");
		String text = loader.fetchProgramText(cache, date);
		loader.handler.post(new CallbackPost(this, text));
	}
}
