/*
 * Text watcher on EPGSearchActivity's search box whose three callbacks all return at once.
 */
package com.neusoft.tvmate.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the search box. Searching itself starts from the button or the keyboard's search
 * action, so typing starts nothing here.
 */
class SearchTextWatcher implements TextWatcher {
	final EPGSearchActivity activity;

	SearchTextWatcher(EPGSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Any edit made to s here would change the box's contents; none is made.
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}
}
