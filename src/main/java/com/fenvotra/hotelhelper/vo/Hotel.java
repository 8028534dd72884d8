/*
 * Holds one hotel's identifying and access details as plain String fields, each stored and
 * returned unchanged with no checks and null until set.
 */
package com.fenvotra.hotelhelper.vo;

import java.io.Serializable;

public class Hotel implements Serializable{
	private static final long serialVersionUID = 1L;

	private String deptid; //酒店编号
	private String deptname;               //酒店名称
	private String jsppath;  //app路径
	private String app_authority;  //子账号角色标识
	private String app_authphone;  //会员手机号码
	/**
	 * Has no field comment; SettleAccount has a field of the same name, which its toString
	 * URL-encodes into the databaseUrl parameter.
	 */
	private String databaseUrl;
	public String getApp_authphone() {
		return app_authphone;
	}
	public void setApp_authphone(String app_authphone) {
		this.app_authphone = app_authphone;
	}
	public String getApp_authority() {
		return app_authority;
	}
	public void setApp_authority(String app_authority) {
		this.app_authority = app_authority;
	}
	public String getDeptid() {
		return deptid;
	}
	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}
	public String getDeptname() {
		return deptname;
	}
	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}
	public String getJsppath() {
		return jsppath;
	}
	public void setJsppath(String jsppath) {
		this.jsppath = jsppath;
	}
	public String getDatabaseUrl() {
		return databaseUrl;
	}
	public void setDatabaseUrl(String databaseUrl) {
		this.databaseUrl = databaseUrl;
	}

}
