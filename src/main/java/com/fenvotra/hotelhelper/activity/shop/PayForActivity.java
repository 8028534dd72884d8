/*
 * Shows the goods picked in ShopingActivity with their total and settles them with the server,
 * either as cash or charged to an occupied room. loadViewLayout reads the "lists" and "type"
 * extras and sums amount times price, findViewById shows that sum and binds the list, and
 * processLogic switches to room mode and starts init. init fills the room spinner, and each
 * selection runs getCid to fetch the customer staying in that room. The settle button posts the
 * goods with typeId, customer and total, and deleting a row through onDel recomputes the total
 * from the rows left.
 */
package com.fenvotra.hotelhelper.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.adapter.PayForAdapter;
import com.fenvotra.hotelhelper.base.BaseActivity;
import com.fenvotra.hotelhelper.parser.AffBookParser;
import com.fenvotra.hotelhelper.parser.CheckInParser;
import com.fenvotra.hotelhelper.parser.shop.CusParser;
import com.fenvotra.hotelhelper.util.AppManager;
import com.fenvotra.hotelhelper.util.DialogUtils;
import com.fenvotra.hotelhelper.vo.RequestVo;
import com.fenvotra.hotelhelper.vo.Room;
import com.fenvotra.hotelhelper.vo.UserInfo;
import com.fenvotra.hotelhelper.vo.shopVo.Customer;
import com.fenvotra.hotelhelper.vo.shopVo.PayConsumptionGoods;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 结算商品
 */
public class PayForActivity extends BaseActivity implements PayForAdapter.DeleListener {

	private RelativeLayout head_layout, bt_money, bt_room_money;
	private ListView pay_for_listview;
	private PayForAdapter adapter;
	private ArrayList<PayConsumptionGoods> lists;
	/**
	 * Running sum of amount × price, added with BigDecimal at each step and stored back as a
	 * double; it is sent as totalprice and shown in totile_tv.
	 */
	private Double total = 0.0;
	private Intent intent;
	private TextView totile_tv;
	private Button bt_aff_money;
	private TextView black_money_tv, green_money_tv, black_room_tv,
			green_room_tv, tv_gid;
	private String type;
	/**
	 * Starts as cash, but processLogic sets it to "2", so the screen opens in room mode.
	 */
	private String typeId = "1";// 两种类型，1. 代表现金结账，2. 代表住房结账
	private ImageView green_room_ic, green_ic_money_tv;
	private Spinner sp_romm_num;
	/**
	 * Room numbers in the order init received them; spinner positions index into this array.
	 */
	private String[] rooms;
	/**
	 * Customer of the room now selected; null until getCid's reply for that room arrives, and
	 * required before a room settlement can be posted.
	 */
	private Customer customer;
	private LinearLayout ll_room;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.pay_layout);
		intent = getIntent();
		type = intent.getStringExtra("type");
		// Both branches replace lists with the "lists" extra, which has to be present because the
		// loop below calls size() on it.
		if (lists == null) {
			lists = (ArrayList<PayConsumptionGoods>) intent
					.getSerializableExtra("lists");
		} else {
			lists.clear();
			lists = (ArrayList<PayConsumptionGoods>) intent
					.getSerializableExtra("lists");
		}

		// totile_tv shows total once its view is found, so the sum has to be in place by then.
		for (int i = 0; i < lists.size(); i++) {
			// Example: amount "2" at price 3.5 plus amount "1" at price 10 gives 0 + 7.0 = 7.0,
			// then 17.0, shown as "17.0元".
			total = BigDecimal.valueOf(total).add(new BigDecimal(lists.get(i).getAmount())
					.multiply(new BigDecimal(lists.get(i).getPrice()))).doubleValue();
		}
	}

	@Override
	protected void findViewById() {
		totile_tv = (TextView) findViewById(R.id.totile_tv);
		totile_tv.setText(String.valueOf(total) + "元");
		head_layout = (RelativeLayout) findViewById(R.id.head_layout);
		ll_room = (LinearLayout) findViewById(R.id.ll_room);
		tv_gid = (TextView) findViewById(R.id.tv_gid);
		pay_for_listview = (ListView) findViewById(R.id.pay_for_listview);
		adapter = new PayForAdapter(this, lists);
		pay_for_listview.setAdapter(adapter);
		bt_aff_money = (Button) findViewById(R.id.bt_aff_money);
		bt_money = (RelativeLayout) findViewById(R.id.bt_money);
		bt_room_money = (RelativeLayout) findViewById(R.id.bt_room_money);
		black_money_tv = (TextView) findViewById(R.id.black_money_tv);
		green_money_tv = (TextView) findViewById(R.id.green_money_tv);
		black_room_tv = (TextView) findViewById(R.id.black_room_tv);
		green_room_tv = (TextView) findViewById(R.id.green_room_tv);
		green_room_ic = (ImageView) findViewById(R.id.green_room_ic);
		green_ic_money_tv = (ImageView) findViewById(R.id.green_ic_money_tv);
		sp_romm_num = (Spinner) findViewById(R.id.sp_romm_num);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.head_layout:
			finish();
			break;
		case R.id.bt_aff_money:
			// ////////////////////////////////////////////保存订单信息////////////////////////////////////////////////////////////////////////////
				if (lists.size() == 0) {
					showToast("结算商品不能为空");
					break;
				}
				RequestVo vo = new RequestVo();
				vo.requestUrl = "v4/client/consumption/settleAccount";
				vo.requestDataMap=new HashMap<>();
				vo.requestDataMap.put("typeId",typeId);
				// A room settlement needs the customer's ids and room number, and a cash
				// settlement sends none of them.
				if("2".equals(typeId)){
					if(customer==null){
						showToast("请选择房间号");
						break;
					}
					vo.requestDataMap.put("cid",customer.getCid());
					vo.requestDataMap.put("gid",customer.getGid());
					vo.requestDataMap.put("horderid",customer.getHorderid());
					vo.requestDataMap.put("roomnum",customer.getRoomnum());
				}
				vo.requestDataMap.put("workno", UserInfo.getInstance().getWorkInfo().getWorkName());
				vo.requestDataMap.put("managerName", UserInfo.getInstance().getUsername());
				vo.requestDataMap.put("hotelId", UserInfo.getInstance().getSubHotel().getDeptid());
				// deptId is the consumption department id ShopingActivity passed as the "type"
				// extra, while hotelId is the sub-hotel's dept id.
				vo.requestDataMap.put("deptId", type);
				vo.requestDataMap.put("comefrom", "1");
				vo.requestDataMap.put("databaseUrl", UserInfo.getInstance().getDatabaseUrl());
				vo.requestDataMap.put("totalprice", String.valueOf(total));
				// The goods go as one string: the fastjson array of the PayConsumptionGoods rows
				// wrapped under a consumptionGoods key.
				vo.requestDataMap.put("goods", "{consumptionGoods:"+JSON.toJSONString(lists)+"}");
				System.out.println("请求结算商品:"+vo.requestDataMap.get("goods"));
				vo.jsonParser = new AffBookParser();
				getDataFromServer(vo, new DataCallback<String>() {
					
					@Override
					public void processData(String data, boolean isSuccess) {
						if(data!=null){
							// Only an exact "success" from AffBookParser counts, and any other
							// reply leaves the screen as it is. On success, finishAllActivity runs
							// for the activities DepartmentActivity and ShopingActivity handed to
							// AppManager, and finish closes this one.
							if("success".equals(data)){
								showToast("商品结算成功");
								AppManager.getAppManager().finishAllActivity();
								finish();
							}
						}
					}
				}, "post");
			break;
		case R.id.bt_money:
		case R.id.bt_room_money:
			// 现金结账 hides the room views; 挂房账 shows them as processLogic does, with the room list
			// init already loaded.
			boolean room = v.getId() == R.id.bt_room_money;
			// Switching mode does not clear customer, so going back to room mode keeps the room
			// already looked up.
			typeId = room ? "2" : "1";
			ll_room.setVisibility(room ? View.VISIBLE : View.GONE);
			black_money_tv.setVisibility(room ? View.VISIBLE : View.GONE);
			green_money_tv.setVisibility(room ? View.GONE : View.VISIBLE);
			green_ic_money_tv.setVisibility(room ? View.GONE : View.VISIBLE);
			black_room_tv.setVisibility(room ? View.GONE : View.VISIBLE);
			green_room_tv.setVisibility(room ? View.VISIBLE : View.GONE);
			green_room_ic.setVisibility(room ? View.VISIBLE : View.GONE);
			break;
		}
	}
	/**
	 * Fetches the hotel's rooms through CheckInParser while a progress dialog shows, fills the
	 * spinner with their room numbers, and attaches a listener that calls getCid on each
	 * selection.
	 */
	private void init() {
		RequestVo vo=new RequestVo();
		vo.requestUrl="v4/client/houseTypeStatus/zz/"+UserInfo.getInstance().getSubHotel().getDeptid()+"/"+UserInfo.getInstance().getDatabaseUrl();
		vo.jsonParser=new CheckInParser();
		DialogUtils.startProgressDialog(this, false);
		getDataFromServer(vo, new DataCallback<List<Room>>() {
			
			@Override
			public void processData(List<Room> data, boolean isSuccess) {
				DialogUtils.closeProgressDialog();
				if(data!=null){
					// An empty room list leaves the spinner with nothing to select, so customer
					// stays null and a room settlement stops at the 请选择房间号 toast.
					rooms=new String[data.size()];
					for (int i = 0; i < data.size(); i++) {
						rooms[i]=data.get(i).getRoomnum();
					}
					sp_romm_num.setAdapter(new ArrayAdapter<String>(PayForActivity.this, R.layout.spiner_item, rooms));
					sp_romm_num.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						
						@Override
						public void onItemSelected(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							getCid();
						}
						
						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
							
						}
					});
				}
			}
		}, "get");
	}
	/**
	 * 选择房间后获取cid信息,必须要有cid信息
	 */
	private void getCid(){
		// Path is customer/{hotel dept id}/{selected room number}/{database url}. The customer of
		// the room picked before is dropped, and only a reply for the room still selected is kept.
		customer=null;
		tv_gid.setText("客单号：");
		final String roomnum=sp_romm_num.getSelectedItem().toString();
		RequestVo v=new RequestVo();
		v.requestUrl="v4/client/consumption/customer/"+UserInfo.getInstance().getSubHotel().getDeptid()+"/"+roomnum+"/"+UserInfo.getInstance().getDatabaseUrl();
		v.jsonParser=new CusParser();
		getDataFromServer(v, new DataCallback<Customer>() {
			
			@Override
			public void processData(Customer data, boolean isSuccess) {
				if(data!=null&&roomnum.equals(sp_romm_num.getSelectedItem().toString())){
					customer=data;
					tv_gid.setText("客单号：    "+customer.getCid());
				}
			}
		}, "get");
	}
	@Override
	protected void processLogic() {
		// Opens in room mode, setting the same visibilities as the bt_room_money branch of
		// onClickEvent; it relies on findViewById having already found these views.
		typeId = "2";
		ll_room.setVisibility(View.VISIBLE);
		black_money_tv.setVisibility(View.VISIBLE);
		green_money_tv.setVisibility(View.GONE);
		green_ic_money_tv.setVisibility(View.GONE);
		black_room_tv.setVisibility(View.GONE);
		green_room_tv.setVisibility(View.VISIBLE);
		green_room_ic.setVisibility(View.VISIBLE);
		init();
	}

	@Override
	protected void setListener() {
		bt_aff_money.setOnClickListener(this);
		bt_money.setOnClickListener(this);
		bt_room_money.setOnClickListener(this);
		head_layout.setOnClickListener(this);
	}

	@Override
	public void onDel(int postion) {
		// Removes the row at the adapter position, rebuilds total from zero over the rows left,
		// and hands the list back to the adapter. With the example above, deleting the row priced
		// 10 leaves 7.0.
		lists.remove(postion);
		this.total = 0.0;
		for (int i = 0; i < lists.size(); i++) {
			total = BigDecimal.valueOf(total).add(new BigDecimal(lists.get(i).getAmount())
					.multiply(new BigDecimal(lists.get(i).getPrice()))).doubleValue();
		}
		totile_tv.setText(String.valueOf(total) + "元");
		adapter.updateWithNewData(lists);
	}
}
