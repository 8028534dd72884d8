/*
 * Serializable holder for a department that goods can be charged to: an id and a name as strings,
 * so a chosen one can be written whole by Java serialization.
 */
package com.fenvotra.hotelhelper.vo.shopVo;

import java.io.Serializable;

/**
 * 消费部门（JSON consumptionDepts）
 */
public class ConsumptionDept implements Serializable {
	private static final long serialVersionUID = 1L;

	private String deptId; // 部门编号
	private String deptName; // 部门名称

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
}
