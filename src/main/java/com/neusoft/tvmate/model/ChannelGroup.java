/*
 * Groups a list of channels under a tab name. The list starts empty, and setChannels replaces the
 * reference outright, so the caller's own list is the one held.
 */
package com.neusoft.tvmate.model;

import java.util.ArrayList;
import java.util.List;

public class ChannelGroup {

	private String tab = "";
	private List channels;
	
	public ChannelGroup(String tab) {
		this.channels = new ArrayList();
		this.tab = tab;
	}
	
	public String getTab() {
		return tab;
	}
	
	public void setChannels(List channels) {
		this.channels = channels;
	}
	
	public List getChannels() {
		return channels;
	}
	
}
