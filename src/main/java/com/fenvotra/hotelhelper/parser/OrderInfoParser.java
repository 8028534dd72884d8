/*
 * Parses an order-creation reply by reading its nested "orderDetail" object into a single
 * OrderDetail with fastjson.
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.OrderDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：创建订单
 * 
 */
public class OrderInfoParser extends BaseJsonParser<OrderDetail> {

	@Override
	public OrderDetail parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		String info = jo.getString("orderDetail");
		return JSON.parseObject(info, OrderDetail.class);
	}

}
