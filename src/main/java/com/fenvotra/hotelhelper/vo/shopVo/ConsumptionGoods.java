/*
 * One sellable item of a category: server values as strings plus a selected count kept only on the
 * client. The same objects are shown on a shop page and changed there, so the count lives on the
 * item itself, not in a separate map.
 */
package com.fenvotra.hotelhelper.vo.shopVo;

import java.io.Serializable;

/**
 * 商品（JSON consumptions[].consumptionGoods）
 */
public class ConsumptionGoods implements Serializable {
	private static final long serialVersionUID = 1L;

	private String goodsId; // 商品编号
	private String goodsno; // 商品编码
	private String name; // 商品名称
	private String price; // 单价
	/**
	 * Stock is text; code that parses it must treat -1 as no limit before comparing it with a
	 * chosen count.
	 */
	private String amount; // 库存，-1 不限
	private String direct;
	private String allWord; // 名称拼音首字母，TypeParser 生成
	/**
	 * Unlike the other fields this is an int, so every new item starts at 0 and the count needs no
	 * parsing.
	 */
	private int number; // 已选数量，客户端记录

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

	public void setAllWord(String allWord) {
		this.allWord = allWord;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}
}
