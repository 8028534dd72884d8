/*
 * Reads the "rooms" array from a reply and maps it into Room objects listing the rooms that can be
 * chosen for a move.
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSONArray;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.Room;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：选择换房的房号
 * 
 */
public class ChangeRoomParser extends BaseJsonParser<List<Room>> {

	@Override
	public List<Room> parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		// 房间
		String info = jo.getString("rooms");
		// JSONArray.parseArray is the static parseArray that JSONArray inherits from JSON, reached
		// through the subclass.
		return JSONArray.parseArray(info, Room.class);
	}

}
