/*
 * Describes a guest who shares the bill, by room number, name and ID number. It has plain fields
 * and is not Serializable, so unlike CheckInUser it cannot be put in an Intent as it stands.
 */
package com.fenvotra.hotelhelper.vo;

/**
 * 同单客人（JSON customers，账单页换房用）
 */
public class Custom {

	private String roomnum; // 房号
	private String uname; // 客人姓名
	private String cid; // 身份证号

	public String getRoomnum() {
		return roomnum;
	}

	public void setRoomnum(String roomnum) {
		this.roomnum = roomnum;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}
}
