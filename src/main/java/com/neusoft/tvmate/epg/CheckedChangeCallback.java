/*
 * Receives a program item view and its new checked state when it is toggled.
 */
package com.neusoft.tvmate.epg;

public interface CheckedChangeCallback {
	void onItemChecked(ProgramItemView view, boolean checked);
}
