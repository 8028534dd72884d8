/*
 * Plain holder for one row of a booking list as parsed from JSON: six string fields, each read and
 * written through its own getter and setter with no checks, defaults or conversions, so any field
 * the JSON lacks stays null.
 */
package com.fenvotra.hotelhelper.vo;

/**
 * 预订单列表项（JSON orderParts）
 */
public class Order {

	private String hid;
	private String gid; // 预订编号
	private String bookPerson; // 预订人
	private String houseType; // 房型
	private String tel; // 电话
	private String bookTime; // 预订时间

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getBookPerson() {
		return bookPerson;
	}

	public void setBookPerson(String bookPerson) {
		this.bookPerson = bookPerson;
	}

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getBookTime() {
		return bookTime;
	}

	public void setBookTime(String bookTime) {
		this.bookTime = bookTime;
	}
}
