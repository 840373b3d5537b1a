package com.neusoft.tvmate.epg;

/**
 * Called by EPGListView when releasing a fully revealed footer starts a refresh.
 */
public interface OnRefreshListener {
	public void onRefresh();
}
