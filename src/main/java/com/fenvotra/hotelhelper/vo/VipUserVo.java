/*
 * Holder for a member's name and phone number as parsed from JSON; both are plain strings that
 * stay null when absent.
 */
package com.fenvotra.hotelhelper.vo;

/**
 * 会员信息（JSON userPartInfo）
 */
public class VipUserVo {

	private String uname; // 会员姓名
	private String tel; // 电话

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
