package com.neusoft.tvmate.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable recommendation: a title, a description, an icon and pictures, with the programs it
 * recommends. For serialization to succeed, the elements of pics and programs must be serializable
 * too.
 */
public class ChannelInfo implements Serializable {
	
	private List pics;
	private List programs;
	private int id;
	private String icon;
	private String title;
	private String description;
	
	public String getIcon() {
		return icon;
	}

	
	public void setId(int id) {
		this.id = id;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public void setPics(List pics) {
		this.pics = pics;
	}
	
	public List getPics() {
		return pics;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setPrograms(List programs) {
		this.programs = programs;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getDescription() {
		return description;
	}

	public List getPrograms() {
		return programs;
	}

	public int getId() {
		return id;
	}

}
