/*
 * Plain record of one schedule entry, in which every field is fixed at construction except the
 * remind flag.
 */
package com.neusoft.tvmate.model;

/**
 * One program of a channel's schedule. Its id, channel id, date (yyyy-MM-dd) and start time
 * (HH:mm:ss) are kept as the server sends them; remind is 1 while a reminder is set, else 0.
 */
public class Program {
	private String id;
	private String channelId;
	private String programName;
	private String date;
	private String startTime;
	private int remind;
	private String channelName;

	/**
	 * Arguments go in field order, with remind before the channel name; GuideProgram passes its
	 * channel as both the second and the last argument.
	 */
	public Program(String id, String channelId, String programName, String date, String startTime, int remind,
			String channelName) {
		this.id = id;
		this.channelId = channelId;
		this.programName = programName;
		this.date = date;
		this.startTime = startTime;
		this.remind = remind;
		this.channelName = channelName;
	}

	public String getId() {
		return id;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getProgramName() {
		return programName;
	}

	public String getDate() {
		return date;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getChannelName() {
		return channelName;
	}

	public int getRemind() {
		return remind;
	}

	/**
	 * This is the only way the object changes after construction, and the value is stored as
	 * given, without checking it.
	 */
	public void setRemind(int remind) {
		this.remind = remind;
	}
}
