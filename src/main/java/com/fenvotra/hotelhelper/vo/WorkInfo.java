/*
 * One shift as parsed from JSON, a pair of strings; UserInfo keeps the chosen one for the rest of
 * the session.
 */
package com.fenvotra.hotelhelper.vo;

/**
 * 班次（JSON shifts）
 */
public class WorkInfo {

	private String workName; // 班次，作为 gainShift 提交
	private String startTime; // 选择班次时显示

	public String getWorkName() {
		return workName;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
