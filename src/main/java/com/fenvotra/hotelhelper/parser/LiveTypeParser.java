/*
 * Maps the reply's "livetypes" array to a list of LiveTypeVo stay types; the key is all lower case
 * and must match exactly.
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.LiveTypeVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：获取住店类型
 * 
 */
public class LiveTypeParser extends BaseJsonParser<List<LiveTypeVo>> {

	@Override
	public List<LiveTypeVo> parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		String info = jo.getString("livetypes");
		return JSON.parseArray(info,LiveTypeVo.class);
	}

}
