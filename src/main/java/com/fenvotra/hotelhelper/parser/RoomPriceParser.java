/*
 * Room-selection reply parser that returns the top-level "message" text; a reply lacking that key
 * raises JSONException.
 */
package com.fenvotra.hotelhelper.parser;

import com.fenvotra.hotelhelper.base.BaseJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：选择房间的接口
 * 
 */
public class RoomPriceParser extends BaseJsonParser<String> {

	@Override
	public String parseJSON(String json) throws JSONException {

		JSONObject jo = new JSONObject(json);
		return jo.getString("message");

	}
}
