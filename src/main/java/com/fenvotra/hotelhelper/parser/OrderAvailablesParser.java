/*
 * Returns the text under the reply's "avail" key and throws JSONException when that key is absent.
 */
package com.fenvotra.hotelhelper.parser;

import com.fenvotra.hotelhelper.base.BaseJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAvailablesParser extends BaseJsonParser<String> {

	@Override
	public String parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		return jo.getString("avail");
	}

}
