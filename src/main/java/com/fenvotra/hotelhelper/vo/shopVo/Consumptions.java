/*
 * Container filled by TypeParser with a stock-link value and the list of categories; it declares
 * setters only.
 */
package com.fenvotra.hotelhelper.vo.shopVo;

import java.util.List;

/**
 * 商品分类结果，由 TypeParser 组装
 */
public class Consumptions {

	private String consumerlinkstock;
	private List<Consumption> consumptions;

	public void setConsumerlinkstock(String consumerlinkstock) {
		this.consumerlinkstock = consumerlinkstock;
	}

	public void setConsumptions(List<Consumption> consumptions) {
		this.consumptions = consumptions;
	}
}
