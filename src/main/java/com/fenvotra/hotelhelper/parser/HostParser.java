/*
 * Reads the host configuration from a reply: the nested "custom" object is parsed by fastjson into
 * a ConfigVo, and other top-level keys are ignored.
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.ConfigVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：获取主机IP
 * 
 */
public class HostParser extends BaseJsonParser<ConfigVo> {

	@Override
	public ConfigVo parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		String info = jo.getString("custom");
		return JSON.parseObject(info, ConfigVo.class);
	}

}
