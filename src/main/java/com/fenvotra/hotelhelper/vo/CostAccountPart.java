/*
 * Describes one line of a guest's account: project name, a flag for charge or settlement, the
 * guest's ID number, charged and paid amounts, quantity, and who entered it. Amounts are text as
 * received. The class is Serializable, so lists of lines can be passed between screens.
 */
package com.fenvotra.hotelhelper.vo;

import java.io.Serializable;

/**
 * 消费项明细（JSON accounts）
 */
public class CostAccountPart implements Serializable {
	private static final long serialVersionUID = 1L;

	private String projectname; // 项目名称
	private String dcflag; // 1 消费，其他 结算
	private String cid; // 身份证号
	private String dmoney; // 消费金额
	private String cmoney; // 付款金额
	private String amount; // 数量
	private String writer; // 记账人

	public String getProjectname() {
		return projectname;
	}

	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}

	public String getDcflag() {
		return dcflag;
	}

	public void setDcflag(String dcflag) {
		this.dcflag = dcflag;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getDmoney() {
		return dmoney;
	}

	public void setDmoney(String dmoney) {
		this.dmoney = dmoney;
	}

	public String getCmoney() {
		return cmoney;
	}

	public void setCmoney(String cmoney) {
		this.cmoney = cmoney;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getWriter() {
		return writer;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}
}
