/*
 * Describes one report entry as plain data, of the kind TableVo lists. reportId, paramCount and
 * night are Integer wrappers, so they may be null, and unboxing a null into an int throws
 * NullPointerException.
 */
package com.fenvotra.hotelhelper.vo;

import java.io.Serializable;

public class Form implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cname;

	private String simpleName;

	private Integer reportId;

	/**
	 * Kept as raw text; nothing here checks that it is a well-formed URL.
	 */
	private String reportUrl;

	private Integer paramCount;

	private Integer night;

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getSimpleName() {
		return simpleName;
	}

	public void setSimpleName(String simpleName) {
		this.simpleName = simpleName;
	}

	public Integer getReportId() {
		return reportId;
	}

	public void setReportId(Integer reportId) {
		this.reportId = reportId;
	}

	public String getReportUrl() {
		return reportUrl;
	}

	public void setReportUrl(String reportUrl) {
		this.reportUrl = reportUrl;
	}

	public Integer getParamCount() {
		return paramCount;
	}

	public void setParamCount(Integer paramCount) {
		this.paramCount = paramCount;
	}

	public Integer getNight() {
		return night;
	}

	public void setNight(Integer night) {
		this.night = night;
	}

}
