/*
 * Builds a CheckOutResVo from a checkout reply by parsing the nested "properties" object with
 * fastjson, then attaching the top-level "flag".
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.CheckOutResVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：退房
 * 
 */
public class CheckOutParser extends BaseJsonParser<CheckOutResVo> {

	@Override
	public CheckOutResVo parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		// 标识
		String flag = jo.getString("flag");
		// flag is read first, so a reply that lacks it fails before any fastjson work is done.
		String properties = jo.getString("properties");
		CheckOutResVo res = JSON.parseObject(properties, CheckOutResVo.class);
		res.setFlag(flag);
		return res;
	}

}
