/*
 * Describes one charge to post when settling a bill: project id and name, quantity, unit price,
 * the guest's ID number and a remark. Quantity and price are text, so a total such as 2 × 150.00 =
 * 300.00 needs both parsed first. The class is Serializable, so a list of charges can be handed on
 * in an Intent.
 */
package com.fenvotra.hotelhelper.vo;

import java.io.Serializable;

/**
 * 结账时的挂账项（JSON settleAccount.custAccount）
 */
public class CostAccount implements Serializable {
	private static final long serialVersionUID = 1L;

	private String projectid; // 项目编号
	private String projectname; // 项目名称
	private String amount; // 数量
	private String price; // 单价
	private String cid; // 身份证号
	private String remark; // 备注

	public String getProjectid() {
		return projectid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public String getProjectname() {
		return projectname;
	}

	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
