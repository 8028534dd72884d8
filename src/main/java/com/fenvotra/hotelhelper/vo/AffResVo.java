/*
 * Carries the result of a price check: a status text and the room price the server found to apply.
 */
package com.fenvotra.hotelhelper.vo;

/**
 * 入住/预订价格确认返回：新价格（JSON newPrice），message 取自顶层
 */
public class AffResVo {

	private String message; // 返回状态，成功为 success
	private String fitPrice; // 适用房价

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getFitPrice() {
		return fitPrice;
	}

	public void setFitPrice(String fitPrice) {
		this.fitPrice = fitPrice;
	}
}
