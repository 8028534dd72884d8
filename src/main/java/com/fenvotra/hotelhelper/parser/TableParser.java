/*
 * Lists the report types on offer by mapping the reply's "reportTypes" array into TableVo objects;
 * other keys are not read.
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.TableVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：获取报表类型
 * 
 */
public class TableParser extends BaseJsonParser<List<TableVo>> {

	@Override
	public List<TableVo> parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		String info = jo.getString("reportTypes");
		return JSON.parseArray(info, TableVo.class);
	}

}
