/*
 * Resets the footer of the list view held by its ChannelRefreshHandler once a channel's load
 * completes.
 */
package com.neusoft.tvmate.ui;

import com.neusoft.tvmate.util.callback.CompletionListener;

class RefreshDoneHandler implements CompletionListener {
    private final ChannelRefreshHandler owner;

    RefreshDoneHandler(ChannelRefreshHandler handler) { this.owner = handler;}

    public void onComplete() {
        this.owner.listView.resetFooter();
    }
}
