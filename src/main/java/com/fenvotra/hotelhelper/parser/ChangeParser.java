/*
 * Room-change reply parser whose parseJSON returns null for every input without reading it.
 */
package com.fenvotra.hotelhelper.parser;

import com.fenvotra.hotelhelper.base.BaseJsonParser;

import org.json.JSONException;

/**
 *换房
 */
public class ChangeParser extends BaseJsonParser<String> {

	@Override
	public String parseJSON(String json) throws JSONException {
		return null;
	}

}
