/*
 * The pinned header's view, its adapter position and its item id.
 */
package com.neusoft.tvmate.epg;

class HeaderState {
	public long itemId;
	public DateHeaderView view;
	public int position;
}
