package com.fenvotra.hotelhelper.parser;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.vo.CheckInUser;
import com.fenvotra.hotelhelper.vo.SettleAccount;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：结账
 * 
 */
public class SettleParser extends BaseJsonParser<SettleAccount> {

	@Override
	public SettleAccount parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		String settleAccount = jo.getString("settleAccount");
		String runtype = jo.getString("runtype");
		// The guest list is parsed before the SettleAccount object, so every input key has been
		// read and checked before sa exists.
		List<CheckInUser> users = JSON.parseArray(
				jo.getString("checkInUsers"), CheckInUser.class);
		SettleAccount sa = JSON.parseObject(settleAccount, SettleAccount.class);
		sa.setRuntype(runtype);
		sa.setUsers(users);
		return sa;
	}

}
