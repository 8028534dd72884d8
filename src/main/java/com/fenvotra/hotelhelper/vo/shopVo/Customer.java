/*
 * One guest who can be charged for goods, as parsed from JSON: identity number, booking number,
 * horderid and room number, all strings with plain accessors and no checks.
 */
package com.fenvotra.hotelhelper.vo.shopVo;

/**
 * 消费客人（JSON customers）
 */
public class Customer {

	private String cid; // 身份证号
	private String gid; // 预订编号
	private String horderid;
	private String roomnum; // 房号

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getHorderid() {
		return horderid;
	}

	public void setHorderid(String horderid) {
		this.horderid = horderid;
	}

	public String getRoomnum() {
		return roomnum;
	}

	public void setRoomnum(String roomnum) {
		this.roomnum = roomnum;
	}
}
