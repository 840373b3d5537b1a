/*
 * Reacts to a channel's detail toggle by either sending a vote or opening the instruction page. It
 * then makes the toggled channel the only expanded one in the fragment's list and redraws it.
 */
package com.neusoft.tvmate.ui;

import android.content.Intent;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.database.ChannelTable;
import com.neusoft.tvmate.epg.ChannelItem;
import com.neusoft.tvmate.epg.OnDetailCheckedChangedListener;
import com.neusoft.tvmate.epg.model.ScheduleInfo;
import com.neusoft.tvmate.model.Channel;

class ChannelSelectHandler implements OnDetailCheckedChangedListener {
    private final ChannelListAdapter adapter;

    ChannelSelectHandler(ChannelListAdapter adapter) { this.adapter = adapter;}

    /**
     * Null items are ignored. A vote goes out over UDP once an IP is known, for a channel that the
     * table holds; without an IP, the instruction page opens instead.
     */
    public void onDetailChecked(ChannelItem channelItem, boolean isChecked) {
        if (channelItem != null) {
            if (VoteApplication.getInstance().isIpReceived()) {
                ApiRequester apiRequester = new ApiRequester();
                ChannelTable channelTable = new ChannelTable();
                // The channel number must be a decimal string, or parseInt throws
                // NumberFormatException. A number that is not in the table yields null, and no
                // vote is sent.
                Channel channel = channelTable.queryById(Integer.parseInt(channelItem.getData().getChannelNumber()));
                if (channel != null) apiRequester.sendVoteUdp(channel, this.adapter.owner.getActivity());
            } else {
                Intent assistIntent = new Intent();
                assistIntent.setClass(this.adapter.owner.getActivity(), InstructionPage.class);
                this.adapter.owner.getActivity().startActivity(assistIntent);
            }

            // Runs whether or not a vote was sent: every other loaded schedule is cleared, so
            // after the toggle only entries equal to this item's data can stay loaded.
            for (ScheduleInfo s : this.adapter.owner.channels) {
                if (s.isLoaded() && (!s.equals(channelItem.getData()))) {
                    s.setLoaded(false);
                }

            }
            channelItem.getData().setLoaded(isChecked);
            // Redraws the fragment's list so the collapsed and expanded rows show their new state.
            this.adapter.owner.listAdapter.notifyDataSetChanged();
        }
    }
}
