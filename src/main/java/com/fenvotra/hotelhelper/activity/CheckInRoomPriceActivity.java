/*
 * Shows a room's rent and settlement totals and, when the footer's confirm button is tapped,
 * checks the guest out through a chain of server calls. loadViewLayout reads the room, the rent
 * result and the settlement from the intent, and findViewById depends on those fields, so it must
 * run after it. The confirm path posts the first day-rent line as an account entry, then runs the
 * pre-settlement query, which stores its result in newSa. checkOut then picks one of two checkout
 * endpoints from that result. Every successful checkout shows a toast and finishes the activity.
 */
package com.fenvotra.hotelhelper.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.adapter.RoomPriceAdapter;
import com.fenvotra.hotelhelper.base.BaseActivity;
import com.fenvotra.hotelhelper.parser.RoleParser;
import com.fenvotra.hotelhelper.parser.RoomPriceParser;
import com.fenvotra.hotelhelper.parser.SettleParser;
import com.fenvotra.hotelhelper.util.DialogUtils;
import com.fenvotra.hotelhelper.vo.CheckOutResVo;
import com.fenvotra.hotelhelper.vo.DayRent;
import com.fenvotra.hotelhelper.vo.RequestVo;
import com.fenvotra.hotelhelper.vo.Room;
import com.fenvotra.hotelhelper.vo.SettleAccount;
import com.fenvotra.hotelhelper.vo.UserInfo;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 入住
 */
public class CheckInRoomPriceActivity extends BaseActivity{
	private RelativeLayout back_bt;
	private TextView one_day_money,
	consumption_tv,//消费
	alread_pay_tv,//以收款
	should_pay_tv,//应收款
	text_should_pay,//应收或者应付
	money_pay;//预收
	private ListView room_numbers;//价格标识
	private LinearLayout foot_ll;
	private Room room;
	private SettleAccount sa;
	/**
	 * Set only by the pre-settlement callback; checkOut reads it, so checkOut must not run before
	 * befQueryCeckOut has delivered a result.
	 */
	private SettleAccount newSa;
	private CheckOutResVo res;
	private Intent intent;
	private RoomPriceAdapter adapter;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.check_in_room_layout);
		intent = getIntent();
		// getSerializableExtra returns null for a missing key, so a missing "roominfo", "rpResult"
		// or "sa" extra fails later, when findViewById or the click handlers use the field.
		room = (Room) intent.getSerializableExtra("roominfo");
		res = (CheckOutResVo) intent.getSerializableExtra("rpResult");
		sa = (SettleAccount) intent.getSerializableExtra("sa");
	}

	@Override
	protected void findViewById() {
		one_day_money = (TextView) findViewById(R.id.one_day_money);
		// The day total is the sum of the day, dynamic and hour rent totals, each parsed with
		// Double.valueOf, so a null or non-numeric string throws here; "100", "20" and "0" display
		// as "日租合计：￥120.0".
		one_day_money.setText("日租合计：￥" + (Double.valueOf(res.getTotalDayRent()) + Double.valueOf(res.getTotalDynamicRent()) + Double.valueOf(res.getTotalHourRent())));
		room_numbers = (ListView) findViewById(R.id. room_numbers);
		adapter = new RoomPriceAdapter(this);
		adapter.setDrList(res.getDayRentList());
		// The footer is inflated with no parent and holds the confirm button (aff_check), which
		// reports to this activity's onClickEvent. It is added before setAdapter, which older
		// ListView versions require.
		foot_ll = (LinearLayout) getLayoutInflater().inflate(R.layout.check_in_room_price_foot, null);
		foot_ll.findViewById(R.id.aff_check).setOnClickListener(this);
		room_numbers.addFooterView(foot_ll);
		room_numbers.setAdapter(adapter);
		
		
		back_bt = (RelativeLayout) findViewById(R.id.back_bt);
		back_bt.setOnClickListener(this);
		
		consumption_tv = (TextView) findViewById(R.id.consumption_tv);
		alread_pay_tv = (TextView) findViewById(R.id.alread_pay_tv);
		should_pay_tv = (TextView) findViewById(R.id.should_pay_tv);
		text_should_pay = (TextView) findViewById(R.id.text_should_pay);
		money_pay = (TextView) findViewById(R.id.money_pay);
		
		
		// Consumption is the settlement's dmoney plus the rent total; for dmoney "50" and a rent
		// total of 120 it shows "￥170.0".
		consumption_tv.setText("￥" + (Double.valueOf(sa.getDmoney()) + (Double.valueOf(res.getTotalDayRent()) + Double.valueOf(res.getTotalDynamicRent()) + Double.valueOf(res.getTotalHourRent()))));
		alread_pay_tv.setText("￥" + sa.getCmoney());
		// The amount due is consumption minus the collected cmoney; with cmoney "200" the example
		// above gives -30.0.
		should_pay_tv.setText("￥" + (Double.valueOf(sa.getDmoney()) + (Double.valueOf(res.getTotalDayRent()) + Double.valueOf(res.getTotalDynamicRent()) + Double.valueOf(res.getTotalHourRent())) - Double.valueOf(sa.getCmoney())));
		// A negative amount due means more was collected than consumed, so the label reads 找零
		// (change) instead of 应收; zero counts as 应收.
		if ((Double.valueOf(sa.getDmoney()) + (Double.valueOf(res.getTotalDayRent()) + Double.valueOf(res.getTotalDynamicRent()) + Double.valueOf(res.getTotalHourRent()))) - Double.valueOf(sa.getCmoney()) < 0) {
			text_should_pay.setText("找零");
		}else{
			text_should_pay.setText("应收");
		}
		// Prepaid shows the settlement's balance plus the rent total, not the collected amount.
		money_pay.setText("￥" + (Double.valueOf(sa.getBalance()) + (Double.valueOf(res.getTotalDayRent()) + Double.valueOf(res.getTotalDynamicRent()) + Double.valueOf(res.getTotalHourRent()))));
	
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.back_bt:
                this.finish();
			break;
		case R.id.aff_check:
			// Only the first day-rent entry is posted. With no entry there is no day rent to post,
			// and the checkout goes straight to the pre-settlement query.
			if(res.getDayRentList().isEmpty()){
				befQueryCeckOut();
				break;
			}
			// Only this entry is sent, even if the list holds several.
			DayRent dr = res.getDayRentList().get(0);
			RequestVo vo = new RequestVo(); 
			vo.requestUrl="v4/client/account/add"; 
			vo.requestDataMap=new HashMap<String, String>(); 
			vo.requestDataMap.put("cid", dr.getCid()); 
			vo.requestDataMap.put("gid", dr.getGid()); 
			vo.requestDataMap.put("room", dr.getRoom()); 
			vo.requestDataMap.put("managerName", UserInfo.getInstance().getUsername()); 
			vo.requestDataMap.put("workno", UserInfo.getInstance().getWorkInfo().getWorkName()); 
			vo.requestDataMap.put("projectId", dr.getProjectId()); 
			vo.requestDataMap.put("price", dr.getDayRent()); 
			// Together with amount "1" this posts a single unit at the entry's day-rent price.
			vo.requestDataMap.put("dcflag","1");
			vo.requestDataMap.put("hotelId",UserInfo.getInstance().getSubHotel().getDeptid()); 
			vo.requestDataMap.put("amount", "1");
			vo.requestDataMap.put("databaseUrl",UserInfo.getInstance().getDatabaseUrl());
			vo.requestDataMap.put("projectName", "日租房费");
			vo.jsonParser=new RoomPriceParser(); 
			// The callback closes this dialog once a non-null reply arrives.
			DialogUtils.startProgressDialog(this,false);
			getDataFromServer(vo, new DataCallback<String>() {  
				@Override
				public void processData(String data, boolean isSuccess) { 
					if(data!=null){
						DialogUtils.closeProgressDialog();
						// The parser yields the string "success" on success; any other text is the
						// server's message, shown as a toast, and the checkout chain stops there.
						if("success".equals(data)){
							//调用预结查询接口
							befQueryCeckOut();
						}else{
							showToast(data);
						}
					}
				}
			
			},"post");
			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		
	}
	
	/*
	 * 收付结账 不需要调用预结查询
	 * 
	 * 
	 * */
	 private void setSAValue(){
		 // Used when the pre-settlement runtype is "0". It sends only the guest id with hotel,
		 // shift and operator data, no amounts, and on "success" finishes the activity.
		 RequestVo vo = new RequestVo(); 
		vo.requestUrl="v4/client/account/checkout_sf";  
		vo.requestDataMap=new HashMap<String, String>(); 
		vo.requestDataMap.put("hotelId",  UserInfo.getInstance().getSubHotel().getDeptid());
		vo.requestDataMap.put("gainShift",UserInfo.getInstance().getWorkInfo().getWorkName());
		vo.requestDataMap.put("managerName", UserInfo.getInstance().getUsername());
		vo.requestDataMap.put("gid", String.valueOf(room.getGid())); 
		vo.requestDataMap.put("databaseUrl", UserInfo.getInstance().getDatabaseUrl());
		vo.jsonParser=new RoleParser(); 
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String data, boolean isSuccess) { 
				if(data!=null){
					if("success".equals(data)){
						showToast("结账成功！");
						finish();
					}else{
						showToast(data);
					}
				}
			}
			
		},"post");
	 }
	 /*
	  * 结账之前的预结 查询
	  * 
	  * */
	 
	 private void befQueryCeckOut(){
		 RequestVo vo = new RequestVo(); 
		 // The guest id, hotel department id and database URL are joined as path segments of a GET
		 // request, not sent as form fields.
		 vo.requestUrl="v4/client/account/pre/"+room.getGid()+"/"+UserInfo.getInstance().getSubHotel().getDeptid()+"/"+UserInfo.getInstance().getDatabaseUrl();  
		 vo.jsonParser=new SettleParser(); 
		 // A null result stops the chain silently; otherwise it is stored in newSa before checkOut
		 // reads it.
		 getDataFromServer(vo, new DataCallback<SettleAccount>() {
		 	@Override
		 	public void processData(SettleAccount data, boolean isSuccess) { 
		 		if(data!=null){
		 			newSa = data;
		 			checkOut();
		 		}
		 	}
		 },"get");
	 }
	 private void checkOut() {
			// Runtype "0" goes to checkout_sf; any other value, including null, posts the full
			// settlement with amounts and account-line data from newSa.
			if ("0".equals(newSa.getRuntype())) {
				setSAValue();
				System.out.println("收付");
			} else {
				System.out.println("权责");
				RequestVo vo = new RequestVo(); 
				vo.requestUrl="v4/client/account/checkout";  
				vo.requestDataMap=new HashMap<String, String>(); 
				vo.requestDataMap.put("hotelId",  UserInfo.getInstance().getSubHotel().getDeptid());
				vo.requestDataMap.put("gainShift",UserInfo.getInstance().getWorkInfo().getWorkName());
				vo.requestDataMap.put("managerName", UserInfo.getInstance().getUsername());
				vo.requestDataMap.put("invoiceflag",  newSa.getInvoiceflag()); 
				vo.requestDataMap.put("dmoney", newSa.getDmoney()); 
				vo.requestDataMap.put("cmoney", newSa.getCmoney()); 
				vo.requestDataMap.put("balance", newSa.getBalance()); 
				vo.requestDataMap.put("part", "false"); 
				vo.requestDataMap.put("flag", newSa.getFlag()); 
				vo.requestDataMap.put("gid", room.getGid()); 
				vo.requestDataMap.put("room", room.getRoomnum()); 
				vo.requestDataMap.put("projectId", newSa.getCustAccount().getProjectid()); 
				vo.requestDataMap.put("projectName", newSa.getCustAccount().getProjectname()); 
				vo.requestDataMap.put("remark", newSa.getCustAccount().getRemark()); 
				vo.requestDataMap.put("amount", newSa.getCustAccount().getAmount()); 
				vo.requestDataMap.put("cid", newSa.getCustAccount().getCid()); 
				// BigDecimal throws NumberFormatException if price or amount is not a plain
				// number, and a null value also throws.
				vo.requestDataMap.put("price", newSa.getCustAccount().getPrice()); 
				// The line money is price times amount, so price "88" and amount "2" give "176".
				vo.requestDataMap.put("money",new BigDecimal(newSa.getCustAccount().getPrice()).multiply(new BigDecimal(newSa.getCustAccount().getAmount())).toPlainString());
				vo.requestDataMap.put("databaseUrl", UserInfo.getInstance().getDatabaseUrl());
				vo.jsonParser=new RoleParser(); 
				getDataFromServer(vo, new DataCallback<String>() {  
					@Override
					public void processData(String data, boolean isSuccess) { 
						if(data!=null){
							if("success".equals(data)){
								showToast("结账成功!");
								finish();
							}else{
								showToast(data);
							}
						}
					}
				},"post");
			}
		}

}
