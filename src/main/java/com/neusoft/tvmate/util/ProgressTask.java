/*
 * Timer job that calls the bar's updateProgress on the timer thread, then posts an
 * InvalidateRunnable so the redraw happens on the UI thread.
 */
package com.neusoft.tvmate.util;

import java.util.TimerTask;

class ProgressTask extends TimerTask
 {
	final TimerProgressBar progressBar;

	ProgressTask(TimerProgressBar bar)
	{
		progressBar = bar;
	}

	public void run()
	{
		progressBar.updateProgress();
		progressBar.post(new InvalidateRunnable(ProgressTask.this));
	}
}
