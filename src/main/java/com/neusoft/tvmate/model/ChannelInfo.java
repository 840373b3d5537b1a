package com.neusoft.tvmate.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable schedule entry for a channel. For serialization to succeed, the elements of
 * subItems and tags must be serializable too. The start and end times are plain strings that are
 * never parsed.
 */
public class ChannelInfo implements Serializable {
	
	private List subItems;
	private List tags;
	private int id;
	private String name;
	private String startTime;
	private String endTime;
	
	public String getName() {
		return name;
	}

	
	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setSubItems(List subItems) {
		this.subItems = subItems;
	}
	
	public List getSubItems() {
		return subItems;
	}
	
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	
	public void setTags(List tags) {
		this.tags = tags;
	}
	
	public String getStartTime() {
		return startTime;
	}
	
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	public String getEndTime() {
		return endTime;
	}

	public List getTags() {
		return tags;
	}

	public int getId() {
		return id;
	}

}
