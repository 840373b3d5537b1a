package com.neusoft.tvmate.epg;

/**
 * Receives a channel item together with its new detail checked state.
 */
public interface OnDetailCheckedChangedListener {
	public void onDetailChecked(ChannelItem view, boolean isChecked);
}
