/*
 * Search-button counterpart of the editor listener: it searches the edit text unless it equals the
 * last query and the last search succeeded, then records that text as the query.
 */
package com.neusoft.tvmate.ui;

import android.view.View;

class SearchSubmitListener implements View.OnClickListener {
	final EPGSearchActivity activity;
	SearchSubmitListener(EPGSearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.progressBar != null) {
			if (!activity.query.equals(activity.searchEdit.getText().toString()) || !activity.searching) {
				activity.progressBar.setVisibility(View.VISIBLE);
				activity.searchPrograms(activity.searchEdit.getText().toString());
				activity.query = activity.searchEdit.getText().toString();
			}
		}
	}
}
