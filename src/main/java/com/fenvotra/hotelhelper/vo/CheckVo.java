/*
 * Holds the outcome of a check-in: a status message, the id of the main account record as text,
 * and the guests registered under it. Unlike the Guest items it holds, the class itself is not
 * Serializable.
 */
package com.fenvotra.hotelhelper.vo;

import java.util.List;

/**
 * 入住结果，由 CheckParser 组装
 */
public class CheckVo {

	private String message; // 返回状态
	private String gid; // 主账号表Id
	private List<Guest> userPartInfos; // 宾客信息集

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public List<Guest> getUserPartInfos() {
		return userPartInfos;
	}

	public void setUserPartInfos(List<Guest> userPartInfos) {
		this.userPartInfos = userPartInfos;
	}
}
