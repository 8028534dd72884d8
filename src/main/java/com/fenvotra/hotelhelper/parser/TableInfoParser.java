/*
 * Parses a report-detail reply by mapping its nested "report" object into one Form with fastjson.
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.Form;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：报表详情
 * 
 */
public class TableInfoParser extends BaseJsonParser<Form> {

	@Override
	public Form parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		String info = jo.getString("report");
		return JSON.parseObject(info, Form.class);
	}

}
