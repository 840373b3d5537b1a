/*
 * Handles the progress dialog's cancel button by closing the dialog and setting the shared
 * cancelled flag on its UpdateChecker.
 */
package com.neusoft.tvmate.util;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final UpdateChecker checker;
	CancelClickListener(UpdateChecker checker){
		this.checker	= checker;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		checker.cancelled = true;
	}
}
