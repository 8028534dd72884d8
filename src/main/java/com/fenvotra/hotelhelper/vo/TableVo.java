/*
 * Pairs a report type code, whose values are listed beside the field, with the list of Form
 * reports it groups; it is not Serializable.
 */
package com.fenvotra.hotelhelper.vo;

import java.util.List;

/**
* Title: TableVo
* Description:表格数据对象
*/
public class TableVo {

	private String Type;   //0：自定义；1：对账；2：高效；3：长包；4:营收

	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	private List<Form> reports;

	public List<Form> getReports() {
		return reports;
	}

	public void setReports(List<Form> reports) {
		this.reports = reports;
	}
}
