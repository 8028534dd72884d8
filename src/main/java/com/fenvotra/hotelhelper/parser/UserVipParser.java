/*
 * Reads a member lookup reply, parsing the nested "userPartInfo" object (singular, unlike
 * CheckParser's "userPartInfos") into a VipUserVo.
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.VipUserVo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserVipParser extends BaseJsonParser<VipUserVo>{

	@Override
	public VipUserVo parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		String user = jo.getString("userPartInfo");
		return JSON.parseObject(user, VipUserVo.class);
	}

	

}
