package com.neusoft.tvmate.ui;

import android.content.Intent;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.database.ChannelTable;
import com.neusoft.tvmate.epg.ChannelItem;
import com.neusoft.tvmate.epg.OnDetailCheckedChangedListener;
import com.neusoft.tvmate.model.Channel;

class DetailCheckedHandler implements OnDetailCheckedChangedListener {
    final EpgFragment epgFragment;

    DetailCheckedHandler(EpgFragment epgfragment) {
        this.epgFragment = epgfragment;
    }

    @Override
    public void onDetailChecked(ChannelItem item, boolean isDetail) {
        // With an IP received, the channel is looked up by its channel number, which must parse as
        // an integer, and is sent over UDP when the table holds it. Without one, the instruction
        // page opens.
        if (item == null) return;
        if (VoteApplication.getInstance().isIpReceived()) {
            ApiRequester apiRequester = new ApiRequester();
            ChannelTable channelTable = new ChannelTable();
            Channel channel = channelTable.queryById(Integer.parseInt(item.getData().getChannelNumber()));
            if (channel != null) apiRequester.sendVoteUdp(channel, epgFragment.getActivity());
        } else {
            Intent intent = new Intent();
            intent.setClass(epgFragment.getActivity(), InstructionPage.class);
            epgFragment.getActivity().startActivity(intent);
        }
    }

}
