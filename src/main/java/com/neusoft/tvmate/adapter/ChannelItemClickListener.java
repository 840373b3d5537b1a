/*
 * Handles a tap on a channel grid cell. The channel at the tapped position is always announced
 * over UDP, and then the channel's type picks the follow-up. Type 0 hands control to the second
 * tab and logs the choice. Any other type only opens the instructions page, and only while no IP
 * has been received.
 */
package com.neusoft.tvmate.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.model.Channel;
import com.neusoft.tvmate.model.RecordItem;
import com.neusoft.tvmate.ui.ApiRequester;
import com.neusoft.tvmate.ui.InstructionPage;

class ChannelItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final TitleGridAdapter parent;
	final ChannelGridAdapter adapter;
	
	ChannelItemClickListener(TitleGridAdapter parent, ChannelGridAdapter adapter) {
		this.parent = parent;
		this.adapter = adapter;
	}

	public void onItemClick(AdapterView parent2, View view, int position, long id) {
		Channel channel = adapter.getChannel(position);
		ApiRequester apiRequester = new ApiRequester();
		apiRequester.sendVoteUdp(channel, view.getContext());
		// The ready flag and the subTab are stored before the switch to tab 1. The record logs
		// action 1001 with the channel name as its param.
		if (channel.getType() == 0) {
			VoteApplication.getInstance().setReady(true);
			VoteApplication.getInstance().setPendingValue(channel.getSubTab());
			VoteApplication.getInstance().getTabHost().setCurrentTab(1);
			RecordItem recordItem = new RecordItem(1001,channel.getName());
			apiRequester.uploadRecord(recordItem);
		} else {
			if (!VoteApplication.getInstance().isIpReceived()) {
				Intent intent = new Intent();
				intent.setClass(view.getContext(), InstructionPage.class);
				view.getContext().startActivity(intent);
			} 
		}
	}

}
