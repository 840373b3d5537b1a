/*
 * Holds one item name with an int value; value starts at -1 and item starts empty until set.
 */
package com.neusoft.tvmate.model;

public class AppInfoItem {
	
	private int value = -1;
	private String item = "";

	public int getValue() {
		return value;
	}
	
	public void setValue(int value) {
		this.value = value;
	}
	
	public void setItem(String item) {
		this.item = item;
	}
	
	public String getItem(){
		return item;
	}
}
