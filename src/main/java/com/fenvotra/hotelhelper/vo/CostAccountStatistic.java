/*
 * Summarises a bill: the three money amounts are double primitives that default to 0.0, while the
 * day and rate totals are Strings that default to null.
 */
package com.fenvotra.hotelhelper.vo;

import java.io.Serializable;

/**
 * 消费项汇总数据实体
 * 
 */
public class CostAccountStatistic implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public CostAccountStatistic() {
		
	}
	private double dmoney;             //总消费
	private double cmoney;             //总付款
	private String daysTotal;           //总天数
	private String roomrateTotal;       //总消费
	/**
	 * Stored as given; nothing here derives it from dmoney and cmoney, so changing either needs a
	 * matching setBalance call.
	 */
	private double balance; //总结算
	
	public double getDmoney() {
		return dmoney;
	}
	public void setDmoney(double dmoney) {
		this.dmoney = dmoney;
	}
	public double getCmoney() {
		return cmoney;
	}
	public void setCmoney(double cmoney) {
		this.cmoney = cmoney;
	}
	public String getDaysTotal() {
		return daysTotal;
	}
	public void setDaysTotal(String daysTotal) {
		this.daysTotal = daysTotal;
	}
	public String getRoomrateTotal() {
		return roomrateTotal;
	}
	public void setRoomrateTotal(String roomrateTotal) {
		this.roomrateTotal = roomrateTotal;
	}
	public double getBalance() {
		return balance;
	}
	public void setBalance(double balance) {
		this.balance = balance;
	}
	
}
