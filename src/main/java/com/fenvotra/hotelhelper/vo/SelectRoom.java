/*
 * Holder for one room offered for a room change: its number plus price and discount as strings,
 * separate from the Room class.
 */
package com.fenvotra.hotelhelper.vo;

/**
 * 换房可选房间（JSON roomList）
 */
public class SelectRoom {

	private String roomnum; // 房号
	private String price; // 价格
	private String discount; // 折扣

	public String getRoomnum() {
		return roomnum;
	}

	public void setRoomnum(String roomnum) {
		this.roomnum = roomnum;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}
}
