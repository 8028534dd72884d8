/*
 * Describes one room type that can still be booked: its name and id, how many rooms are free, and
 * its price. All values are kept as the text received.
 */
package com.fenvotra.hotelhelper.vo;

/**
 * 可预订房型（JSON availables）
 */
public class BookRoomType {

	private String houseType; // 房型名称
	private String houseTypeId; // 房型编号
	/**
	 * This is a String, so it needs Integer.parseInt before any numeric check against a requested
	 * room count.
	 */
	private String available; // 可订数量（整数文本）
	private String price; // 价格

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public String getHouseTypeId() {
		return houseTypeId;
	}

	public void setHouseTypeId(String houseTypeId) {
		this.houseTypeId = houseTypeId;
	}

	public String getAvailable() {
		return available;
	}

	public void setAvailable(String available) {
		this.available = available;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
