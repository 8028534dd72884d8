/*
 * Lists the bookings in a booking-query reply by mapping its "orderParts" array into Order objects
 * through fastjson.
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.Order;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：预定查询
 * 
 */
public class OrderParser extends BaseJsonParser<List<Order>> {

	@Override
	public List<Order> parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		String info = jo.getString("orderParts");
		return JSON.parseArray(info, Order.class);
	}

}
