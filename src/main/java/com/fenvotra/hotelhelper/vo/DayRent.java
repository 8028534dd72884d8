/*
 * Describes one day-rent entry of a stay: the guest's ID number, the booking, the room, the charge
 * project, the rent and the period it covers. All values are text as received. The class is
 * Serializable, so the list can be passed between screens.
 */
package com.fenvotra.hotelhelper.vo;

import java.io.Serializable;

/**
 * 每日房租（JSON properties.dayRentList）
 */
public class DayRent implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cid; // 身份证号
	private String gid; // 预订编号
	private String room; // 房号
	private String projectId; // 项目编号
	/**
	 * This is text, so entries such as "188.00" must be parsed before they are summed.
	 */
	private String dayRent; // 房租
	private String sdate; // 开始日期
	private String edate; // 结束日期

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

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getDayRent() {
		return dayRent;
	}

	public void setDayRent(String dayRent) {
		this.dayRent = dayRent;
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
}
