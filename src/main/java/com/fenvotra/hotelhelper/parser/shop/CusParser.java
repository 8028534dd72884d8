/*
 * Reads the "customers" string field of a JSON reply, parses it with fastjson into Customer
 * objects and returns only the first one, or null when the array is empty; a missing field throws
 * JSONException.
 */
package com.fenvotra.hotelhelper.parser.shop;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.shopVo.Customer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CusParser extends BaseJsonParser<Customer> {

	@Override
	public Customer parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		
		String customers = jo.getString("customers");
		
		List<Customer> customerList = JSON.parseArray(customers, Customer.class);
		return customerList.isEmpty() ? null : customerList.get(0);
	}
}
