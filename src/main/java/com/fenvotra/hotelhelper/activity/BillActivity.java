/*
 * Shows one guest's bill for a room, with a dialog for switching to other rooms in the same group.
 * Room number, price, group id (gid) and customer id (cid) come from the launching Intent, and the
 * server URLs are built from them. findViewById requests the group's customers and fills parallel
 * arrays for the room picker. processLogic requests the bill for the starting cid and room.
 * Picking a room sends the same bill request with that customer's cid, and the flag field keeps
 * the picked guest name from being overwritten.
 */
package com.fenvotra.hotelhelper.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.adapter.BillAdapter;
import com.fenvotra.hotelhelper.base.BaseActivity;
import com.fenvotra.hotelhelper.parser.BillParser;
import com.fenvotra.hotelhelper.parser.ChangerRoomParser;
import com.fenvotra.hotelhelper.util.DialogUtils;
import com.fenvotra.hotelhelper.vo.BillResult;
import com.fenvotra.hotelhelper.vo.CheckInUser;
import com.fenvotra.hotelhelper.vo.Custom;
import com.fenvotra.hotelhelper.vo.RequestVo;
import com.fenvotra.hotelhelper.vo.UserInfo;
import com.fenvotra.hotelhelper.widget.MyListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BillActivity extends BaseActivity {
	private TextView tvRoomNo,tvGuestName,tvRoomPrice,right_button,
    tvCostAll,tvPayAll,tvBalanceAll,tvCostDetail,tvRoomType,
    tvDate,tvPriceDetail,tv_bill_balance_days,tv_bill_balance_rateTotal;
	private MyListView listView;
	/**
	 * Each value is made with String.valueOf, so a missing extra becomes the text "null" and is
	 * then placed into URLs and labels as is.
	 */
	private String returnType,roomNumber,oprice,gid,cid,f;
	private LinearLayout llPriceDetail;
	private BillAdapter adapter;
	private List<Custom> lists;
	private CheckInUser ciu;
	private BillResult br;
	/**
	 * array, arrNname and userNamer run parallel to lists, one entry per customer in the same
	 * order; they stay null until the customers response arrives.
	 */
	private String[] array;
	private String[] arrNname;
	private String[] userNamer;
	/**
	 * Set true once a room is picked from the dialog, so later bill responses leave the guest name
	 * shown by the dialog in place.
	 */
	private Boolean flag = false;

	private RelativeLayout back_button;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.bill_layout);
		// getExtras() must be non-null, so the Intent has to carry extras or this line throws.
		returnType = String.valueOf(getIntent().getExtras().get("returnType"));
		roomNumber = String.valueOf(getIntent().getExtras().get("roomNumber"));
		oprice=String.valueOf(getIntent().getExtras().get("oprice"));
		gid=String.valueOf(getIntent().getExtras().get("gid"));
		cid=String.valueOf(getIntent().getExtras().get("cid"));
	}

	@Override
	protected void findViewById() {
		right_button=(TextView) findViewById(R.id.right_button);
		StringBuilder builder=new StringBuilder();
		// Path is group id, department id, then database URL; for example gid "12" and deptid "3"
		// give "v4/client/account/cids/12/3/" followed by the database URL.
		builder.append("v4/client/account/cids/");
		builder.append(gid+"/");
		builder.append(UserInfo.getInstance().getSubHotel().getDeptid()+"/");
		builder.append(UserInfo.getInstance().getDatabaseUrl());
        RequestVo vo = new RequestVo();
        vo.requestUrl = builder.toString();
        vo.jsonParser = new ChangerRoomParser();
        getDataFromServer(vo, new DataCallback<String>() {
            @Override
            public void processData(String data, boolean isSuccess) {
                try {
                	if(data != null){
                		// Only the "customers" array of the response object is read; a missing key
                		// raises JSONException, which is caught below, leaving lists and the
                		// arrays unset.
                		String info = new JSONObject(data).getString("customers");
						lists = JSON.parseArray(info, Custom.class);
						// With a single customer there is nothing to switch to, so the room picker
						// button is hidden.
						if(lists.size()==1){
							right_button.setVisibility(View.GONE);
						}else{
							right_button.setVisibility(View.VISIBLE);
						}
						ArrayList<String> arr=new ArrayList<String>();
						for (int i = 0; i < lists.size(); i++) {
							arr.add(lists.get(i).getRoomnum());
							
						}
						array = new String[arr.size()];
						arrNname = new String[arr.size()];
						userNamer = new String[arr.size()];
						// Builds the picker labels as room number, five spaces, then guest name;
						// roomnum "305" with uname "A" gives "305     A".
						for (int i = 0; i < arr.size(); i++) {
							array[i]= arr.get(i);
							userNamer[i]= lists.get(i).getUname();
							arrNname[i]= arr.get(i)+"     "+lists.get(i).getUname();
						}
                	}
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
        }, "get");
        
		// The click listener is set before the customers response arrives, so a tap can reach
		// chooseRoom while arrNname is still null.
		right_button.setOnClickListener(this);
		listView=(MyListView) findViewById(R.id.lv_bill);
		tvRoomNo=(TextView) findViewById(R.id.tv_bill_roomno);
		tvRoomNo.setText("房间号："+roomNumber);
		tvGuestName=(TextView) findViewById(R.id.tv_bill_guest_name);
		tvRoomPrice=(TextView) findViewById(R.id.tv_bill_room_price);
		tvRoomPrice.setText("房租：￥"+oprice);
		tvCostAll=(TextView) findViewById(R.id.tv_bill_cost_all);
		tvPayAll=(TextView) findViewById(R.id.tv_bill_pay_all);
		tvBalanceAll=(TextView) findViewById(R.id.tv_bill_balance_all);
		tvCostDetail=(TextView) findViewById(R.id.tv_bill_cost_detail);
		llPriceDetail=(LinearLayout) findViewById(R.id.ll_bill_price_detail);
		tvRoomType=(TextView) findViewById(R.id.tv_bill_room_type);
		tvDate=(TextView) findViewById(R.id.tv_bill_date);
		tvPriceDetail=(TextView) findViewById(R.id.tv_bill_price_detail);
		tv_bill_balance_days=(TextView) findViewById(R.id.tv_bill_balance_days);
		tv_bill_balance_rateTotal=(TextView) findViewById(R.id.tv_bill_balance_rateTotal);
			back_button = (RelativeLayout) findViewById(R.id.back_button);
			back_button.setOnClickListener(this);
			
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.right_button:
			chooseRoom(arrNname);
			break;
		default:
			break;
		}
	}
	/**
	 * Keeps the first copy of each string in the order first seen, e.g. [a, b, a, c] becomes [a,
	 * b, c]. The passed list is cleared and refilled with that result, and a separate list with
	 * the same content is returned.
	 */
	public List<String> removeDuplicateWithOrder(List<String> list) { 
        Set<String> set = new HashSet<String>();
        List<String> newList = new ArrayList<String>(); 
        for (Iterator<String> iter = list.iterator(); iter.hasNext();) { 
            String element = iter.next(); 
            if (set.add(element))
            	newList.add(element); 
        } 
        list.clear(); 
        list.addAll(newList); 
        return newList;
  
    }
	@Override
	protected void processLogic() {
		// The first bill shown is for the cid and room number the screen was started with.
		getRoomInfo(cid, roomNumber);
	}

	/**
	 * Requests one customer's account for one room; the path is gid, customer id, room number,
	 * department id, a fixed "0", then the database URL.
	 */
	private void getRoomInfo(String custId,String number){
		StringBuilder builder=new StringBuilder();
		builder.append("v4/client/account/custacct/");
		builder.append(gid+"/");
		builder.append(custId+"/");
		builder.append(number+"/");
		builder.append(UserInfo.getInstance().getSubHotel().getDeptid()+"/");
		builder.append("0/");
		builder.append(UserInfo.getInstance().getDatabaseUrl());
        RequestVo vo = new RequestVo();
        vo.requestUrl = builder.toString();
        vo.jsonParser = new BillParser();
        DialogUtils.startProgressDialog(this, false);
        getDataFromServer(vo, new DataCallback<BillResult>() {
            @Override
            public void processData(BillResult data, boolean isSuccess) {
                if (data != null) {
                	// The progress dialog opened above is closed only in this non-null branch.
                	DialogUtils.closeProgressDialog();
                	// br must be stored before setUserView runs, because that method reads its
                	// totals from br rather than from a parameter.
                	br=data;
                	ciu = data.getCheckInUser();
                	if(ciu==null){
                		showToast("没有该数据");
                	}else{
                	// When the server reports this message, the detail sections are hidden and
                	// only the header fields below are refreshed.
                	if("没有账单".equals(data.getMessage())){
                		doNotBill();
                	}else{
                		tvPriceDetail.setVisibility(View.VISIBLE);
                		llPriceDetail.setVisibility(View.VISIBLE);
                		tvCostDetail.setVisibility(View.VISIBLE);
                		listView.setVisibility(View.VISIBLE);
            			adapter=new BillAdapter(data.getAccounts(),context);
            			listView.setAdapter(adapter);
                		setUserView(ciu);
                	}
                	 	tvRoomPrice.setText("房租：￥"+ciu.getPrice());
                	 	// Skipped after a dialog pick, so the name taken from the customers list
                	 	// stays on screen.
                	 	if(!flag){
                	 		tvGuestName.setText("客人姓名："+ciu.getName());
                	 	}
                		tvRoomType.setText("房型："+ciu.getHouseTypeName());
                		tvDate.setText("日期："+ciu.getSdate()+"至"+ciu.getEdate());
                	}
                }
            }
        }, "get");
	}

	/**
	 * Fills the header and totals from the check-in record, plus the consumption, settlement and
	 * remaining totals from br's statistics; the date row is shown only when both start and end
	 * dates are present.
	 */
	private void setUserView(CheckInUser checkInUser){
		tvRoomNo.setText("房间号："+checkInUser.getRoomnum());
		tvRoomPrice.setText("房租：￥"+checkInUser.getPrice());
		tvRoomType.setText("房型："+checkInUser.getHouseTypeName());
		if(checkInUser.getSdate()!=null&&checkInUser.getEdate()!=null){
			tvDate.setVisibility(View.VISIBLE);
			tvDate.setText("日期："+checkInUser.getSdate()+"至"+checkInUser.getEdate());
		}
		tvCostAll.setText("消费总额：￥"+br.getCustAccountStatistic().getDmoney());
		tvPayAll.setText("结算总额：￥"+br.getCustAccountStatistic().getCmoney());
		tvBalanceAll.setText("剩余总额：￥"+br.getCustAccountStatistic().getBalance());
		// returnType is compared as text, so an extra of any type that prints as "0" takes this
		// branch.
		if("0".equals(returnType)){
			tv_bill_balance_days.setVisibility(View.VISIBLE);
			tv_bill_balance_rateTotal.setVisibility(View.VISIBLE);
			tv_bill_balance_days.setText("在住天数：￥"+br.getCustAccountStatistic().getDaysTotal());
			tv_bill_balance_rateTotal.setText("房费总额：￥"+br.getCustAccountStatistic().getRoomrateTotal());
			tv_bill_balance_days.setVisibility(View.GONE);
			tv_bill_balance_rateTotal.setVisibility(View.GONE);
		}else{
			tv_bill_balance_days.setVisibility(View.GONE);
			tv_bill_balance_rateTotal.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The tapped index is used directly in lists, array and userNamer, which holds because all
	 * three were filled in the same order from one response.
	 */
	private void chooseRoom(CharSequence[] items) {

		AlertDialog roomDialog = new AlertDialog.Builder(this).setTitle("选择房间号")
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// The new bill is requested first; the room and guest labels then update
						// at once, before the response arrives.
						getRoomInfo(lists.get(item).getCid(), array[item]);
						tvRoomNo.setText("房间号："+array[item]);
						tvGuestName.setText("客人姓名："+userNamer[item]);
						flag=true;
					}
				}).create();

		roomDialog.show();

	}

	/**
	 * Hides the price detail, cost detail and bill list for a guest with no bill.
	 */
	private void doNotBill() {
		tvPriceDetail.setVisibility(View.GONE);
		llPriceDetail.setVisibility(View.GONE);
		tvCostDetail.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}

}
