/*
 * Returns the guest-source options by mapping the "comefrom" array to ComefromVo objects with
 * fastjson, after org.json has located the key.
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.ComefromVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：获取来源
 * 
 */
public class ComFromParser extends BaseJsonParser<List<ComefromVo>> {

	@Override
	public List<ComefromVo> parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		String info = jo.getString("comefrom");
		return JSON.parseArray(info,ComefromVo.class);
	}

}
