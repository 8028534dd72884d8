/*
 * Runs the walk-in check-in screen for one room passed in the launching intent: it shows the room,
 * lets the operator pick dates, guest details, a source and optionally a changed price, then books
 * the stay. Booking takes two server calls in a fixed order: onClickEvent validates the form and
 * posts to the newprice endpoint, and only when that reply reports success does checkIn post the
 * real check-in using the returned fitPrice. A successful check-in is turned into a LivingInfo
 * that is handed to AccountsActivity before this screen closes. The flags isOnlyOne, isChange,
 * isVip and timeFlg are shared between the click handlers, the date callback and both request
 * builders, so they decide what each request carries.
 */
package com.fenvotra.hotelhelper.activity;

import android.annotation.SuppressLint;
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

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.base.BaseActivity;
import com.fenvotra.hotelhelper.parser.AffCheckInParser;
import com.fenvotra.hotelhelper.parser.CheckParser;
import com.fenvotra.hotelhelper.parser.UserVipParser;
import com.fenvotra.hotelhelper.util.StringUtils;
import com.fenvotra.hotelhelper.vo.AffResVo;
import com.fenvotra.hotelhelper.vo.CheckVo;
import com.fenvotra.hotelhelper.vo.LivingInfo;
import com.fenvotra.hotelhelper.vo.RequestVo;
import com.fenvotra.hotelhelper.vo.Room;
import com.fenvotra.hotelhelper.vo.UserInfo;
import com.fenvotra.hotelhelper.vo.VipUserVo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;

public class CheckInActivity extends BaseActivity implements
		DatePickerDialog.OnDateSetListener {
	/**
	 * Fragment tag passed to show() each time the shared date picker is displayed.
	 */
	public static final String DATEPICKER_TAG = "datepicker";
	private Button set_date, validate_bt,change_bt;
	private TextView check_out_time, check_in_time, check_room_number,
			checkin_room_type,checkin_room_pric;
	private EditText user_tel_et, user_name_et, et_vip_number, card_number,et_checkin_room_pric;
	private LinearLayout user_ll, ll_in, ll_out;
	private Spinner comeFrom, card_type;
	/**
	 * Deserialized from the "room" extra and dereferenced throughout without a null check, so the
	 * launching intent must supply it.
	 */
	private Room room;
	private Button add_user_info,aff_check_in_bt;
	private Intent intent;
	/**
	 * Titles from ma.getComeF(), kept in list order because getVipId maps the spinner position
	 * straight back into that list.
	 */
	private String[] sources;
	private String[] types;
	/**
	 * Values from ma.getComeC(); they fill both the card_type spinner and the living-type spinner
	 * of each extra guest layout.
	 */
	private String[] lives;
	/**
	 * Becomes false once an extra guest layout is added; both requests then send userCount as
	 * guestViewList.size()+1 and add an info entry for that guest.
	 */
	private Boolean isOnlyOne=true;//判断是否只有一个人
	/**
	 * Set to true only by the member lookup callback and never reset, so one successful lookup
	 * keeps it true for the rest of the screen.
	 */
	private Boolean isVip=false;//是否是会员
	/**
	 * Picks which date onDateSet writes: true writes check-in, false writes check-out.
	 */
	private Boolean timeFlg=false;
	/**
	 * Set by change_bt; when true, both requests send the typed price with isChangePrice "1"
	 * instead of the room or quoted price.
	 */
	private Boolean isChange=false;//是否修改价格
	/**
	 * Price returned by the newprice request; checkIn sends it as oprice and parses it as a float
	 * when the price was not changed.
	 */
	private String fitPrice;//返回的房间价格
	/**
	 * Created on the first add-guest click; that handler only adds when the list is empty, so it
	 * holds at most one view.
	 */
	private LinkedList<View> guestViewList;//多个入住人信息View集合
	private LivingInfo livingInfo;
	private RelativeLayout rl_back_bt;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.checkin_user_layout);
		intent = getIntent();
		// Must run before findViewById(), which reads room, check_in_time and check_out_time
		// assigned here.
		room = (Room) intent.getSerializableExtra("room");
		check_out_time=(TextView) findViewById(R.id.check_out_time);
		check_in_time=(TextView) findViewById(R.id.check_in_time);
		ll_in=(LinearLayout) findViewById(R.id.ll_in);
		ll_out=(LinearLayout) findViewById(R.id.ll_out);
		Calendar calendar = Calendar.getInstance();
		// One dialog instance, seeded with today's date, is reused by both the set_date button and
		// the check-out row.
		final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
				CheckInActivity.this, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				false);
		set_date=(Button) findViewById(R.id.set_date);
		set_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				datePickerDialog.setVibrate(false);
				datePickerDialog.setYearRange(1985, 2028);
				datePickerDialog.setCloseOnSingleTapDay(false);
				datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
			}
		});
		// The check-out row opens the same picker as set_date; with timeFlg false, the chosen date
		// goes to check_out_time.
		ll_out.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				datePickerDialog.setVibrate(false);
				datePickerDialog.setYearRange(1985, 2028);
				datePickerDialog.setCloseOnSingleTapDay(false);
				datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
			}
		});
		ll_in.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	protected void findViewById() {
		change_bt=(Button) findViewById(R.id.change_bt);
		et_checkin_room_pric = (EditText) findViewById(R.id.et_checkin_room_pric);
		checkin_room_pric=(TextView) findViewById(R.id.checkin_room_pric);
		// Both branches show the room's oprice as read-only text; the operator right "A10" only
		// decides whether change_bt is offered.
		if(UserInfo.getInstance().getOperRightStr().contains("A10")){
			et_checkin_room_pric.setVisibility(View.GONE);
			checkin_room_pric.setVisibility(View.VISIBLE);
			checkin_room_pric.setText(room.getOprice());
			change_bt.setVisibility(View.VISIBLE);
		}else{
			et_checkin_room_pric.setVisibility(View.GONE);
			checkin_room_pric.setVisibility(View.VISIBLE);
			checkin_room_pric.setText(room.getOprice());
			change_bt.setVisibility(View.GONE);
		}	
		// Switches to price-edit mode one way: the editor appears prefilled with the room price
		// and the button hides, and nothing here turns isChange back off.
		change_bt.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				isChange=true;
				et_checkin_room_pric.setVisibility(View.VISIBLE);
				et_checkin_room_pric.setText(room.getOprice());
				change_bt.setVisibility(View.GONE);
			}
		});
		validate_bt = (Button) findViewById(R.id.validate_bt);	
		aff_check_in_bt = (Button) findViewById(R.id.aff_check_in_bt);
		rl_back_bt = (RelativeLayout) findViewById(R.id.rl_back_bt);
		add_user_info = (Button) findViewById(R.id.add_user_info);
		comeFrom = (Spinner) findViewById(R.id.come_from);
		card_type = (Spinner) findViewById(R.id.card_type);
		check_room_number = (TextView) findViewById(R.id.check_room_number);
		checkin_room_type = (TextView) findViewById(R.id.checkin_room_type);
		user_ll = (LinearLayout) findViewById(R.id.user_ll);
		user_name_et = (EditText) findViewById(R.id.user_name_et);
		et_vip_number = (EditText) findViewById(R.id.et_vip_number);
		card_number = (EditText) findViewById(R.id.card_number);
		user_tel_et = (EditText) findViewById(R.id.user_tel_et);
		check_room_number.setText(room.getRoomnum());
		checkin_room_type.setText(room.getRoomname());
		check_in_time.setText(StringUtils.getCurrentDateString());
		add_user_info.setOnClickListener(this);
		aff_check_in_bt.setOnClickListener(this);
		rl_back_bt.setOnClickListener(this);
		validate_bt.setOnClickListener(this);
		// Rebuilt from ma each time this runs; an empty list gives an empty spinner, and getVipId
		// then has no valid position.
		sources = new String[ma.getComeF().size()];
		for (int i = 0; i < ma.getComeF().size(); i++) {
			sources[i] = ma.getComeF().get(i).getTitle();
		}
		types = new String[ma.getComeT().size()];
		for (int i = 0; i < ma.getComeT().size(); i++) {
			types[i] = ma.getComeT().get(i).getName();
		}
		lives = new String[ma.getComeC().size()];
		for (int i = 0; i < ma.getComeC().size(); i++) {
			lives[i] = ma.getComeC().get(i).getValue();
		}
		ArrayAdapter<String> adapterSource = new ArrayAdapter<String>(this,
				R.layout.list_item, sources);
		comeFrom.setAdapter(adapterSource);
		ArrayAdapter<String> adapterLive = new ArrayAdapter<String>(
				this, R.layout.list_item, lives);
		card_type.setAdapter(adapterLive);
		// Default stay is one night: check-out is tomorrow in yyyy-MM-dd, while check-in shows
		// StringUtils.getCurrentDateString().
		Calendar cal = Calendar.getInstance();  
		cal.add(Calendar.DATE, 1);  
		DateFormat format =new SimpleDateFormat("yyyy-MM-dd");
		check_out_time.setText(format.format(cal.getTime()));
	}
	
	
	/**
	 * Inflates a fresh extra-guest form with no parent and fills its living-type spinner from
	 * lives; the caller decides whether to attach it.
	 */
	private View getUserLayout(){
		LayoutInflater inflater=LayoutInflater.from(this);
		View view=inflater.inflate(R.layout.user_info_layout, null);
		Spinner check_in_type = (Spinner) view.findViewById(R.id.living_type);
		ArrayAdapter<String> adapterLive = new ArrayAdapter<String>(
				this, R.layout.list_item, lives);
		check_in_type.setAdapter(adapterLive);
		return view;
	}
	
	@Override
	protected void setListener() {
		
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.rl_back_bt:
			finish();
			break;
		// Looks up the member card only when a number was typed; the lookup fills the name and
		// phone fields when a record comes back.
		case R.id.validate_bt://验证会员
			if(et_vip_number.getText().toString()!=null&&!"".equals(et_vip_number.getText().toString())){
				checkVip();
			}
			break;
		case R.id.add_user_info:
			// The button is disabled and greyed on the first press, so the screen can never have
			// more than one extra guest form.
			add_user_info.setClickable(false);
			add_user_info.setBackgroundDrawable(getResources().getDrawable(R.drawable.block_gray_bg));
			View userLayout=getUserLayout();
			if(guestViewList==null){
				guestViewList=new LinkedList<View>();
			}
			if(guestViewList.size()<=0){//最多两个人
				guestViewList.add(userLayout);
				// Appending at the current child count places the guest form after the existing
				// children of user_ll.
				int subViewCount=user_ll.getChildCount();
				user_ll.addView(userLayout,subViewCount);
				isOnlyOne=false;
			}
			break;
		case R.id.aff_check_in_bt:
		{
			// Validation runs in order and stops at the first failure: empty name, then the date
			// order, then the member check.
			if("".equals(user_name_et.getText().toString())){
				showToast("用户名不能为空");
				break;
			}
			// Proceeds only when compare_date(check-in, check-out) is true; onDateSet treats a
			// true result as the first date lying before the second.
			if(!StringUtils.compare_date(check_in_time.getText().toString(), check_out_time.getText().toString())){
				showToast("请选择正确入住离店日期!");
				break;
			}
			// Blocks a "会员"-source check-in when the card number is empty and checkVip() returns
			// false; checkVip reports isVip as it stands when the lookup is issued.
			if("会员".equals(comeFrom.getSelectedItem().toString())
					&&et_vip_number.getText().toString()!=null&&"".equals(et_vip_number.getText().toString())
					&&!checkVip()){
				showToast("请输入有效会员卡号！");
				break;
			}
			// First call, to the newprice endpoint, carrying the same stay fields as checkIn; its
			// reply supplies fitPrice for the real check-in.
			RequestVo vo=new RequestVo();
			vo.requestUrl="v4/client/checkin/newprice";
			vo.requestDataMap=new HashMap<String, String>();
			vo.requestDataMap.put("hotelId", UserInfo.getInstance().getSubHotel().getDeptid());
			vo.requestDataMap.put("managerName", UserInfo.getInstance().getUsername());
			vo.requestDataMap.put("name","散客入住");
			vo.requestDataMap.put("gainShift", UserInfo.getInstance().getWorkInfo().getWorkName());
			vo.requestDataMap.put("paymentmethod", "cash");
			vo.requestDataMap.put("privilege", "0");//"优惠"
			vo.requestDataMap.put("livetype","0");//入住类型
			vo.requestDataMap.put("comefrom", getVipId());//来源
			vo.requestDataMap.put("houseType", room.getRoomname());
			vo.requestDataMap.put("houseamount", "1");
			// With no manual change, the quote uses the room's own oprice; checkIn then uses
			// fitPrice from this reply instead.
			if(isChange){
				vo.requestDataMap.put("oprice", et_checkin_room_pric.getText().toString());
				vo.requestDataMap.put("isChangePrice", "1");
			}else{
				vo.requestDataMap.put("isChangePrice", "0");
				vo.requestDataMap.put("oprice", room.getOprice());
			}
			vo.requestDataMap.put("room", room.getRoomnum());
			vo.requestDataMap.put("sdate", check_in_time.getText().toString());
			vo.requestDataMap.put("edate", check_out_time.getText().toString());
			vo.requestDataMap.put("market", "2");//类型
			vo.requestDataMap.put("security", "0");//担保
			vo.requestDataMap.put("discount", room.getDiscount());
			vo.requestDataMap.put("price", room.getPrice());
			vo.requestDataMap.put("databaseUrl", UserInfo.getInstance().getDatabaseUrl());
			vo.requestDataMap.put("jsppath", UserInfo.getInstance().getSubHotel().getJsppath());
			if(isOnlyOne){
				vo.requestDataMap.put("userCount", "1");
				// A lone non-member is sent with uid 0; a typed card number becomes the uid
				// instead.
				if(et_vip_number.getText().toString()==null||"".equals(et_vip_number.getText().toString())){
					System.out.println("非会员");
					vo.requestDataMap.put("info1","uid#0,uname#"+user_name_et.getText().toString()+",utype#newidentitycard,cardnum#"
							+card_number.getText().toString()+",tel#"+user_tel_et.getText().toString());
				}else{
					vo.requestDataMap.put("info1","uid#"+et_vip_number.getText().toString()+",uname#"+user_name_et.getText().toString()+",utype#newidentitycard,cardnum#"
							+card_number.getText().toString()+",tel#"+user_tel_et.getText().toString());
					System.out.println("请求会员号码："+et_vip_number.getText().toString());
				}
			}else{
				// Example: one extra guest gives userCount "2", info1 for the main guest and, from
				// the loop, info2 for the form.
				vo.requestDataMap.put("userCount", String.valueOf(guestViewList.size()+1));
				System.out.println(String.valueOf(guestViewList.size()+1));
				vo.requestDataMap.put("info1", "uid#"+et_vip_number.getText().toString()+",uname#"+user_name_et.getText().toString()+
						",utype#newidentitycard,cardnum#"+card_number.getText().toString()+",tel#"+user_tel_et.getText().toString());
				// The key uses len, not i: with one form, len is 2, the loop runs once at i=1,
				// reads view index 0 and writes "info2".
				for(int i=1, len=guestViewList.size()+1;i<len;i++){
					View view=guestViewList.get(i-1);
					vo.requestDataMap.put("info"+(len), "uid#" +((EditText)view.findViewById(R.id.user_vip_num)).getText().toString()+
							",uname#"+((EditText)view.findViewById(R.id.user_name_et)).getText().toString()+
							",utype#newidentitycard"+",cardnum#"+
							((EditText)view.findViewById(R.id.et_card)).getText().toString()+
							",tel#"+((EditText)view.findViewById(R.id.user_tel_et)).getText().toString());
				}
			}
			vo.jsonParser=new AffCheckInParser();
			// A null reply or any message other than "success" ends the flow silently; only
			// success stores fitPrice and calls checkIn.
			getDataFromServer(vo, new DataCallback<AffResVo>() {
				@Override
				public void processData(AffResVo data, boolean isSuccess) {
					if(data!=null){
						if("success".equals(data.getMessage())){
							fitPrice=data.getFitPrice();//设置查询到的价格
							checkIn();//开房
						}
					}
					
				}

			}, "post");
			break;
		}
		
		default:
			break;
		}

	}
	
	/**
	 * Sends a GET to a path built from the hotel id, the typed card number and the database URL; a
	 * non-null member record sets isVip and fills name and phone.
	 */
	private Boolean checkVip(){
		RequestVo rv=new RequestVo();
		rv.requestUrl="v4/client/user/"+UserInfo.getInstance().getSubHotel().getDeptid()+"/"+et_vip_number.getText().toString()+"/"
				+UserInfo.getInstance().getDatabaseUrl();
		rv.jsonParser=new UserVipParser();
		getDataFromServer(rv, new DataCallback<VipUserVo>() {

			@Override
			public void processData(VipUserVo data, boolean isSuccess) {
				if(data!=null){
					isVip=true;//是会员
					user_name_et.setText(data.getUname());
					user_tel_et.setText(data.getTel());
				}
			}
		}, "get");
		// The value returned is the field at this moment, not anything the callback above may set
		// afterwards.
		return isVip;
	}
	
	/**
	 * Second step, called only from the newprice success callback, because fitPrice must already
	 * hold the quoted price.
	 */
	private void checkIn(){
		RequestVo vo=new RequestVo();
		vo.requestUrl="v4/client/checkin";
		vo.requestDataMap=new HashMap<String, String>();
		vo.requestDataMap.put("hotelId", UserInfo.getInstance().getSubHotel().getDeptid());
		vo.requestDataMap.put("managerName", UserInfo.getInstance().getUsername());
		vo.requestDataMap.put("gainShift", UserInfo.getInstance().getWorkInfo().getWorkName());
		vo.requestDataMap.put("paymentmethod", "cash");
		vo.requestDataMap.put("privilege", "0");//"优惠"
		vo.requestDataMap.put("livetype","0");//入住类型
		vo.requestDataMap.put("name", "散客入住");
		vo.requestDataMap.put("comefrom", getVipId());//来源
		vo.requestDataMap.put("houseType", room.getRoomname());
		vo.requestDataMap.put("houseamount", "1");
		if(isChange){
			vo.requestDataMap.put("oprice", et_checkin_room_pric.getText().toString());
			vo.requestDataMap.put("isChangePrice", "1");
		}else{
			vo.requestDataMap.put("isChangePrice", "0");
			vo.requestDataMap.put("oprice", fitPrice);
		}
			
		// Debug print of the price actually being sent, either the typed price or fitPrice.
		System.out.println("请求的价格为："+vo.requestDataMap.get("oprice"));
		vo.requestDataMap.put("room", room.getRoomnum());
		vo.requestDataMap.put("sdate", check_in_time.getText().toString());
		vo.requestDataMap.put("edate", check_out_time.getText().toString());
		vo.requestDataMap.put("market", "2");//类型
		vo.requestDataMap.put("security", "0");//担保
		vo.requestDataMap.put("discount", room.getDiscount());
		vo.requestDataMap.put("price", room.getPrice());
		vo.requestDataMap.put("databaseUrl", UserInfo.getInstance().getDatabaseUrl());
		vo.requestDataMap.put("jsppath", UserInfo.getInstance().getSubHotel().getJsppath());
		vo.requestDataMap.put("ordernote", "组单备注");
		// Unlike the quote request, a lone guest's uid here is the raw card-number text, so it is
		// empty for non-members.
		if(isOnlyOne){
			vo.requestDataMap.put("userCount", "1");
			vo.requestDataMap.put("info1","uid#"+et_vip_number.getText().toString()+",uname#"+user_name_et.getText().toString()
					+",utype#newidentitycard,cardnum#"+card_number.getText().toString()+",tel#"+user_tel_et.getText().toString());
		}else{
			vo.requestDataMap.put("userCount", String.valueOf(guestViewList.size()+1));
			vo.requestDataMap.put("info1", "uid#"+et_vip_number.getText().toString()+",uname#"+user_name_et.getText().toString()+
					",utype#newidentitycard,cardnum#"+card_number.getText().toString()+",tel#"+user_tel_et.getText().toString());
			for(int i=1, len=guestViewList.size()+1;i<len;i++){
				View view=guestViewList.get(i-1);
				vo.requestDataMap.put("info"+(len), "uid#" +((EditText)view.findViewById(R.id.user_vip_num)).getText().toString()+
						",uname#"+((EditText)view.findViewById(R.id.user_name_et)).getText().toString()+
						",utype#newidentitycard"+",cardnum#"+
						((EditText)view.findViewById(R.id.et_card)).getText().toString()+
						",tel#"+((EditText)view.findViewById(R.id.user_tel_et)).getText().toString());
			}
		}
		vo.jsonParser=new CheckParser();
		getDataFromServer(vo, new DataCallback<CheckVo>(){
			@Override
			public void processData(CheckVo data, boolean isSuccess) {
				// On success the stay is rebuilt locally as a LivingInfo for the accounts screen;
				// on any other reply the user stays on this screen.
				if(data!=null){
					if("success".equals(data.getMessage())){
						livingInfo=new LivingInfo();
						livingInfo.setHotelId(UserInfo.getInstance().getSubHotel().getDeptid());
						livingInfo.setManagerName(UserInfo.getInstance().getUsername());
						livingInfo.setGainShift(UserInfo.getInstance().getWorkInfo().getWorkName());
						livingInfo.setPaymentMethod("cash");
						livingInfo.setPrivilege(0);
						livingInfo.setLiveType(0);
						// Recorded as 0 locally even though the request sent the id from
						// getVipId().
						livingInfo.setComefrom(0);
						livingInfo.setHouseType(room.getRoomname());
						livingInfo.setHouseAmount(1);
						if(isChange){
							// Float.valueOf throws NumberFormatException on non-numeric text and
							// NullPointerException when fitPrice is null.
							livingInfo.setOprice(Float.valueOf(et_checkin_room_pric.getText().toString()));
						}else{
							livingInfo.setOprice(Float.valueOf(fitPrice));
						}
						livingInfo.setRoomNo(room.getRoomnum());
						livingInfo.setsDate(check_in_time.getText().toString());
						livingInfo.seteDate(check_out_time.getText().toString());
						livingInfo.setMarket(2);
						livingInfo.setSecurity(0);
						livingInfo.setDiscount(Float.valueOf(room.getDiscount()));
						livingInfo.setPrice(Float.valueOf(room.getPrice()));
						livingInfo.setDatabaseUrl(UserInfo.getInstance().getDatabaseUrl());
						livingInfo.setJsppath(UserInfo.getInstance().getSubHotel().getJsppath());
						livingInfo.setOrderNote("组单");
						livingInfo.setGuestList(data.getUserPartInfos());
						// gid must parse as an integer, and the cid comes from the first guest
						// part, so the reply must list at least one guest.
						livingInfo.setGid(Integer.valueOf(data.getGid()));
						livingInfo.setCid(data.getUserPartInfos().get(0).getCid());
						// Hands the stay to AccountsActivity under the "livinginfo" extra, then
						// closes this screen so Back does not return to the filled form.
						startActivity(new Intent(CheckInActivity.this,AccountsActivity.class).putExtra("livinginfo", livingInfo));
						finish();
					}
				}
			}
			
		}, "post");
	}
	
	
	/**
	 * Spinner position indexes ma.getComeF() directly, so the sources array must keep that list's
	 * order. An empty list leaves no valid position and get() throws.
	 */
	private String getVipId(){
		// The id returned here is sent as the "comefrom" field by both the quote and the check-in
		// request.
		return ma.getComeF().get(comeFrom.getSelectedItemPosition()).getId(); 
	}

	@Override
	public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
			int dayOfMonth) {
		if(timeFlg){//当为设置入住日期时
			// Month from the picker is zero-based, hence +1; this unpadded form is used only for
			// the comparison, e.g. month index 2 and day 5 give "-3-5".
			String d=new StringBuilder().append(String.valueOf(year))
					.append("-").append(String.valueOf(monthOfYear+1)).append("-").append(String.valueOf(dayOfMonth)).toString();
			if(StringUtils.compare_date(d, StringUtils.getCurrentDateString())){
				showToast("入住日期不能小于当前日期");
			}else{
				// The four branches zero-pad month and day separately so the stored text is
				// yyyy-MM-dd, e.g. month index 2 and day 5 become "-03-05".
				if(monthOfYear+1<10&&dayOfMonth<10){
					check_in_time.setText(
							new StringBuilder().append(String.valueOf(year))
									.append("-").append("0").append(String.valueOf(monthOfYear+1)).append("-")
									.append("0").append(String.valueOf(dayOfMonth))
									.toString());
				}else if(monthOfYear+1<10){
					check_in_time.setText(
							new StringBuilder().append(String.valueOf(year))
									.append("-").append("0").append(String.valueOf(monthOfYear+1)).append("-")
									.append(String.valueOf(dayOfMonth))
									.toString());
				}else if(dayOfMonth<10){
					check_in_time.setText(
							new StringBuilder().append(String.valueOf(year))
									.append("-").append(String.valueOf(monthOfYear+1)).append("-")
									.append("0").append(String.valueOf(dayOfMonth))
									.toString());
				}else{
					check_in_time.setText(
							new StringBuilder().append(String.valueOf(year))
									.append("-").append(String.valueOf(monthOfYear+1)).append("-")
									.append(String.valueOf(dayOfMonth))
									.toString());
				}
				// Reset only after an accepted check-in date, so a rejected date leaves the picker
				// still targeting check-in.
				timeFlg=false;
			}
		}else{
			
			String s=new StringBuilder().append(String.valueOf(year))
					.append("-").append(String.valueOf(monthOfYear+1)).append("-").append(String.valueOf(dayOfMonth)).toString();
			// Rejects a check-out date that compare_date places before the check-in date;
			// check_out_time then keeps its previous value.
			if(StringUtils.compare_date(s, check_in_time.getText().toString())){
				showToast("离店日期不能小于入住日期");
			}else{
				if(monthOfYear+1<10&&dayOfMonth<10){
					check_out_time.setText(
							new StringBuilder().append(String.valueOf(year))
									.append("-").append("0").append(String.valueOf(monthOfYear+1)).append("-")
									.append("0").append(String.valueOf(dayOfMonth))
									.toString());
				}else if(monthOfYear+1<10){
					check_out_time.setText(
							new StringBuilder().append(String.valueOf(year))
									.append("-").append("0").append(String.valueOf(monthOfYear+1)).append("-")
									.append(String.valueOf(dayOfMonth))
									.toString());
				}else if(dayOfMonth<10){
					check_out_time.setText(
							new StringBuilder().append(String.valueOf(year))
									.append("-").append(String.valueOf(monthOfYear+1)).append("-")
									.append("0").append(String.valueOf(dayOfMonth))
									.toString());
				}else{
					check_out_time.setText(
							new StringBuilder().append(String.valueOf(year))
									.append("-").append(String.valueOf(monthOfYear+1)).append("-")
									.append(String.valueOf(dayOfMonth))
									.toString());
				}
			}
		}
		
	}
}
