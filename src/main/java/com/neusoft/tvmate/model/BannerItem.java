/*
 * Carries one banner as the database stores it: id, image, display order, item type and parameter.
 * The id stays a String here, while BannerTable parses it as an integer for the _id column.
 */
package com.neusoft.tvmate.model;

public class BannerItem {
	
	private String id = "";
	private String image = "";
	private int showOrder = -1;
	private String itemType = "";
	private String itemParam = "";
	
	public BannerItem(String id, String image, int showOrder, String itemType, String itemParam){
		this.id = id;
		this.image = image;
		this.setShowOrder(showOrder);
		this.itemType = itemType;
		this.itemParam = itemParam;
	}
	
	public String getId() {
		return id;
	}
	
	public void setShowOrder(int showOrder) {
		this.showOrder = showOrder;
	}
	
	
	public String getImage(){
		return image;
	}
	
	public int getShowOrder(){
		return showOrder;
	}
	
	public String getItemType() {
		return itemType;
	}
	
	public String getItemParam() {
		return itemParam;
	}	
	
}
