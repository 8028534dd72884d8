/*
 * Extracts the rooms that can be chosen from the reply's "availables" array, mapping each element
 * to a BookRoomType with fastjson.
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.BookRoomType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：选择房号
 * 
 */
public class BookRoomParser extends BaseJsonParser<List<BookRoomType>> {

	@Override
	public List<BookRoomType> parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		String availables = jo.getString("availables");
		// The array text is parsed again by fastjson; a missing key has already failed in
		// getString.
		return JSON.parseArray(availables, BookRoomType.class);
	}

}
