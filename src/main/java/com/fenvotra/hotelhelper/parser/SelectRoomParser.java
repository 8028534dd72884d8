/*
 * Returns the room types that can be moved into by mapping the reply's "roomList" array into
 * SelectRoom objects with fastjson.
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.SelectRoom;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：查询能够换房的房间类型
 */
public class SelectRoomParser extends BaseJsonParser<List<SelectRoom>> {

	@Override
	public List<SelectRoom> parseJSON(String json) throws JSONException {

		JSONObject jo = new JSONObject(json);
		String info = jo.getString("roomList");
		return JSON.parseArray(info, SelectRoom.class);

	}
}
