/*
 * Assembles a CheckVo for a stay extension from three top-level keys. The guest array in
 * "userPartInfos" becomes a list of Guest, while "message" and "gid" are copied as text.
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.CheckVo;
import com.fenvotra.hotelhelper.vo.Guest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：续住
 * 	
 */
public class CheckParser extends BaseJsonParser<CheckVo> {

	@Override
	public CheckVo parseJSON(String json) throws JSONException {
		// All three keys are read before anything is built, so a missing one raises JSONException
		// without creating a CheckVo.
		JSONObject jo = new JSONObject(json);
		// 宾客信息集
		String info = jo.getString("userPartInfos");
		// 消息
		String msg = jo.getString("message");
		// 主账号表Id
		String gid = jo.getString("gid");
		List<Guest> list = JSON.parseArray(info, Guest.class);
		CheckVo cv = new CheckVo();
		cv.setMessage(msg);
		cv.setGid(gid);
		cv.setUserPartInfos(list);
		return cv;
	}

}
