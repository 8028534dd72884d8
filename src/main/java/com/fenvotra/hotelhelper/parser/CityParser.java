/*
 * Maps the reply's "deptCitys" array into CityVo objects for choosing a city; a reply without that
 * key raises JSONException from getString.
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.CityVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：获取城市
 *        
 */
public class CityParser extends BaseJsonParser<List<CityVo>> {

	@Override
	public List<CityVo> parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		String info = jo.getString("deptCitys");
		return JSON.parseArray(info,CityVo.class);
	}

}
