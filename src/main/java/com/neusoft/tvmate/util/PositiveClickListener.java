/*
 * Handles the update prompt's download button: it closes the dialog, then has the checker open the
 * update page in the browser.
 */
package com.neusoft.tvmate.util;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener
{
	final UpdateChecker checker;
	PositiveClickListener(UpdateChecker checker){
		this.checker	= checker;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		checker.openBrowser();
	
	}
}
