/*
 * Builds a Program from a recommendation's fields, with no reminder set.
 */
package com.neusoft.tvmate.model;

/**
 * One program of a recommendation. It is read exactly as a Program; the recommendation carries
 * only the channel, which also stands as the channel name.
 */
public class GuideProgram extends Program {

	public GuideProgram(String id, int recid, String channel, String name, String date, String starttime,
			String endtime) {
		// recid and endtime are not kept, and remind starts at 0.
		super(id, channel, name, date, starttime, 0, channel);
	}
}
