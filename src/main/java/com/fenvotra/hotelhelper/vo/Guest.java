/*
 * Describes one guest by ID number and name. CheckVo and LivingInfo hold lists of these, and being
 * Serializable lets LivingInfo's list travel inside an Intent.
 */
package com.fenvotra.hotelhelper.vo;

import java.io.Serializable;

/**
 * 宾客信息（JSON userPartInfos）
 */
public class Guest implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cid; // 身份证号
	private String uname; // 姓名

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}
}
