/*
 * Builds one BillResult from a bill-query reply by reading each top-level key. The nested keys are
 * parsed again with fastjson into the guest, statistics and account-line types. Every key is read
 * with getString, so a reply missing any of them raises JSONException and no partial result is
 * returned.
 */
package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.BillResult;
import com.fenvotra.hotelhelper.vo.CheckInUser;
import com.fenvotra.hotelhelper.vo.CostAccountPart;
import com.fenvotra.hotelhelper.vo.CostAccountStatistic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：多功能开台收银
 * 账单查询，入口功能之一
 */
public class BillParser extends BaseJsonParser<BillResult> {

	@Override
	public BillResult parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		// 顾客入住信息
		BillResult br = new BillResult();
		String user = jo.getString("checkInUser");
		br.setCheckInUser(JSON.parseObject(user, CheckInUser.class));
		// 顾客消费统计数据
		String cas = jo.getString("custAccountStatistic");
		br.setCustAccountStatistic(JSON.parseObject(cas,
				CostAccountStatistic.class));
		// 顾客消费订单
		String acc = jo.getString("accounts");
		// accounts holds a JSON array, so it becomes a list of CostAccountPart rather than a
		// single object.
		br.setAccounts(JSON.parseArray(acc, CostAccountPart.class));
		// 收银员
		br.setUname(jo.getString("uname"));
		// 是否同意代金券记账
		br.setWritedown(jo.getString("writedown"));
		// 收银类别：
		// 1：结账 2：最后一个客退房 3：挂单/开台餐 4：单独开台
		br.setRuntype(jo.getString("runtype"));
		// 提示信息
		br.setMessage(jo.getString("message"));
		return br;
	}

}
