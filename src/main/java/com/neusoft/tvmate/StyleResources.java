package com.neusoft.tvmate;

import com.neusoft.voteapp.R;

/**
 * The styleable attribute arrays that custom views read, as aapt makes them from attrs.xml.
 */
public final class StyleResources {
	/** index 0: sticky_enabled (boolean) */
	public static final int[] epg_listview = R.styleable.epg_listview;
	/** index 0: front_color (color), index 1: period (integer) */
	public static final int[] tpb = R.styleable.tpb;
}
