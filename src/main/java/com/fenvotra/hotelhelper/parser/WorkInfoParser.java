/*
 * Parses a shift reply into a list of WorkInfo from the "shifts" array. As a side effect, it
 * stores the "operRightStr" text on the shared UserInfo instance.
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.UserInfo;
import com.fenvotra.hotelhelper.vo.WorkInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：开班记账信息实体
 * 
 */
public class WorkInfoParser extends BaseJsonParser<List<WorkInfo>> {

	@Override
	public List<WorkInfo> parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		String info = jo.getString("shifts");
		String operRightStr = jo.getString("operRightStr");
		// This write happens before the shift array is parsed, so it stays in place even if
		// fastjson then throws.
		UserInfo.getInstance().setOperRightStr(operRightStr);
		return JSON.parseArray(info, WorkInfo.class);
	}

}
