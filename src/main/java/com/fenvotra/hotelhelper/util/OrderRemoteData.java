/*
 * A lazily created singleton that posts a SettleAccount to the checkout path through
 * RemoteDataUtil and reduces the JSON reply to the server's message text.
 */
package com.fenvotra.hotelhelper.util;

import com.fenvotra.hotelhelper.vo.SettleAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRemoteData {

	private static OrderRemoteData instance = null;
	
	private OrderRemoteData(){
		
	}
	/**
	 * Because the method is synchronized, the null check and the creation happen together, so
	 * simultaneous first calls still share one instance.
	 */
	public synchronized static OrderRemoteData getInstance(){
		if(instance == null)
			instance = new OrderRemoteData();
		return instance;
	}
	
	/*
	 * 结账
	 */
	public String checkOut(SettleAccount settleAccount){
		RemoteDataUtil dataUtil = new RemoteDataUtil("post", Constant.HOST_URL +Constant.SEND_SETTLE_ACCOUNT,settleAccount);
		String jsonText = dataUtil.getJsonResult();
		System.out.println("服务端返回结果：" + jsonText);
		// A non-200 reply arrives as "" and is returned unchanged. Callers therefore get "" for an
		// HTTP failure, null for a connection or JSON failure, and otherwise the message.
		if(jsonText != null && !"".equals(jsonText)){
			try {
				JSONObject jsonObject = new JSONObject(jsonText);
				String code = jsonObject.getString("code");
				if("0".equals(code)){
					jsonText = jsonObject.getString("message");
				}else{
					jsonText = jsonObject.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				jsonText = null;
			}
		}
		
		return jsonText;
	}
}
