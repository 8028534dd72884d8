/*
 * Extracts the logged-in employee from a login reply by parsing its nested "emp" object into a
 * UserInfo with fastjson.
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：登录
 * 
 */
public class LoginParser extends BaseJsonParser<UserInfo> {

	@Override
	public UserInfo parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		String info = jo.getString("emp");
		// fastjson creates a fresh UserInfo here, separate from the UserInfo.getInstance() object
		// that WorkInfoParser writes to.
		return JSON.parseObject(info, UserInfo.class);
	}

}
