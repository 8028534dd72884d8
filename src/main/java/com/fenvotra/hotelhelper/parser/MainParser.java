/*
 * Loads the hotel's status summary by parsing the nested "hotelStatus" object into a
 * HotelRoomInfo; nothing else in the reply is read.
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.HotelRoomInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：获取酒店基本信息
 * 
 */
public class MainParser extends BaseJsonParser<HotelRoomInfo> {

	@Override
	public HotelRoomInfo parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		String info = jo.getString("hotelStatus");
		return JSON.parseObject(info, HotelRoomInfo.class);
	}

}
