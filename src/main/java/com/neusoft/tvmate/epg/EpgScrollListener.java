/*
 * Handles every scroll of the list in three steps. It updates the refresh footer when sticky is
 * on, then calls the user's listener, then chooses which date row to pin. Scroll-state changes are
 * forwarded the same way.
 */
package com.neusoft.tvmate.epg;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import java.util.Date;

class EpgScrollListener implements AbsListView.OnScrollListener {

	final EPGListView listView;

	EpgScrollListener(EPGListView epgListView) {
		this.listView = epgListView;
	}

	@Override
	public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (listView.stickyEnabled) {
			listView.handleScroll(v, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (listView.userScrollListener != null) { 
			listView.userScrollListener.onScroll(v, firstVisibleItem, visibleItemCount, totalItemCount); 
		}
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null || visibleItemCount == 0) { return; }

		// When the first visible row is a date row sitting exactly at the top padding, the real
		// row already shows the date, so nothing is pinned. If it has scrolled partly off, it is
		// pinned.
		if (adapter.getItem(firstVisibleItem) instanceof Date) {
			View firstView = listView.getChildAt(0);
			// The row view for a Date item must be a DateHeaderView, because it is cast here.
			if (((DateHeaderView) firstView).getTop() == listView.getPaddingTop()) {
				listView.releaseHeader();
			} else {
				listView.updateHeader(firstVisibleItem, firstVisibleItem, visibleItemCount);
			}
		} else {
			// Otherwise the nearest date row above is pinned, or none if no date row comes before.
			int previousHeaderPosition = listView.findPreviousDatePosition(firstVisibleItem);
			if (previousHeaderPosition > -1) {
				listView.updateHeader(previousHeaderPosition, firstVisibleItem, visibleItemCount);
			} else {
				listView.releaseHeader();
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(listView.stickyEnabled)
		{
			listView.handleScrollState(view, scrollState);
		}
		if(listView.userScrollListener != null) {
			listView.userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

}
