/*
 * Flattens a Program into the strings a list row shows: channel name and id, program name, id and
 * one air-time string. The constructor copies these once, so later changes to the Program are not
 * reflected here.
 */
package com.neusoft.tvmate.database;

import com.neusoft.tvmate.model.Program;

public class ProgramDisplayItem {
	private String channelName;
	private String channelId;
	private String airTime;
	private String programName;
	private String id;
	
	public ProgramDisplayItem(Program program) {
		this.setChannelName(program.getChannelName());
		this.setChannelId(program.getChannelId());
		// The air time joins the date and the start time with one space, so a date d and a start
		// time t become "d t".
		this.setAirTime(program.getDate() + " " + program.getStartTime());
		this.setId(program.getId());
		this.setProgramName(program.getProgramName());
	}
	
	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getAirTime() {
		return airTime;
	}

	public void setAirTime(String airTime) {
		this.airTime = airTime;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
