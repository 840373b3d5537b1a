/*
 * Read access to one channel's schedule grouped by date, plus a loaded flag that callers set.
 */
package com.neusoft.tvmate.epg.model;

import java.util.Date;
import java.util.List;

public interface ScheduleInfo {
	List getDates();

	String getChannelNumber();

	List getProgramsOn(Date date);

	List getPrograms();

	String getChannelName();

	ProgramItem getSelectedProgram();

	boolean isLoaded();

	boolean isReminded();

	void setLoaded(boolean loaded);

}
