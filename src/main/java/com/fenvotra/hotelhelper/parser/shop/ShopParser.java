/*
 * Takes the "consumptionDepts" string field of a JSON reply and has fastjson turn it into a list
 * of ConsumptionDept, which is returned as it is; a missing field throws JSONException.
 */
package com.fenvotra.hotelhelper.parser.shop;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.shopVo.ConsumptionDept;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopParser extends BaseJsonParser<List<ConsumptionDept>> {

	@Override
	public List<ConsumptionDept> parseJSON(String json)
			throws JSONException {
		JSONObject jo = new JSONObject(json);
		
		String consumptionDepts = jo.getString("consumptionDepts");
		return JSON.parseArray(consumptionDepts, ConsumptionDept.class);
	}
}
