/*
 * Starts a program search when the keyboard's search action fires.
 */
package com.neusoft.tvmate.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final EPGSearchActivity activity;
	SearchEditorActionListener(EPGSearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// Searches only when the text differs from the last query or the last search did not
			// succeed; the query is recorded after the search starts.
			if ((activity.progressBar != null) && (!activity.query.equals(v.getText().toString()) || !activity.searching)) {
				activity.progressBar.setVisibility(View.VISIBLE);
				activity.searchPrograms(v.getText().toString());
				activity.query = v.getText().toString();
			}
		}
		// Returning false lets the editor's default handling of the action go on.
		return false;
	}
}
