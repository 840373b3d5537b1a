/*
 * Holds one grid entry's text fields and type exactly as given to the constructor; only the icon
 * resource can change afterwards.
 */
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
	/**
	 * This single field backs both getOnetouch and getShowOrder, so the two getters always return
	 * the same string.
	 */
	private String seventh;
	private int type;
	/**
	 * The constructor does not set this, so it stays 0 until setIconResId is called;
	 * ChannelGridAdapter uses it both as the shown icon and as the item id.
	 */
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

	public String getImage() {
		return image;
	}

	public String getAppStr() {
		return appStr;
	}

	public String getId() {
		return id;
	}

	public String getTab() {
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

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}
}
