/*
 * Holds one channel's program guide. loadPrograms splits a start-time-ordered entry list into
 * per-day lists in programsByDate, appends those lists back into programs, sorts programs and
 * notifies Observable observers. getDates, getProgramsOn and getSelectedProgram only read these
 * two collections, so they reflect the last load. Loading and sorting cast elements to
 * ProgramEntry.
 */
package com.neusoft.tvmate.epg.model;

import com.neusoft.tvmate.util.Clock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;

public class ChannelSchedule extends Observable implements ScheduleInfo, Serializable {
	public List programs = new ArrayList();
	public Map programsByDate = new HashMap();
	public String programNameKey = "ProgramName", showTimeKey = "ShowTime";
	public String channelName = "ChannelName";
	public String channelNumber = "ChannelNumber";

	boolean loaded, reminded;
	public int selectedIndex = 0;
	private boolean visible = true;

	public ChannelSchedule(String programNameKey, String showTimeKey, String channelName, String channelNumber) {
		this.loaded = false;
		this.reminded = false;
		this.programNameKey = programNameKey;
		this.showTimeKey = showTimeKey;
		this.channelName = channelName;
		this.channelNumber = channelNumber;
	}

	public ChannelSchedule() {
		this.loaded = false;
		this.reminded = false;
	}

	/**
	 * Bubble sort by start time. Adjacent entries swap only when the first starts strictly later,
	 * so equal start times keep their order; a null start time throws.
	 */
	private void sortPrograms() {
		int size = programs.size();
		for (int i = size - 1; i > 0; i--) {
			for (int k = 0; k < i; k++) {
				ProgramEntry t1 = (ProgramEntry) programs.get(k);
				if (t1.getStartTime().after(((ProgramEntry) programs.get(k + 1)).getStartTime())) {
					programs.set(k, programs.get(k + 1));
					programs.set(k + 1, t1);
				} else if (t1.getStartTime().equals(((ProgramEntry) programs.get(k + 1)).getStartTime())) {
					continue;

				}
			}
		}
	}

	@Override
	public List getDates() {
		List dateList = new ArrayList();
		if (programsByDate == null)
			return dateList;

		for (Iterator it = programsByDate.keySet().iterator(); it.hasNext();) {
			Date date = (Date) it.next();
			dateList.add(date);
		}
		if (dateList.size() > 0) {
			Collections.sort(dateList);
		}
		return dateList;
	}

	@Override
	public String getChannelNumber() {
		return channelNumber;
	}

	@Override
	public String toString() {
		return getChannelNumber();
	}

	@Override
	public boolean isLoaded() {
		return loaded;
	}

	@Override
	public boolean isReminded() {
		return reminded;
	}

	@Override
	public List getProgramsOn(Date date) {
		// The map lookup uses Date equality, so pass a key taken from getDates. An unknown date
		// gives null.
		return programsByDate != null ? (List) programsByDate.get(date) : null;
	}

	@Override
	public List getPrograms() {
		return programs;
	}

	@Override
	public ProgramItem getSelectedProgram() {
		// Null when selectedIndex is at or past the end of programs.
		return (programs != null) && (programs.size() > selectedIndex) ? (ProgramItem) programs.get(selectedIndex) : null;
	}

	@Override
	public String getChannelName() {
		return channelName;
	}

	@Override
	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public void setReminded(boolean reminded) {
		this.reminded = reminded;
	}

	/**
	 * Splits the entries into per-day lists in programsByDate, rebuilds programs from them and
	 * re-sorts programs. The input is expected in start-time order.
	 */
	public void loadPrograms(List entries) {
		programsByDate.clear();
		programs.clear();
		if (entries != null) {
			// today begins as the current instant, so the first day's list is keyed by that
			// instant and not by a day boundary.
			Date today = new Date(System.currentTimeMillis());
			Date tomorrow = Clock.getDateOffset(1);
			List tList = new ArrayList();
			int i = 0;
			int j = 0;
			while (j < entries.size()) {
				ProgramEntry programItem = (ProgramEntry) entries.get(j);

				// A program that began earlier is kept only if the next one starts after now, so
				// it is the one on air; other past entries are dropped. Example: at 10:30 with
				// starts 9:00, 10:00 and 11:00, 9:00 is dropped, 10:00 is kept as on air, and
				// 11:00 joins it if it is before tomorrow.
				if ((programItem.getStartTime().before(today)) && (j < entries.size() - 1)
						&& (((ProgramEntry) entries.get(j + 1)).getStartTime().after(today))) {
					tList.add(programItem);
				} else if ((programItem.getStartTime().after(today)) && (programItem.getStartTime().before(tomorrow))) {
					tList.add(programItem);
				} else if (programItem.getStartTime().after(today)) {
					if (tList.size() > 0) {
						programsByDate.put(today, tList);
					}
					while ((i < 7) && !programItem.getStartTime().before(tomorrow)) {
						i++;
						today = Clock.getDateOffset(i);
						tomorrow = Clock.getDateOffset(i + 1);
					}
					programs.addAll(tList);
					tList = new ArrayList();
					if (programItem.getStartTime().before(tomorrow)) {
						tList.add(programItem);
					}
				}
				j++;
			}
			programs.addAll(tList);
			if (tList.size() > 0) {
				programsByDate.put(today, tList);
			}
			sortPrograms();
		}
		// Observers are notified even for null entries, after both collections were cleared.
		setChanged();
		notifyObservers();
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
}
