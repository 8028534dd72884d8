/*
 * Holds a city and the hotels under it. SelsectAddressAdapter shows each city as a group and its
 * depts as child rows.
 */
package com.fenvotra.hotelhelper.vo;

import java.util.List;

/**
 * 城市及其下属酒店（JSON deptCitys）
 */
public class CityVo {

	private String cityname; // 城市名称
	/**
	 * This may stay null; SelsectAddressAdapter counts a null list as no hotels.
	 */
	private List<Hotel> depts; // 该城市的酒店

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public List<Hotel> getDepts() {
		return depts;
	}

	public void setDepts(List<Hotel> depts) {
		this.depts = depts;
	}
}
