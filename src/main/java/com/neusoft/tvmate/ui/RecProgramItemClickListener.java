/*
 * Opens the guide page for the recommended channel the user tapped in HomeFragment's list.
 */
package com.neusoft.tvmate.ui;

import android.view.View;
import android.widget.AdapterView;

import com.neusoft.tvmate.model.ChannelInfo;

class RecProgramItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment homeFragment;
	RecProgramItemClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes the adapter's channels; the channel's id is passed to the guide page as
		// ItemId.
		ChannelInfo channelInfo = homeFragment.guideAdapter.getChannel(position);
		// The view and row id arguments are not read; position alone selects the channel.
		homeFragment.openGuide(channelInfo.getId());
	}
}
