/*
 * Delivers a DayProgramTask's loaded text to its callback when posted to the loader's Handler,
 * skipping a null callback.
 */
package com.neusoft.tvmate.util;

/**
 * 节目文本回调任务，由主线程执行。
 * @see com.neusoft.tvmate.util.ProgramLoader
 *
 */
class CallbackPost implements Runnable {
	final DayProgramTask task;
	final String text;

	CallbackPost(DayProgramTask task, String text) {
		this.task = task;
		this.text = text;
	}

	@Override
	public void run() {
		if (task.callback != null) {
			task.callback.onTextLoaded(text);
		}
	}
}
