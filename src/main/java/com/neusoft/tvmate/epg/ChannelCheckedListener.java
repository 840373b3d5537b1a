/*
 * Forwards a compound button's checked change to the detail listener held by the given channel
 * item, passing that item; it does nothing while the listener is null.
 */
package com.neusoft.tvmate.epg;

import android.widget.CompoundButton;

class ChannelCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final ChannelItem item;
	ChannelCheckedListener(ChannelItem item) { 
		this.item = item; 
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (item.onDetailCheckedChangedListener != null) {
			item.onDetailCheckedChangedListener.onDetailChecked(item, isChecked);
		}
	}

}
