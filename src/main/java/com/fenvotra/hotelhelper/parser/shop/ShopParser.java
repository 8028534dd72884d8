package com.fenvotra.hotelhelper.parser.shop;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.shopVo.ConsumptionDept;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopParser extends BaseJsonParser<List<ConsumptionDept>> {

	@Override
	public List<ConsumptionDept> parseJSON(String paramString)
			throws JSONException {
		JSONObject pJSON = new JSONObject(paramString);
		
		String consumptionDepts = pJSON.getString("consumptionDepts");
		List<ConsumptionDept> hotelShopes = JSON.parseArray(consumptionDepts, ConsumptionDept.class);
		
		return hotelShopes;
	}
}
