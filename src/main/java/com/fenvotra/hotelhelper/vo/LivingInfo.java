/*
 * Collects the choices and results of a check-in in one Serializable object: hotel and staff,
 * payment, type and source, room type, count and number, dates, prices, note, guests and the
 * account id. Only oprice, roomNo, guestList, gid and cid have getters, so those are all a reader
 * can get back; every other field is only set. Ids that other types hold as text, such as liveType
 * and comefrom, are ints here.
 */
package com.fenvotra.hotelhelper.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 入住信息：入住成功后由 CheckInActivity / OrderInfoActivity 组装，随 Intent 交给记账页面
 */
public class LivingInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String hotelId; // 酒店编号
	private String managerName; // 经理名
	private String gainShift; // 班次
	private String paymentMethod; // 付款方式
	private int privilege;
	private int liveType; // 入住类型
	private int comefrom; // 客源
	private String houseType; // 房型
	private int houseAmount; // 间数
	/**
	 * This room price is a float, unlike the text prices in the other value types.
	 */
	private float oprice; // 房价
	private String roomNo; // 房号
	private String sDate; // 入住日期
	private String eDate; // 离店日期
	private int market;
	private int security;
	private float discount; // 折扣
	/**
	 * Set directly; nothing here computes it from oprice and discount.
	 */
	private float price; // 价格
	private String databaseUrl;
	private String jsppath;
	private String orderNote; // 备注
	/**
	 * Every Guest must also be Serializable for the whole object to go into an Intent, and Guest
	 * is.
	 */
	private List<Guest> guestList; // 宾客信息集
	/**
	 * This is an int, while CheckVo carries gid as text, so it must be parsed when copied over;
	 * for example "1024" becomes 1024.
	 */
	private int gid; // 主账号表Id
	/**
	 * Kept apart from guestList; the setter does not check that it matches the first guest's cid.
	 */
	private String cid; // 第一位宾客的身份证号

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public void setGainShift(String gainShift) {
		this.gainShift = gainShift;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public void setPrivilege(int privilege) {
		this.privilege = privilege;
	}

	public void setLiveType(int liveType) {
		this.liveType = liveType;
	}

	public void setComefrom(int comefrom) {
		this.comefrom = comefrom;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public void setHouseAmount(int houseAmount) {
		this.houseAmount = houseAmount;
	}

	public float getOprice() {
		return oprice;
	}

	public void setOprice(float oprice) {
		this.oprice = oprice;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public void setsDate(String sDate) {
		this.sDate = sDate;
	}

	public void seteDate(String eDate) {
		this.eDate = eDate;
	}

	public void setMarket(int market) {
		this.market = market;
	}

	public void setSecurity(int security) {
		this.security = security;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setDatabaseUrl(String databaseUrl) {
		this.databaseUrl = databaseUrl;
	}

	public void setJsppath(String jsppath) {
		this.jsppath = jsppath;
	}

	public void setOrderNote(String orderNote) {
		this.orderNote = orderNote;
	}

	public List<Guest> getGuestList() {
		return guestList;
	}

	public void setGuestList(List<Guest> guestList) {
		this.guestList = guestList;
	}

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}
}
