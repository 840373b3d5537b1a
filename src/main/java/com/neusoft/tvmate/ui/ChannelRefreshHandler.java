/*
 * Handles a pull-to-refresh on one channel's list by asking the fragment's loader for that
 * channel's data, then resetting the list footer through RefreshDoneHandler once loading
 * completes.
 */
package com.neusoft.tvmate.ui;

import com.neusoft.tvmate.epg.EPGListView;
import com.neusoft.tvmate.epg.OnRefreshListener;
import com.neusoft.tvmate.epg.model.ScheduleInfo;

class ChannelRefreshHandler implements OnRefreshListener {
    final ScheduleInfo channelData;
    final EpgFragment owner;
    final EPGListView listView;

    ChannelRefreshHandler(EpgFragment fragment, ScheduleInfo channel, EPGListView view) {
        owner = fragment;
        channelData = channel;
        listView = view;
    }

    public void onRefresh() {
        // Without a loader nothing is requested and the footer is never reset.
        if (owner.loader != null) {
            owner.loader.onResult(channelData, new RefreshDoneHandler(this));
        }
    }
}
