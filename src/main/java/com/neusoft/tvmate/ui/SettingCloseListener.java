/*
 * Click handler that closes the settings activity by finishing it.
 */
package com.neusoft.tvmate.ui;

import android.view.View;

class SettingCloseListener implements View.OnClickListener {
	final SettingActivity activity;
	SettingCloseListener(SettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
