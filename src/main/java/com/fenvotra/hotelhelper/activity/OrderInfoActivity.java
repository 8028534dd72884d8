/*
 * Shows one booked order, lets staff add an extra guest row, and either cancels the order or
 * checks the guests in. loadViewLayout reads the OrderDetail extra, which findViewById then uses
 * to fill the guest fields, room fields and room-number spinner, so those two steps must run in
 * that order. Clicks go through onClickEvent. The cancel and check-in branches each build a
 * RequestVo parameter map, post it with getDataFromServer and handle the parsed reply in a
 * callback. A successful check-in becomes a LivingInfo that is passed to AccountsActivity, and
 * then this screen closes.
 */
package com.fenvotra.hotelhelper.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.base.BaseActivity;
import com.fenvotra.hotelhelper.parser.AffBookParser;
import com.fenvotra.hotelhelper.parser.CheckParser;
import com.fenvotra.hotelhelper.vo.CheckVo;
import com.fenvotra.hotelhelper.vo.LiveTypeVo;
import com.fenvotra.hotelhelper.vo.LivingInfo;
import com.fenvotra.hotelhelper.vo.OrderDetail;
import com.fenvotra.hotelhelper.vo.RequestVo;
import com.fenvotra.hotelhelper.vo.Room;
import com.fenvotra.hotelhelper.vo.UserInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class OrderInfoActivity extends BaseActivity{
	private RelativeLayout back_bt;
	private Intent intent;
	private OrderDetail orderDetail;
	private LinearLayout order_ll_user;
	private Button order_add_user,check_in_room,cancel_order;
	/**
	 * Created on the first add-guest tap and null before it, so checkIn reads it only in the
	 * branch where isOnlyOne is false.
	 */
	private LinkedList<View> guestViewList;
	private TextView user_vip;
	private EditText user_tel_et;
	private EditText user_name_et;
	private TextView room_type,room_count,room_price,room_edate,room_outdate;
	/**
	 * Values from ma.getComeC() in list order, so a spinner position built on this array maps back
	 * to the same index of that list.
	 */
	private String[] lives;
	private String[] roonNumers;
	private Spinner room_number;
	private List<Room> rooms;
	/**
	 * Stays true until an extra guest row is added, and picks the single-guest or multi-guest
	 * branch in checkIn.
	 */
	private Boolean isOnlyOne = true;
	//入住信息
	private LivingInfo livingInfo;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.order_info_layout);
		intent = getIntent();
		// Every later step dereferences orderDetail, so callers must supply this extra under this
		// key, as OrderManagement does.
		orderDetail = (OrderDetail) intent.getSerializableExtra("OrderDetail");
	}

	@Override
	protected void findViewById() {
		user_vip = (TextView) findViewById(R.id.user_vip);
		user_vip.setText(orderDetail.getUid());
		
		check_in_room = (Button) findViewById(R.id.check_in_room);
		cancel_order = (Button) findViewById(R.id.cancel_order);
		order_add_user = (Button) findViewById(R.id.order_add_user);
		order_ll_user = (LinearLayout) findViewById(R.id.order_ll_user);
		back_bt = (RelativeLayout) findViewById(R.id.back_bt);
		back_bt.setOnClickListener(this);
		user_name_et = (EditText) findViewById(R.id.user_name_et);
		user_name_et.setText(orderDetail.getUname());
		user_tel_et = (EditText) findViewById(R.id.user_tel_et);
		user_tel_et.setText(orderDetail.getTel());
		// Each extra guest row's living-type spinner uses these labels.
		lives = new String[ma.getComeC().size()];
		for (int i = 0; i < ma.getComeC().size(); i++) {
			lives[i] = ma.getComeC().get(i).getValue();
		}
		room_number = (Spinner) findViewById(R.id.room_number);
		room_type = (TextView) findViewById(R.id.room_type);
		room_count = (TextView) findViewById(R.id.room_count);
		room_price = (TextView) findViewById(R.id.room_price);
		room_edate = (TextView) findViewById(R.id.room_edate);
		room_outdate = (TextView) findViewById(R.id.room_outdate);
		room_type.setText(orderDetail.getHouseType());
		room_count.setText(orderDetail.getAmount());
		room_price.setText("￥"+orderDetail.getOprice());
		room_edate.setText(orderDetail.getSdate());
		room_outdate.setText(orderDetail.getEdate());
		rooms = orderDetail.getAvailableRooms();
		// Room numbers keep the order of getAvailableRooms. An empty list gives an empty spinner,
		// which checkIn rejects before sending.
		roonNumers = new String[rooms.size()];
		for (int i = 0; i < rooms.size(); i++) {
			roonNumers[i] = rooms.get(i).getRoomnum();
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(OrderInfoActivity.this,R.layout.spiner_item,roonNumers);
		room_number.setAdapter(adapter);
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void setListener() {
		check_in_room.setOnClickListener(this);
		cancel_order.setOnClickListener(this);
		order_add_user.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.back_bt:
			this.finish();
			break;
		case R.id.order_add_user:
			// The button disables itself after the first tap, so at most one extra guest row can
			// exist.
			order_add_user.setClickable(false);
			order_add_user.setBackgroundDrawable(getResources().getDrawable(R.drawable.block_gray_bg));
			View v = getUserLayout();
			if(guestViewList==null){
				guestViewList = new LinkedList<View>();
			}
			guestViewList.add(v);
			int subViewCount = order_ll_user.getChildCount();
			// Inserting at index childCount appends the row after the views already in the
			// container.
			order_ll_user.addView(v,subViewCount);
			// From now on checkIn sends the primary guest plus the rows in guestViewList.
			isOnlyOne = false;
			break;
		case R.id.check_in_room:
			checkIn();
			break;
		case R.id.cancel_order:
			// Cancel posts the order's hid and gid with the session's manager name, shift,
			// database URL and sub-hotel id. AffBookParser turns the reply into a string.
			RequestVo vo = new RequestVo();
			vo.requestUrl = "v4/client/order/cancel";
			vo.requestDataMap = new HashMap<String, String>();
			vo.requestDataMap.put("hid", orderDetail.getHid());
			vo.requestDataMap.put("gid", orderDetail.getGid());
			vo.requestDataMap.put("managerName", UserInfo.getInstance().getUsername());
			vo.requestDataMap.put("gainShift", UserInfo.getInstance().getWorkInfo().getWorkName());
			vo.requestDataMap.put("databaseUrl", UserInfo.getInstance().getDatabaseUrl());
			vo.requestDataMap.put("hotelId", UserInfo.getInstance().getSubHotel().getDeptid());
			vo.jsonParser = new AffBookParser();
			getDataFromServer(vo, new DataCallback<String>(){

				@Override
				public void processData(String data, boolean isSuccess) {
					// A null reply leaves the screen as it is. The string "success" closes it, and
					// any other text is shown to the user as the error.
					if(data!=null){
						if("success".equals(data)){
							showToast("取消订单成功!");
							finish();
						}else{
							showToast(data);
						}
					}
				}
		}, "post");
			break;

		default:
			break;
		}
	}

	/**
	 * Inflates a new, unattached guest row each call, with its living-type spinner backed by
	 * lives. The caller adds it to the layout.
	 */
	private View getUserLayout(){
		View view = LayoutInflater.from(OrderInfoActivity.this).inflate(R.layout.user_info_layout, null);
		Spinner check_in_type = (Spinner) view.findViewById(R.id.living_type);
		ArrayAdapter<String> adapterLive = new ArrayAdapter<String>(OrderInfoActivity.this,
				R.layout.list_item, lives);
		check_in_type.setAdapter(adapterLive);
		return view;
	}
	/**
	 * The primary guest in info1 is always taken from orderDetail, not from the editable name and
	 * phone fields. Extra guests are read from the inflated rows.
	 */
	private void checkIn(){
		RequestVo vo = new RequestVo();
		vo.requestUrl = "v4/client/order/checkin";
		//需要判断是不是多人入住
		vo.requestDataMap = new HashMap<String, String>();
		vo.requestDataMap.put("hid", orderDetail.getHid());
		vo.requestDataMap.put("gid", orderDetail.getGid());
		vo.requestDataMap.put("managerName", UserInfo.getInstance().getUsername());
		vo.requestDataMap.put("gainShift", UserInfo.getInstance().getWorkInfo().getWorkName());
		vo.requestDataMap.put("hotelId", orderDetail.getHotelId());
		vo.requestDataMap.put("price", orderDetail.getOprice());
		vo.requestDataMap.put("sdate", orderDetail.getSdate());
		vo.requestDataMap.put("edate", orderDetail.getEdate());
		// getSelectedItem returns null when the spinner has no items, meaning the order has no
		// available rooms, so nothing is sent.
		if(room_number.getSelectedItem()==null||"".equals(room_number.getSelectedItem())){
			showToast("入住失败，当前没有可入住房间");
			return;
		}
		vo.requestDataMap.put("roomnum", room_number.getSelectedItem().toString());
		vo.requestDataMap.put("houseTypeId", orderDetail.getHouseTypeId());
		vo.requestDataMap.put("comefrom", orderDetail.getComefrom());
		vo.requestDataMap.put("databaseUrl", UserInfo.getInstance().getDatabaseUrl());
		if(isOnlyOne){
			vo.requestDataMap.put("info1", "uid#"+orderDetail.getUid()+",uname#"+orderDetail.getUname()+",tel#"+orderDetail.getTel());
			vo.requestDataMap.put("userCount", "1");
		}else{
			// The count is the extra rows plus the primary guest. With the single extra row the
			// add button allows, this is "2".
			vo.requestDataMap.put("userCount", String.valueOf(guestViewList.size()+1));
			vo.requestDataMap.put("info1", "uid#"+orderDetail.getUid()+",uname#"+orderDetail.getUname()+",tel#"+orderDetail.getTel());
			int count = guestViewList.size()+1;
			// With count 2 the loop runs once, for i = 1, reading row 0 and writing key "info" +
			// count, that is "info2".
			for(int i=1;i<count;i++){
				View view = guestViewList.get(i-1);
				Spinner card = (Spinner) view.findViewById(R.id.living_type);
				// Maps the row spinner's position back to the value at the same index of
				// getComeC(), the list that lives was built from.
				String type = ma.getComeC().get(card.getSelectedItemPosition()).getValue();
				vo.requestDataMap.put("info"+(count),"uid#"+((EditText)view.findViewById(R.id.user_vip_num)).getText().toString()+",uname#"+((EditText)view.findViewById(R.id.user_name_et)).getText().toString()+",utype#"+type+",cardnum#"+((EditText)view.findViewById(R.id.et_card)).getText().toString()+",tel#"+((EditText)view.findViewById(R.id.user_tel_et)).getText().toString());
			}
		}
		vo.jsonParser = new CheckParser();
		getDataFromServer(vo, new DataCallback<CheckVo>(){

			@Override
			public void processData(CheckVo checkVo, boolean isSuccess) {
				// A null reply is ignored. Success is detected from the message text alone.
				if(checkVo != null){
					if("success".equals(checkVo.getMessage())){
						showToast("入住成功!");
						
						livingInfo = new LivingInfo();
						livingInfo.setHotelId(UserInfo.getInstance().getSubHotel().getDeptid());
						livingInfo.setManagerName(UserInfo.getInstance().getUsername());
						livingInfo.setGainShift(UserInfo.getInstance().getWorkInfo().getWorkName());
						livingInfo.setPaymentMethod("cash");
						// Payment method, privilege, live type, source, market and security are
						// fixed defaults here, and one room is recorded.
						livingInfo.setPrivilege(0);
						livingInfo.setLiveType(0);
						livingInfo.setComefrom(0);
						livingInfo.setHouseType(orderDetail.getHouseTypeId());
						livingInfo.setHouseAmount(1);
						// Float.valueOf parses the price string, e.g. "188" gives 188.0f. A
						// non-numeric price throws here.
						livingInfo.setOprice(Float.valueOf(orderDetail.getOprice()));
						livingInfo.setRoomNo(room_number.getSelectedItem().toString());
						livingInfo.setsDate(orderDetail.getSdate());
						livingInfo.seteDate(orderDetail.getEdate());
						livingInfo.setMarket(0);
						livingInfo.setSecurity(0);
						livingInfo.setDatabaseUrl(UserInfo.getInstance().getDatabaseUrl());
						livingInfo.setJsppath(UserInfo.getInstance().getSubHotel().getJsppath());
						livingInfo.setOrderNote("组单");
						livingInfo.setGuestList(checkVo.getUserPartInfos());
						livingInfo.setGid(Integer.valueOf(orderDetail.getGid()));
						// Uses the cid of the first guest in the reply, so this path needs the
						// server to return at least one guest.
						livingInfo.setCid(checkVo.getUserPartInfos().get(0).getCid());
						// The accounts screen receives the full LivingInfo, and finish() removes
						// this order screen from the back stack.
						startActivity(new Intent(OrderInfoActivity.this,AccountsActivity.class).putExtra("livinginfo", livingInfo));
						finish();
					}else{
						showToast(checkVo.getMessage());
					}
				}
			}}, "post");
	}
}
