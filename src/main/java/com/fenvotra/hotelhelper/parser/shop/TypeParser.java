/*
 * Parses the "consumptions" field of a goods reply into Consumption categories and fills in
 * allWord on each goods entry with the first letters of its name, using ChineseCharToEn.
 */
package com.fenvotra.hotelhelper.parser.shop;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.base.BaseJsonParser;
import com.fenvotra.hotelhelper.util.ChineseCharToEn;
import com.fenvotra.hotelhelper.vo.shopVo.Consumption;
import com.fenvotra.hotelhelper.vo.shopVo.Consumptions;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeParser extends BaseJsonParser<List<Consumption>> {

	@Override
	public List<Consumption> parseJSON(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		
		String consumptions = jo.getString("consumptions");
		// Both fields are read before anything is parsed, so a reply that lacks
		// "consumerlinkstock" fails with JSONException even though only the list is returned.
		String consumerlinkstock = jo.getString("consumerlinkstock");
		
		Consumptions con = new Consumptions();
		con.setConsumerlinkstock(consumerlinkstock);
		
		List<Consumption> consumptionList = JSON.parseArray(consumptions, Consumption.class);
		con.setConsumptions(consumptionList);
		
		// 为每个商品生成名称拼音首字母
		ChineseCharToEn cn = new ChineseCharToEn();
		// Visits every goods entry of every category and changes the objects in place, so the list
		// that is returned already carries the initials.
		for(int i=0;i<consumptionList.size();i++){
			for(int j=0;j<consumptionList.get(i).getConsumptionGoods().size();j++){
				consumptionList.get(i).getConsumptionGoods().get(j).setAllWord(cn.getAllFirstLetter(consumptionList.get(i).getConsumptionGoods().get(j).getName()));
			}
		}
		
		return consumptionList;
	}
}
