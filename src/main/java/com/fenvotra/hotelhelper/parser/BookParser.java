/*
 * Reads a booking reply's "msg" key (not "message", unlike the other string parsers here) and
 * returns its text.
 */
package com.fenvotra.hotelhelper.parser;

import com.fenvotra.hotelhelper.base.BaseJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预定下单
 * 
 *
 */
public class BookParser extends BaseJsonParser<String> {

	@Override
	public String parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		return jo.getString("msg");
	}

}
