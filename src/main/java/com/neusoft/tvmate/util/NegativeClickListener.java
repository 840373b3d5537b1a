/*
 * Handles the update prompt's postpone button: it only dismisses the dialog and leaves the
 * checker's state untouched.
 */
package com.neusoft.tvmate.util;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
	final UpdateChecker checker;
	NegativeClickListener(UpdateChecker checker){
		this.checker	= checker;
	}
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
	}
}
