/*
 * Holds the data for settling one stay and turns it into a URL-encoded form string through
 * toString, which reads the line item from custAccount and the rest from this object's fields. The
 * money fields are Strings here, unlike the doubles of CostAccountStatistic, and are sent as they
 * stand. users, balanceLabel, runtype, settleflag and this object's own cid are not included in
 * that string.
 */
package com.fenvotra.hotelhelper.vo;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.List;

public class SettleAccount implements Serializable {
	private static final long serialVersionUID = 1L;

	public SettleAccount() {
	}

	private String hotelId; // 酒店编号
	private String gid; // 预订编号
	private String cid; // 身份证号
	private String gainShift; // 交接班权限
	private String rmNumber; // 房号
	private String managerName; // 经理名
	private String invoiceflag; // 发票权限
	private String dmoney;// 应收款
	private String cmoney; // 已付款
	private String balance; // 待收款
	private String flag; // 标识 N 代表不全部结算 T 代表全部结算
	private String note; // 备注
	private String runtype; // 标识
	private String databaseUrl;
	private String balanceLabel;
	private CostAccount custAccount;
	private List<CheckInUser> users;
	/**
	 * Integer wrapper, so it may be null; unboxing a null throws NullPointerException.
	 */
	private Integer settleflag; 

	public List<CheckInUser> getUsers() {
		return users;
	}

	public void setUsers(List<CheckInUser> users) {
		this.users = users;
	}

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getGainShift() {
		return gainShift;
	}

	public void setGainShift(String gainShift) {
		this.gainShift = gainShift;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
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

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public Integer getSettleflag() {
		return settleflag;
	}

	public void setSettleflag(Integer settleflag) {
		this.settleflag = settleflag;
	}

	public String getInvoiceflag() {
		return invoiceflag;
	}

	public void setInvoiceflag(String invoiceflag) {
		this.invoiceflag = invoiceflag;
	}

	public String getBalanceLabel() {
		return balanceLabel;
	}

	public void setBalanceLabel(String balanceLabel) {
		this.balanceLabel = balanceLabel;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public CostAccount getCustAccount() {
		return custAccount;
	}

	public void setCustAccount(CostAccount custAccount) {
		this.custAccount = custAccount;
	}

	public String getRuntype() {
		return runtype;
	}

	public void setRuntype(String runtype) {
		this.runtype = runtype;
	}

	public String getDatabaseUrl() {
		return databaseUrl;
	}

	public void setDatabaseUrl(String databaseUrl) {
		this.databaseUrl = databaseUrl;
	}

	public String getRmNumber() {
		return rmNumber;
	}

	public void setRmNumber(String rmNumber) {
		this.rmNumber = rmNumber;
	}

	/**
	 * Builds "key=value" pairs joined by "&", each value URL-encoded as UTF-8. custAccount must be
	 * set, otherwise its getters throw NullPointerException. Null fields of this object appear as
	 * the text "null", for example "&remark=null".
	 */
	@Override
	public String toString() {
		// Parameters are written in a fixed order; part is always the literal false, rmNumber goes
		// out as room and note as remark, and cid is taken from custAccount rather than this
		// object.
		StringBuilder s = new StringBuilder();
		// money is computed, not stored: BigDecimal price times BigDecimal amount, printed with
		// toPlainString so no exponent form appears. If price is "12.50" and amount "3", the
		// product keeps scale 2 and reads 37.50; a price or amount that is not a number makes the
		// BigDecimal constructor throw.
		s.append("hotelId=" + enc(this.hotelId)).append("&gainShift=" + enc(this.gainShift))
				.append("&managerName=" + enc(this.managerName)).append("&invoiceflag=" + enc(this.invoiceflag))
				.append("&dmoney=" + enc(this.dmoney)).append("&cmoney=" + enc(this.cmoney)).append("&balance=" + enc(this.balance))
				.append("&part=false").append("&flag=" + enc(this.flag)).append("&gid=" + enc(this.gid))
				.append("&room=" + enc(this.rmNumber)).append("&projectId=" + enc(this.custAccount.getProjectid()))
				.append("&projectName=" + enc(this.custAccount.getProjectname())).append("&remark=" + enc(this.note))
				.append("&amount=" + enc(this.custAccount.getAmount())).append("&cid=" + enc(this.custAccount.getCid()))
				.append("&price=" + enc(this.custAccount.getPrice())).append("&money=" + enc(new BigDecimal(
						this.custAccount.getPrice()).multiply(new BigDecimal(this.custAccount.getAmount())).toPlainString()))
				.append("&databaseUrl=" + enc(this.databaseUrl));
		return s.toString();
	}

	/**
	 * String.valueOf turns null into "null" and anything else into its toString text; URLEncoder
	 * then escapes reserved characters and turns spaces into +, so "A B&C" becomes "A+B%26C".
	 */
	private static String enc(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this path should not run;
			// the checked exception is wrapped to keep toString free of a throws clause.
			throw new IllegalStateException(e);
		}
	}
}
