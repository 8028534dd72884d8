/*
 * Holds one bill result as plain data: a status message, a CostAccountStatistic summary, a list of
 * CostAccountPart details, a CheckInUser and several text fields. Each getter and setter returns
 * or stores its value unchanged, with no validation, and every reference field stays null until
 * set.
 */
package com.fenvotra.hotelhelper.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 消费项结构化数据实体类
 * 
 */
public class BillResult implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public BillResult() {
	}

	private String message;          //返回状态
	private CostAccountStatistic custAccountStatistic; //消费项汇总数据实体
	private List<CostAccountPart> accounts; //消费项明细实体
	private CheckInUser checkInUser;
	private String runtype;
	private String uname;
	private String writedown;

	
	
	
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public CostAccountStatistic getCustAccountStatistic() {
		return custAccountStatistic;
	}
	public void setCustAccountStatistic(CostAccountStatistic custAccountStatistic) {
		this.custAccountStatistic = custAccountStatistic;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
	 * object.
	 */
	public List<CostAccountPart> getAccounts() {
		return accounts;
	}
	public void setAccounts(List<CostAccountPart> accounts) {
		this.accounts = accounts;
	}

	public String getRoomrateTotal() {
		return roomrateTotal;
	}
	public void setRoomrateTotal(String roomrateTotal) {
		this.roomrateTotal = roomrateTotal;
	}
	public String getDaysTotal() {
		return daysTotal;
	}
	public void setDaysTotal(String daysTotal) {
		this.daysTotal = daysTotal;
	}
	/**
	 * These repeat the same-named String fields of CostAccountStatistic, and nothing here keeps
	 * the two copies in step.
	 */
	private String roomrateTotal;       //总消费
	private String daysTotal;           //总天数
	public String getRuntype() {
		return runtype;
	}
	public void setRuntype(String runtype) {
		this.runtype = runtype;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getWritedown() {
		return writedown;
	}
	public void setWritedown(String writedown) {
		this.writedown = writedown;
	}
	public CheckInUser getCheckInUser() {
		return checkInUser;
	}
	public void setCheckInUser(CheckInUser checkInUser) {
		this.checkInUser = checkInUser;
	}

}
