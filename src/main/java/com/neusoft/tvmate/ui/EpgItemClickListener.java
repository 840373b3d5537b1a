/*
 * Returns the guide from a channel's detail view to the summary list when the channel header is
 * clicked.
 */
package com.neusoft.tvmate.ui;

import android.view.View;

import com.neusoft.tvmate.epg.ChannelItem;

 class EpgItemClickListener implements View.OnClickListener{
    final EpgFragment epgFragment;

    EpgItemClickListener(EpgFragment epgfragment){
        this.epgFragment= epgfragment;
    }
    @Override
    public void onClick(View view) {
        ChannelItem ch= (ChannelItem)view;
        if(ch==null){
            return;
        }
        this.epgFragment.refreshSummaryView();
    }
}
