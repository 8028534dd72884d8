/*
 * Describes a guest now staying in a room: room number, guest name, room type, price, stay dates,
 * and whether the room may still be changed. Dates and price are kept as text. The class is
 * Serializable, so it can be passed between screens in an Intent.
 */
package com.fenvotra.hotelhelper.vo;

import java.io.Serializable;

/**
 * 在住客人（JSON checkInUser / checkInUsers）
 */
public class CheckInUser implements Serializable {
	/**
	 * A fixed value keeps serialized copies readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private String roomnum; // 房号
	private String name; // 客人姓名
	private String houseTypeName; // 房型
	private String price; // 房价
	private String sdate; // 入住日期
	private String edate; // 离店日期
	/**
	 * Being a primitive, it stays false until it is set.
	 */
	private boolean canBeChanged; // 是否可换房

	public String getRoomnum() {
		return roomnum;
	}

	public void setRoomnum(String roomnum) {
		this.roomnum = roomnum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHouseTypeName() {
		return houseTypeName;
	}

	public void setHouseTypeName(String houseTypeName) {
		this.houseTypeName = houseTypeName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSdate() {
		return sdate;
	}

	public void setSdate(String sdate) {
		this.sdate = sdate;
	}

	public String getEdate() {
		return edate;
	}

	public void setEdate(String edate) {
		this.edate = edate;
	}

	public boolean getCanBeChanged() {
		return canBeChanged;
	}

	public void setCanBeChanged(boolean canBeChanged) {
		this.canBeChanged = canBeChanged;
	}
}
