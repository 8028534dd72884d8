/*
 * Maps the reply's "voucherTypes" array to a list of CardTypeVo. The text is read twice: first by
 * org.json to find the key, then by fastjson for the elements.
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.CardTypeVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：获取卡券类型
 *         
 */
public class CardTypeParser extends BaseJsonParser<List<CardTypeVo>> {

	@Override
	public List<CardTypeVo> parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		String info = jo.getString("voucherTypes");
		return JSON.parseArray(info,CardTypeVo.class);
	}

}
