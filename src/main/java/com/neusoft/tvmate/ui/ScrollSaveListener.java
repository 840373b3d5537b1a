/*
 * Saves the fragment's summary view scroll offsets whenever the list stops scrolling; movement
 * during a scroll is not tracked.
 */
package com.neusoft.tvmate.ui;

import android.widget.AbsListView;

class ScrollSaveListener implements AbsListView.OnScrollListener {
    private final EpgFragment owner;

    ScrollSaveListener(EpgFragment fragment) {
        owner = fragment;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Reads the fragment's summaryView rather than the list passed in, so the saved values
            // are that view's offsets.
            owner.scrollX = owner.summaryView.getScrollX();
            owner.scrollY = owner.summaryView.getScrollY();
        }
    }
}
