/*
 * Relays a compound button's checked change to the target view's alertListener, passing that view
 * and the new state, and does nothing when no listener is set.
 */
package com.neusoft.tvmate.epg;

import android.widget.CompoundButton;

class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
	final ProgramItemView target;

	CheckedChangeForwarder(ProgramItemView view) {
		target = view;
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean checked) {
		if (target.alertListener != null) {
			target.alertListener.onItemChecked(target, checked);
		}
	}
}
