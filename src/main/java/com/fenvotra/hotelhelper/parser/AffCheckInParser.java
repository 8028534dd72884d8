/*
 * Turns a stay-extension reply into an AffResVo: the nested "newPrice" value is parsed by
 * fastjson, and the top-level "message" is then copied onto it.
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.AffResVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：续住
 */
public class AffCheckInParser extends BaseJsonParser<AffResVo> {

	@Override
	public AffResVo parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		String info = jo.getString("newPrice");
		String msg = jo.getString("message");
		AffResVo res = JSON.parseObject(info, AffResVo.class);
		// message sits outside the newPrice object, so fastjson never maps it and it has to be set
		// by hand after parsing.
		res.setMessage(msg);
		return res;
	}

}
