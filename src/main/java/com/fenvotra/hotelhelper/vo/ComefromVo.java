/*
 * Describes one guest source as an id and a display title. It is Serializable, so lists of sources
 * can travel in Intents.
 */
package com.fenvotra.hotelhelper.vo;

import java.io.Serializable;

/**
 * 客源（JSON comefrom）
 */
public class ComefromVo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The id is text here, while LivingInfo keeps the chosen source as an int, so copying it there
	 * needs a conversion.
	 */
	private String id; // 客源编号
	private String title; // 客源名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
