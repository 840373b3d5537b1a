/*
 * Posted by ProgressTask so that the progress bar's redraw runs on the UI thread.
 */
package com.neusoft.tvmate.util;

class InvalidateRunnable implements Runnable
 {
	final ProgressTask progTask;
	InvalidateRunnable(ProgressTask pt)
	{
		progTask = pt;
	}
	public void run()
	{
		progTask.progressBar.invalidate();
	}
}
