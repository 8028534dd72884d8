/*
 * Check-in confirmation parser; parseJSON ignores the reply and returns null for every input.
 */
package com.fenvotra.hotelhelper.parser;

import com.fenvotra.hotelhelper.base.BaseJsonParser;

import org.json.JSONException;

/**
 * 
 * 功能：入住，确认订单
 * 
 *
 */
public class CheckIngParser extends BaseJsonParser<String>{

	@Override
	public String parseJSON(String json) throws JSONException {
		return null;
	}

}
