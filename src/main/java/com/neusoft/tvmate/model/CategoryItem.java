/*
 * Pairs an integer category type with its name, the two columns that CategoryTable writes and
 * reads back.
 */
package com.neusoft.tvmate.model;

public class CategoryItem {
	
	private int type= 0;
	private String name = "";
	private int count = 0;
	
	public CategoryItem(int type, String name){
		this.setType(type);
		this.setName(name);
	}
	
	
	
	public int getType() {
		return this.type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return this.name;
	}
}
