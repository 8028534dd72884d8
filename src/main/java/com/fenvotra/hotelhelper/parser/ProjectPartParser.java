/*
 * Splits a charge-type reply into two lists of ProjectPart, one from the "costs" array and one
 * from "balances". Both lists are returned together in a ProjectTypeVo.
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.ProjectPart;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：挂账类型
 */
public class ProjectPartParser extends BaseJsonParser<ProjectTypeVo> {
	@Override
	public ProjectTypeVo parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		String costs = jo.getString("costs");
		// Both keys are read before either array is parsed, so a reply missing either one fails
		// before any ProjectTypeVo is built.
		String balances = jo.getString("balances");
		List<ProjectPart> cost = JSON.parseArray(costs, ProjectPart.class);
		List<ProjectPart> balance = JSON
				.parseArray(balances, ProjectPart.class);
		ProjectTypeVo pt = new ProjectTypeVo();
		pt.setCosts(cost);
		pt.setBalances(balance);
		return pt;
	}

}
