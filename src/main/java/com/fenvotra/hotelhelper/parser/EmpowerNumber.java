/*
 * Reads an authorization reply and returns only the text under "auth_num"; every other key is
 * ignored.
 */
package com.fenvotra.hotelhelper.parser;

import com.fenvotra.hotelhelper.base.BaseJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：授权
 *
 */
public class EmpowerNumber extends BaseJsonParser<String> {

	@Override
	public String parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		return jo.getString("auth_num");
	}

}
