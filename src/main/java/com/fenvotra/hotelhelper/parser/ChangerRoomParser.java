/*
 * Hands the raw reply text back unchanged, so callers get the whole JSON string and do their own
 * reading.
 */
package com.fenvotra.hotelhelper.parser;

import com.fenvotra.hotelhelper.base.BaseJsonParser;

import org.json.JSONException;

/**
 * 
 * 功能：换房操作
 *
 */
public class ChangerRoomParser extends BaseJsonParser<String> {

	@Override
	public String parseJSON(String json) throws JSONException {
		return json;
	}

}
