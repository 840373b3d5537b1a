/*
 * Mutable program record behind ProgramItem. setStartTime also refreshes the HH:mm start label,
 * and the duration is derived from the start and end times when both are set.
 */
package com.neusoft.tvmate.epg.model;

import com.neusoft.tvmate.model.Program;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProgramEntry implements ProgramItem, Serializable {

	Date startTime = null;
	Date endTime = null;
	String startLabel = "startTime";
	String endLabel = "endTime";
	String startEndLabel = "startEndTime";
	long defaultDuration = 1000;
	String programName = "programName";
	String programId = "programID";
	boolean enabled = true;
	Program programInfo = null;

	public ProgramEntry() {
		// In the deprecated Date constructor, the year counts from 1900 and the month from zero.
		startTime = new Date(116, 0, 20, 20, 10, 10);
	}

	/**
	 * The start time stays null here, so sorting in ChannelSchedule throws until setStartTime is
	 * called.
	 */
	public ProgramEntry(String name, String id, Program info) {
		programName = name;
		programId = id;
		programInfo = info;
	}

	@Override
	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date time) {
		startTime = time;
		startLabel = new SimpleDateFormat("HH:mm").format(time);
	}

	@Override
	public String getStartLabel() {
		return startLabel;
	}

	public void setEndTime(Date time) {
		endTime = time;
	}

	@Override
	public long getDurationSeconds() {
		// Example: a start of 20:00 and an end of 20:30 give 1800. With either time null,
		// defaultDuration is returned. An end before the start gives a negative value.
		return startTime != null && endTime != null ? (endTime.getTime() - startTime.getTime()) / 1000 : defaultDuration;
	}

	@Override
	public String getProgramName() {
		return programName;
	}

	@Override
	public String getProgramId() {
		return programId;
	}

	@Override
	public void setEnabled(boolean enable) {
		enabled = enable;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public Program getProgramInfo() {
		return programInfo;
	}

}
