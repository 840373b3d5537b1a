/*
 * Describes one user action for logging. It holds the user id from preferences, a device name, an
 * action id, a parameter and the local time of creation formatted as yyyy-MM-dd HH:mm:ss. One
 * constructor also takes a source id; the other names the device Android and leaves sourceId at 0.
 */
package com.neusoft.tvmate.model;

import com.neusoft.tvmate.VoteApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordItem {
	private String userId;
	private String deviceName;
	private String param;
	private int sourceId;
	private int actionId;
	private String time;


	public RecordItem(int sourceId,int actionId,String param){
		
		this.sourceId=sourceId;
		this.userId=VoteApplication.getInstance().getPreferences().getString("UserId");
		// deviceName is still unset here, so it stays null
		this.setDeviceName(deviceName);
		this.setActionId(actionId);
		this.setParam(param);
		this.time=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
	
	public RecordItem(int actionId,String param){
		this.userId=VoteApplication.getInstance().getPreferences().getString("UserId");
		this.setDeviceName("Android");
		this.setActionId(actionId);
		this.setParam(param);
		this.time=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
	
	/**
	 * Reads the id from preferences on every call instead of returning the field captured at
	 * construction, so a changed UserId shows up here.
	 */
	public String getUserId() {
		return VoteApplication.getInstance().getPreferences().getString("UserId");
	}
	
	public void setActionId(int actionId) {
		this.actionId = actionId;
	}
	
	public void setDeviceName(String deviceName) {
		this.deviceName =deviceName;
	}
	
	public String getDeviceName()
	{
		return deviceName;
	}
	
	public void setParam(String param) {
		this.param = param;
	}
	
	public int getActionId(){
		return actionId;
	}
	
	public String getParam(){
		return param;
	}
	
	public String getTime(){
		return time;
	}
	
	public int getSourceId(){
		return sourceId;
	}

}
