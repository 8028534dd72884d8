/*
 * One line of goods sent for payment. Unlike ConsumptionGoods it carries the category id and a
 * quantity in place of stock and the client count. All seven values are strings, so a count picked
 * as an int must be turned into text when a line is built. Every field has a getter, so every
 * field appears in the serialized line.
 */
package com.fenvotra.hotelhelper.vo.shopVo;

import java.io.Serializable;

/**
 * 提交结算的商品，由 fastjson 按 getter 序列化
 */
public class PayConsumptionGoods implements Serializable {
	private static final long serialVersionUID = 1L;

	private String tid; // 类别编号
	private String goodsId; // 商品编号
	private String goodsno; // 商品编码
	private String name; // 商品名称
	private String price; // 单价
	/**
	 * Quantity to charge, as text; the int count on ConsumptionGoods has to be converted when a
	 * line is built.
	 */
	private String amount; // 数量
	private String direct;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsno() {
		return goodsno;
	}

	public void setGoodsno(String goodsno) {
		this.goodsno = goodsno;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDirect() {
		return direct;
	}

	public void setDirect(String direct) {
		this.direct = direct;
	}
}
