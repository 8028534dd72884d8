/*
 * Holds the logged-in user's session in one process-wide instance. Login fills the employee and
 * credential fields, and choosing a hotel and then a shift fills the rest; every screen reads them
 * through getInstance. The instance lives until the process ends, so removeUserInfo has to run on
 * logout or the next user would see the previous user's values.
 */
package com.fenvotra.hotelhelper.vo;

/**
 * 当前登录用户（单例）。登录接口的 emp 对象（empid、empname、username）也解析成本类的一个
 * 单独实例，再由调用方把字段复制到单例中；其余字段在选择酒店和班次时设置。
 */
public class UserInfo {

	/**
	 * Created lazily on first request and never replaced afterwards; logout empties it instead.
	 */
	private static UserInfo instance;

	private String empid; // 员工编号
	private String empname; // 员工姓名
	private String username; // 用户名（经理名）
	private String inputname; // 登录时输入的用户名
	private String password; // 登录密码
	private String jsppath; // 所选酒店的app路径
	private String databaseUrl; // 所选酒店的数据库
	private Hotel subHotel; // 所选酒店
	private WorkInfo workInfo; // 所选班次
	private String operRightStr; // 权限串，如 A01 入住、A02 预订

	private UserInfo() {
	}

	/**
	 * Synchronized so that two threads asking at the same moment cannot each create an instance
	 * and end up holding different sessions.
	 */
	public static synchronized UserInfo getInstance() {
		if (instance == null) {
			instance = new UserInfo();
		}
		return instance;
	}

	/**
	 * 退出登录时清空全部用户信息
	 */
	public void removeUserInfo() {
		// Fields are cleared in place rather than dropping the instance, so references that other
		// code already holds see the empty state too.
		empid = null;
		empname = null;
		username = null;
		inputname = null;
		password = null;
		jsppath = null;
		databaseUrl = null;
		subHotel = null;
		workInfo = null;
		operRightStr = null;
	}

	public String getEmpid() {
		return empid;
	}

	public void setEmpid(String empid) {
		this.empid = empid;
	}

	public String getEmpname() {
		return empname;
	}

	public void setEmpname(String empname) {
		this.empname = empname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getInputname() {
		return inputname;
	}

	public void setInputname(String inputname) {
		this.inputname = inputname;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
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

	public Hotel getSubHotel() {
		return subHotel;
	}

	public void setSubHotel(Hotel subHotel) {
		this.subHotel = subHotel;
	}

	public WorkInfo getWorkInfo() {
		return workInfo;
	}

	public void setWorkInfo(WorkInfo workInfo) {
		this.workInfo = workInfo;
	}

	public String getOperRightStr() {
		return operRightStr;
	}

	public void setOperRightStr(String operRightStr) {
		this.operRightStr = operRightStr;
	}
}
