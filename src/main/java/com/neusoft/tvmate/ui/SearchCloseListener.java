/*
 * Click handler that closes the search activity by finishing it.
 */
package com.neusoft.tvmate.ui;

import android.view.View;

class SearchCloseListener implements View.OnClickListener {
	final EPGSearchActivity activity;
	SearchCloseListener(EPGSearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
