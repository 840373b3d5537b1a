/*
 * Turns message codes into UI actions on the checker's handler thread: 1 refreshes the bar and
 * percent label from checker.progress, 2 installs, 3 opens the progress dialog.
 */
package com.neusoft.tvmate.util;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final UpdateChecker checker;
	UpdateHandler(UpdateChecker checker){
		this.checker	= checker;
	}
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
			    checker.progressBar.setProgress(checker.progress);
			    checker.progressText.setText(Integer.toString(checker.progress)+"%");
			    break;
			case 2:
			    checker.installApk();
			    break;
			case 3:
			    checker.showProgressDialog();
			    break;
		}
	}

}
