/*
 * Serializable holder for one room, used both in room lists and among the rooms offered in a
 * booking detail. Besides number and type it can carry the occupying guest, three price values and
 * status flags, all strings set straight from JSON.
 */
package com.fenvotra.hotelhelper.vo;

import java.io.Serializable;

/**
 * 房间（JSON rooms / orderDetail.availableRooms）
 */
public class Room implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A room from a plain room list may leave the guest fields below null; nothing here requires
	 * them to be filled together.
	 */
	private String roomnum; // 房号
	private String roomname; // 房型名称
	private String houseType; // 房型
	private String allWord; // 拼音首字母，供房间搜索，由服务器提供
	private String gid; // 预订编号
	private String cid; // 身份证号
	private String username; // 客人姓名
	/**
	 * Original price, discount and final price are stored separately as text; nothing here derives
	 * one from the others, so they are only as consistent as the data they came from.
	 */
	private String oprice; // 房价
	private String discount; // 折扣
	private String price; // 价格
	/**
	 * Both flags are strings, so a check for the non-group or non-posting case must compare
	 * against the text "0", and a missing flag stays null rather than meaning 0.
	 */
	private String isGroup; // 0 非团队
	private String isTrasfer; // 0 非挂账房间（拼写同服务器）
	private String title; // 房态，脏房等

	public String getRoomnum() {
		return roomnum;
	}

	public void setRoomnum(String roomnum) {
		this.roomnum = roomnum;
	}

	public String getRoomname() {
		return roomname;
	}

	public void setRoomname(String roomname) {
		this.roomname = roomname;
	}

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public String getAllWord() {
		return allWord;
	}

	public void setAllWord(String allWord) {
		this.allWord = allWord;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getOprice() {
		return oprice;
	}

	public void setOprice(String oprice) {
		this.oprice = oprice;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getIsGroup() {
		return isGroup;
	}

	public void setIsGroup(String isGroup) {
		this.isGroup = isGroup;
	}

	public String getIsTrasfer() {
		return isTrasfer;
	}

	public void setIsTrasfer(String isTrasfer) {
		this.isTrasfer = isTrasfer;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
