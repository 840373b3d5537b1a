/*
 * Recomputes the list's pinned date header whenever the adapter's data changes or is invalidated.
 */
package com.neusoft.tvmate.epg;

import android.database.DataSetObserver;

class EpgDataObserver extends DataSetObserver {
    final EPGListView listView;

    EpgDataObserver(EPGListView epgListView) {
        this.listView = epgListView;
    }

    @Override
    public void onChanged() {
        listView.refreshHeader();
    }

    @Override
    public void onInvalidated() {
        listView.refreshHeader();
    }
}
