/*
 * Clears a channel row's click and check-change listeners when the list moves it to the scrap
 * heap. A recycled row then keeps no handlers from its earlier binding.
 */
package com.neusoft.tvmate.ui;

import android.view.View;
import android.widget.AbsListView;

import com.neusoft.tvmate.epg.ChannelItem;

/**
 * 频道列表项回收时解除监听
 *
 */
 class RecycleListener implements AbsListView.RecyclerListener {
    final EpgFragment epgFragment;

    RecycleListener(EpgFragment epgfragment) {
        this.epgFragment = epgfragment;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        if (view instanceof ChannelItem) {
            ChannelItem channel = (ChannelItem) view;
            channel.setOnClickListener(null);
            channel.setOnDetailCheckedChangedListener(null);
        }

    }
}
