/*
 * Holds two server addresses received as JSON: the interface address and the PMS address, both as
 * plain strings.
 */
package com.fenvotra.hotelhelper.vo;

/**
 * 服务器地址配置（JSON custom）
 */
public class ConfigVo {

	private String cri; // 接口地址，即 Constant.HOST_URL
	private String pms; // PMS 地址，即 Constant.PMS_URL

	public String getCri() {
		return cri;
	}

	public void setCri(String cri) {
		this.cri = cri;
	}

	public String getPms() {
		return pms;
	}

	public void setPms(String pms) {
		this.pms = pms;
	}
}
