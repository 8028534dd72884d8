/*
 * Carries checkout rent figures as plain data: a flag, the day count, the day, hour and dynamic
 * rent totals, and a list of DayRent entries. Every value is text or a list, so no number format
 * or range is enforced and callers must parse the totals themselves.
 */
package com.fenvotra.hotelhelper.vo;

import java.io.Serializable;
import java.util.List;

public class CheckOutResVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String flag;

	private String rentDays;

	private String notecancel;

	private String totalDayRent;

	private String totalHourRent;

	private String totalDynamicRent;

	/**
	 * Stored by reference and null until set; the getter hands back this same list.
	 */
	private List<DayRent> dayRentList;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getRentDays() {
		return rentDays;
	}

	public void setRentDays(String rentDays) {
		this.rentDays = rentDays;
	}

	public String getNotecancel() {
		return notecancel;
	}

	public void setNotecancel(String notecancel) {
		this.notecancel = notecancel;
	}

	public String getTotalDayRent() {
		return totalDayRent;
	}

	public void setTotalDayRent(String totalDayRent) {
		this.totalDayRent = totalDayRent;
	}

	public String getTotalHourRent() {
		return totalHourRent;
	}

	public void setTotalHourRent(String totalHourRent) {
		this.totalHourRent = totalHourRent;
	}

	public String getTotalDynamicRent() {
		return totalDynamicRent;
	}

	public void setTotalDynamicRent(String totalDynamicRent) {
		this.totalDynamicRent = totalDynamicRent;
	}

	public List<DayRent> getDayRentList() {
		return dayRentList;
	}

	public void setDayRentList(List<DayRent> dayRentList) {
		this.dayRentList = dayRentList;
	}
}
