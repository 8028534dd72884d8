/*
 * Parses a renewal-booking reply by reading only its top-level "message" text; a reply without
 * that key raises JSONException.
 */
package com.fenvotra.hotelhelper.parser;

import com.fenvotra.hotelhelper.base.BaseJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：续订
 *
 */
public class AffBookParser extends BaseJsonParser<String> {

	@Override
	public String parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		return jo.getString("message");
	}

}
