/*
 * Holds room-status counts and today's and this month's figures for one hotel. All eleven fields
 * are Strings, so counts, money and the rate carry no numeric type or range and must be parsed by
 * the reader. Each setter stores its value unchanged.
 */
package com.fenvotra.hotelhelper.vo;

import java.io.Serializable;

/**
* Title: HotelRoomInfo
*/
public class HotelRoomInfo implements Serializable{
    private static final long serialVersionUID = 1L;

	private String zz;  //在住
	private String empty;  //空房
	private String order;  //预订
	private String leave; //待离
	/**
	 * Not checked against the four status counts above; nothing here makes zz, empty, order and
	 * leave add up to it.
	 */
	private String total;  //房间总数
	private String todayOrder;
	private String todayIncome;
	private String todayExpenditure;
	private String monthIncome;
	private String monthExpenditure;
	/**
	 * Set directly by the caller rather than computed from total and the counts, so its format and
	 * scale are whatever the caller supplied.
	 */
	private String occupancyRate;

	public String getZz() {
		return zz;
	}

	public void setZz(String zz) {
		this.zz = zz;
	}

	public String getEmpty() {
		return empty;
	}

	public void setEmpty(String empty) {
		this.empty = empty;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getLeave() {
		return leave;
	}

	public void setLeave(String leave) {
		this.leave = leave;
	}

	public String getTodayOrder() {
		return todayOrder;
	}

	public void setTodayOrder(String todayOrder) {
		this.todayOrder = todayOrder;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getTodayIncome() {
		return todayIncome;
	}

	public void setTodayIncome(String todayIncome) {
		this.todayIncome = todayIncome;
	}

	public String getTodayExpenditure() {
		return todayExpenditure;
	}

	public void setTodayExpenditure(String todayExpenditure) {
		this.todayExpenditure = todayExpenditure;
	}

	public String getMonthIncome() {
		return monthIncome;
	}

	public void setMonthIncome(String monthIncome) {
		this.monthIncome = monthIncome;
	}

	public String getMonthExpenditure() {
		return monthExpenditure;
	}

	public void setMonthExpenditure(String monthExpenditure) {
		this.monthExpenditure = monthExpenditure;
	}

	public String getOccupancyRate() {
		return occupancyRate;
	}

	public void setOccupancyRate(String occupancyRate) {
		this.occupancyRate = occupancyRate;
	}
}
