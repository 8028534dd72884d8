/*
 * Names one identity-document type. It is Serializable, so it can be put in Intent extras or
 * written with ObjectOutputStream.
 */
package com.fenvotra.hotelhelper.vo;

import java.io.Serializable;

/**
 * 证件类型（JSON voucherTypes）
 */
public class CardTypeVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String value; // 证件名称

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
