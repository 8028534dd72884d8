/*
 * Serializable holder for one posting item read from the JSON lists of charges and payments: an
 * id, a display name and a flag, all kept as unparsed strings.
 */
package com.fenvotra.hotelhelper.vo;

import java.io.Serializable;

/**
 * 挂账项目（JSON costs / balances）
 */
public class ProjectPart implements Serializable {
	private static final long serialVersionUID = 1L;

	private String projectId; // 项目编号
	private String projectName; // 项目名称
	private String dcflag; // 随挂账提交

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getDcflag() {
		return dcflag;
	}

	public void setDcflag(String dcflag) {
		this.dcflag = dcflag;
	}
}
