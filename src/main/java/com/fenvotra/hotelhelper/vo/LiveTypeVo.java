/*
 * Describes one check-in type by id and name. The id is text here, whereas LivingInfo stores the
 * chosen type as an int, so it needs parsing on the way.
 */
package com.fenvotra.hotelhelper.vo;

import java.io.Serializable;

/**
 * 入住类型（JSON livetypes）
 */
public class LiveTypeVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id; // 类型编号
	private String name; // 类型名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
