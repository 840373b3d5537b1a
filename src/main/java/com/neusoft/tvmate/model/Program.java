package com.neusoft.tvmate.model;

/**
 * One program of a channel's schedule. Its id, channel id, date (yyyy-MM-dd) and start time
 * (HH:mm:ss) are kept as the server sends them; remind is 1 while a reminder is set, else 0.
 * Callers read the same fields under several names.
 */
public class Program {
	private String id;
	private String channelId;
	private String programName;
	private String date;
	private String startTime;
	private int remind;
	private String channelName;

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

	public String getProgramId() {
		return id;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannel() {
		return channelId;
	}

	public String getCode() {
		return channelId;
	}

	public String getProgramName() {
		return programName;
	}

	public String getName() {
		return programName;
	}

	public String getTitle() {
		return programName;
	}

	public String getDate() {
		return date;
	}

	public String getStartDate() {
		return date;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getTime() {
		return startTime;
	}

	public String getChannelName() {
		return channelName;
	}

	public int getRemind() {
		return remind;
	}

	public int getRemindFlag() {
		return remind;
	}

	public int getRemindState() {
		return remind;
	}

	public int getAlertFlag() {
		return remind;
	}

	public void setRemind(int remind) {
		this.remind = remind;
	}

	public void setRemindState(int remind) {
		this.remind = remind;
	}
}
