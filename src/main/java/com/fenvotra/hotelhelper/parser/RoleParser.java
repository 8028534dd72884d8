/*
 * Reads a reassignment reply and returns only its "message" text, ignoring every other key.
 */
package com.fenvotra.hotelhelper.parser;

import com.fenvotra.hotelhelper.base.BaseJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：改派
 * 
 */
public class RoleParser extends BaseJsonParser<String> {

	@Override
	public String parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		return jo.getString("message");
	}

}
