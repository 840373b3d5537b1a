/*
 * Read-mostly view of one guide entry; only the enabled flag can be changed through it.
 */
package com.neusoft.tvmate.epg.model;

import com.neusoft.tvmate.model.Program;

import java.util.Date;

public interface ProgramItem {
	public Date getStartTime();

	public String getStartLabel();

	public String getProgramName();

	public String getProgramId();

	public long getDurationSeconds();

	public Program getProgramInfo();

	void setEnabled(boolean enable);

	public boolean isEnabled();
}
