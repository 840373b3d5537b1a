package com.neusoft.tvmate.model;

/**
 * One channel, or one weekly pick. The seventh value is the channel's onetouch flag, or a weekly
 * pick's show order. The app string is the command sent to the TV box.
 */
public class Channel {
	private String name;
	private String image;
	private String appStr;
	private String id;
	private String tab;
	private String subTab;
	private String seventh;
	private int type;
	private int iconResId;

	public Channel(String name, String image, String appStr, String id, String tab, String subTab, String seventh,
			int type) {
		this.name = name;
		this.image = image;
		this.appStr = appStr;
		this.id = id;
		this.tab = tab;
		this.subTab = subTab;
		this.seventh = seventh;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getItemName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	/**
	 * The name a bundled icon would have; the server image name serves.
	 */
	public String getImageName() {
		return image;
	}

	public String getIconName() {
		return image;
	}

	public String getAppStr() {
		return appStr;
	}

	public String getAppJson() {
		return appStr;
	}

	/**
	 * The channel's command: empty or "null" when it cannot be sent to the TV.
	 */
	public String getReminder() {
		return appStr;
	}

	public String getId() {
		return id;
	}

	public String getChannelId() {
		return id;
	}

	public String getTab() {
		return tab;
	}

	public String getGroupName() {
		return tab;
	}

	public String getSubTab() {
		return subTab;
	}

	public String getOnetouch() {
		return seventh;
	}

	public String getShowOrder() {
		return seventh;
	}

	public int getType() {
		return type;
	}

	public int getIconResource() {
		return iconResId;
	}

	public void setImageResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}
}
