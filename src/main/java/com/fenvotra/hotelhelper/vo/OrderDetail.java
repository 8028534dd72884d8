/*
 * Serializable holder for the full detail of one booking as parsed from JSON, covering the guest,
 * the stay dates, the price and a list of Room objects that can be picked for it. Every value is a
 * string and every accessor only stores or returns its field, so parsing, checking and formatting
 * all happen elsewhere.
 */
package com.fenvotra.hotelhelper.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 预订单详情（JSON orderDetail）
 */
public class OrderDetail implements Serializable {
	/**
	 * Fixed version number for Java serialization; changing it makes data serialized with the old
	 * value unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String hid;
	private String gid; // 预订编号
	private String uid;
	private String uname; // 客人姓名
	private String tel; // 电话
	private String hotelId; // 酒店编号
	private String houseType; // 房型
	private String houseTypeId; // 房型编号
	/**
	 * Count and price stay as text, so any arithmetic needs the caller to parse them and to handle
	 * null or non-numeric values.
	 */
	private String amount; // 数量
	private String oprice; // 房价
	private String sdate; // 入住日期
	private String edate; // 离店日期
	private String comefrom; // 客源
	/**
	 * The setter keeps the list it is given, not a copy, so later changes to that list show here.
	 * Room is Serializable too, so the detail serializes whole as long as the list implementation
	 * does.
	 */
	private List<Room> availableRooms; // 可选房间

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

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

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

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getOprice() {
		return oprice;
	}

	public void setOprice(String oprice) {
		this.oprice = oprice;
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

	public String getComefrom() {
		return comefrom;
	}

	public void setComefrom(String comefrom) {
		this.comefrom = comefrom;
	}

	public List<Room> getAvailableRooms() {
		return availableRooms;
	}

	public void setAvailableRooms(List<Room> availableRooms) {
		this.availableRooms = availableRooms;
	}
}
