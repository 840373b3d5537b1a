/*
 * Detaches the alert listener from a program row when the list moves it to its scrap heap, so a
 * recycled row carries no callback bound to its earlier program until a new one is set.
 */
package com.neusoft.tvmate.ui;

import android.view.View;
import android.widget.AbsListView;

import com.neusoft.tvmate.epg.ProgramItemView;

class ScrapListener implements AbsListView.RecyclerListener {
    private final EpgFragment owner;

    ScrapListener(EpgFragment fragment) {
        owner = fragment;
    }

    public void onMovedToScrapHeap(View view) {
        if (view instanceof ProgramItemView) {
            ((ProgramItemView) view).setOnAlertChangeListener(null);
        }
    }
}
