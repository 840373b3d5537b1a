/*
 * Opens the detail view for a clicked channel row, going through the adapter to its fragment, but
 * only when that channel has at least one program.
 */
package com.neusoft.tvmate.ui;

import android.view.View;

import com.neusoft.tvmate.epg.ChannelItem;

class ChannelClickListener implements View.OnClickListener {
    private final ChannelListAdapter owner;

    ChannelClickListener(ChannelListAdapter adapter) { this.owner = adapter; }

    public void onClick(View v) {
        // The cast assumes this listener is set only on ChannelItem views; any other view throws
        // ClassCastException here.
        ChannelItem channelItem = (ChannelItem) v;
        if (channelItem != null) {
            if (channelItem.getData().getPrograms() != null && channelItem.getData().getPrograms().size() != 0) {
                this.owner.owner.showDetailView(channelItem.getData());
            }
        }
    }
}
