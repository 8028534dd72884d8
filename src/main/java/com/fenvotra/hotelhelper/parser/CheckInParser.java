/*
 * Same shape as ChangeRoomParser: the "rooms" array of a check-in room-selection reply is mapped
 * to a list of Room objects through fastjson.
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSONArray;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.Room;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：入住,选择房号
 * 
 */
public class CheckInParser extends BaseJsonParser<List<Room>> {

	@Override
	public List<Room> parseJSON(String json) throws JSONException {

		JSONObject jo = new JSONObject(json);
		String info = jo.getString("rooms");
		return JSONArray.parseArray(info, Room.class);

	}
}
