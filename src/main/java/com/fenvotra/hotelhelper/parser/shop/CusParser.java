package com.fenvotra.hotelhelper.parser.shop;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.shopVo.Customer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CusParser extends BaseJsonParser<Customer> {

	@Override
	public Customer parseJSON(String paramString) throws JSONException {
		JSONObject pJSON = new JSONObject(paramString);
		
		String customers = pJSON.getString("customers");
		
		List<Customer> customersJR = JSON.parseArray(customers, Customer.class);
		return customersJR.isEmpty() ? null : customersJR.get(0);
	}
}
