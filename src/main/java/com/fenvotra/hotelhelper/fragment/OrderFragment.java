/*
 * Drives a room-booking form: it loads the room types on offer for the current hotel, keeps the
 * check-in and check-out dates and bookable room count in step, and sends a reservation. Booking
 * is a chain of server calls, each started from the previous reply: the book button's checks, then
 * a member lookup in checkVip, then a price query in checkOrder, then the POST in submitOrder. A
 * single date picker serves both date fields, and timeFlg tells onDateSet which field to write.
 * Changing the date or room type asks the server for a new available count, which rebuilds the
 * room-number spinner.
 */
package com.fenvotra.hotelhelper.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.base.BaseFragment;
import com.fenvotra.hotelhelper.parser.AffCheckInParser;
import com.fenvotra.hotelhelper.parser.BookParser;
import com.fenvotra.hotelhelper.parser.BookRoomParser;
import com.fenvotra.hotelhelper.parser.OrderAvailablesParser;
import com.fenvotra.hotelhelper.parser.UserVipParser;
import com.fenvotra.hotelhelper.util.DialogUtils;
import com.fenvotra.hotelhelper.util.StringUtils;
import com.fenvotra.hotelhelper.vo.AffResVo;
import com.fenvotra.hotelhelper.vo.BookRoomType;
import com.fenvotra.hotelhelper.vo.ComefromVo;
import com.fenvotra.hotelhelper.vo.RequestVo;
import com.fenvotra.hotelhelper.vo.UserInfo;
import com.fenvotra.hotelhelper.vo.VipUserVo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Registered as the date picker's callback in onCreateView and as the book button's click
 * listener, so onDateSet and onClick here receive those events.
 */
public class OrderFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener{

	private EditText vip_et,book_person_et,book_tel_et;
	private Button vipBt,book_bt,change_bt,in_set_date,set_date;
	private TextView check_in_time,check_out_time,book_prc;
	private Spinner comeFrom,room_type,keep_times,book_number_sp;
	
	/**
	 * types holds the room type names in the same order as myLists, so a room_type spinner
	 * position also indexes myLists.
	 */
	private String[] comeFromTitles,types,keeptimeStrs;
	
	/**
	 * lists is the last room type reply; null or empty makes the book button refuse to proceed.
	 */
	private List<BookRoomType> lists;
	private List<ComefromVo> comes;
	private List<BookRoomType> myLists;	
	/**
	 * True means the next picked date is for check-in. The check-in triggers set it, and the
	 * check-out triggers and an accepted check-in date clear it.
	 */
	private Boolean timeFlg = false;
	/**
	 * Holds the result of the latest member lookup. It is true only when the reply carried a user
	 * name, and submitOrder reads it to decide whether to send the typed card number or "0" as
	 * uid.
	 */
	private Boolean isVip = false;
	/**
	 * Set by the book button while its member lookup runs: the reply then goes on to checkOrder,
	 * and leaves the name and phone as typed.
	 */
	private Boolean isBook = false;
	/**
	 * Set by the change button and cleared when a room type is picked. While true, submitOrder
	 * sends the typed price with isChangePrice "1" instead of the quoted price.
	 */
	private Boolean isChange=false;
	/**
	 * Price returned by the checkOrder query; submitOrder sends it when the price was not edited.
	 */
	private String fitPrice;
	private LinearLayout ll_in,ll_out;
	private EditText et_checkin_room_pric;
	/**
	 * False until the first availability reply arrives, so that first reply never shows the
	 * not-enough-rooms toast; every later reply of "0" does.
	 */
	private Boolean isToast=false;
	
	//为日历屏幕设置常量值
	public static final String DATEPICKER_TAG= "datepicker";
	/**
	 * Wires the form in order: views and listeners first, then default dates, then init(). init's
	 * reply handler uses book_prc, room_type and book_number_sp, and by then those fields already
	 * hold their views.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.book_layout, container, false);
		
		vipBt = (Button) v.findViewById(R.id.vipBt);
		ll_in = (LinearLayout) v.findViewById(R.id.ll_in);
		ll_out= (LinearLayout) v.findViewById(R.id.ll_out);
		vipBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				checkVip();
			}
		});
		
		vip_et = (EditText) v.findViewById(R.id.vip_et);
		book_person_et = (EditText) v.findViewById(R.id.book_person_et);
		book_tel_et = (EditText) v.findViewById(R.id.book_tel_et);
		
		comeFrom = (Spinner) v.findViewById(R.id.come_from);
		room_type = (Spinner) v.findViewById(R.id.room_type);
		keep_times = (Spinner) v.findViewById(R.id.keep_times);
		
		check_out_time = (TextView) v.findViewById(R.id.check_out_time);
		check_in_time = (TextView) v.findViewById(R.id.check_in_time);
		
		book_number_sp = (Spinner) v.findViewById(R.id.book_number_sp);
		book_prc = (TextView) v.findViewById(R.id.book_prc);
		
		book_bt = (Button) v.findViewById(R.id.book_bt);
		book_bt.setOnClickListener(this);
		
		Calendar calendar = Calendar.getInstance();
		// One picker instance, opened on today's date and shared by all four date triggers below.
		final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
		
		in_set_date = (Button) v.findViewById(R.id.in_set_date);
		in_set_date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicking the check-in button or the ll_in row sets the flag to true before
				// showing the picker, so onDateSet writes check-in. The check-out triggers set it
				// to false. Each trigger limits the picker's years to 1985 through 2028.
				timeFlg = true;
				datePickerDialog.setVibrate(false);//触摸时震动
				datePickerDialog.setYearRange(1985, 2028);//弹出周期
				datePickerDialog.setCloseOnSingleTapDay(false);
				datePickerDialog.show(getActivity().getSupportFragmentManager(), DATEPICKER_TAG);
			}
		});
		ll_in.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				timeFlg = true;
				datePickerDialog.setVibrate(false);//触摸时震动
				datePickerDialog.setYearRange(1985, 2028);//弹出周期
				datePickerDialog.setCloseOnSingleTapDay(false);
				datePickerDialog.show(getActivity().getSupportFragmentManager(), DATEPICKER_TAG);
			}
		});
		
		set_date = (Button) v.findViewById(R.id.set_date);
		set_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timeFlg = false;
				datePickerDialog.setVibrate(false);
				datePickerDialog.setYearRange(1985, 2028);
				datePickerDialog.setCloseOnSingleTapDay(false);
				datePickerDialog.show(getActivity().getSupportFragmentManager(), DATEPICKER_TAG);
			}
		});
		ll_out.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timeFlg = false;
				datePickerDialog.setVibrate(false);
				datePickerDialog.setYearRange(1985, 2028);
				datePickerDialog.setCloseOnSingleTapDay(false);
				datePickerDialog.show(getActivity().getSupportFragmentManager(), DATEPICKER_TAG);
			}
		});
		
		//默认当前日期
		check_in_time.setText(StringUtils.getCurrentDateString());
		
		//离店日期默认为明天
		Calendar cal = Calendar.getInstance();
		// Calendar.add rolls over months and years, so a last-of-month today still gives a valid
		// next day in yyyy-MM-dd form.
		cal.add(Calendar.DATE, 1);
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        check_out_time.setText(format.format(cal.getTime()));
        
		init();
		
		change_bt = (Button) v.findViewById(R.id.change_bt);
		et_checkin_room_pric = (EditText) v.findViewById(R.id.et_checkin_room_pric);
		change_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shows an editable price field pre-filled with the displayed price and hides the
				// button itself. The room type listener undoes this by hiding the field and
				// clearing isChange.
				isChange = true;
				et_checkin_room_pric.setVisibility(View.VISIBLE);
				et_checkin_room_pric.setText(book_prc.getText().toString());
				change_bt.setVisibility(View.GONE);
			}
		});
		
		return v;
	}
	
	/**
	 * Fills the source and hold-time spinners from local data. It then fetches the room types with
	 * a progress dialog and sets up the room type spinner, price and room count from the reply.
	 */
	private void init() {
		
		//初始化comefrom
		comes = ma.getComeF();
		// comeFromTitles[i] is the title of comes.get(i). checkOrder and submitOrder rely on this to map
		// the spinner position back to a comefrom id.
		comeFromTitles = new String[comes.size()];
		for(int i =0;i<comes.size();i++){
			comeFromTitles[i] = comes.get(i).getTitle();
		}
		ArrayAdapter<String>adapter = new ArrayAdapter<String>(getActivity(),R.layout.spiner_item,comeFromTitles);
		comeFrom.setAdapter(adapter);

		// Fixed list of hold times; submitOrder sends the selected entry unchanged as keepTime.
		keeptimeStrs = new String[]{"17:00", "18:00", "19:00", "20:00"};
		ArrayAdapter<String>timeAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spiner_item,keeptimeStrs);
		keep_times.setAdapter(timeAdapter);
		
		RequestVo vo = new RequestVo();
		// Asks for the room types with no dates, keyed by the hotel's dept id and database URL.
		vo.requestUrl = "v4/client/order/available/"+UserInfo.getInstance().getSubHotel().getDeptid()+"/"+UserInfo.getInstance().getDatabaseUrl();
		vo.jsonParser = new BookRoomParser();
		DialogUtils.startProgressDialog(getActivity(), false);
		getDataFrom(vo, new DaCallback<List<BookRoomType>>() {

			@Override
			public void processData(final List<BookRoomType> data, boolean isSuccess) {
				
				DialogUtils.closeProgressDialog();
				if(data!=null){
					
					lists = data;
					if(lists.size()!=0){
						
					
					// Names are copied in reply order, so position i in the room_type spinner
					// matches myLists.get(i), and the listener below relies on that to look up the
					// price.
					types = new String[lists.size()];
					myLists = new LinkedList<BookRoomType>();
					final int brtListSize = lists.size();
					BookRoomType brt;
					LinkedList<String> listTemp = new LinkedList<String>();
					for(int i = 0;i<brtListSize;i++){
						brt = lists.get(i);
						listTemp.add(brt.getHouseType());
						myLists.add(brt);
					}
					types = new String[listTemp.size()];
					types = listTemp.toArray(types);
					
					ArrayAdapter<String>adapter = new ArrayAdapter<String>(getActivity(),R.layout.spiner_item,types);
					room_type.setAdapter(adapter);
					
					if(myLists.size()>0){
						// The first type's available count, parsed as a decimal integer, sizes the
						// room-number spinner. For example, "3" gives entries for 1, 2 and 3
						// rooms, and "0" gives an empty spinner that submitOrder later rejects.
						String[] max = getMaxRoomBook(Integer.valueOf(myLists.get(0).getAvailable()));
						book_number_sp.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spiner_item,max));
						book_prc.setText(myLists.get(0).getPrice());
						
						// The change-price button shows only when the operator's rights string
						// contains "A10"; both branches reset the price display to the first
						// type's price.
						if(UserInfo.getInstance().getOperRightStr().contains("A10")){
							et_checkin_room_pric.setVisibility(View.GONE);
							book_prc.setVisibility(View.VISIBLE);
							book_prc.setText(myLists.get(0).getPrice());
							change_bt.setVisibility(View.VISIBLE);
						}else{
							et_checkin_room_pric.setVisibility(View.GONE);
							book_prc.setVisibility(View.VISIBLE);
							book_prc.setText(myLists.get(0).getPrice());
							change_bt.setVisibility(View.GONE);
						}
						
						//设置监听事件
						room_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> arg0,
									View arg1, int position, long arg3) {
								// Choosing a type shows its price, requests the availability for
								// the current dates, and drops any edited price by hiding the
								// field and clearing isChange.
								book_prc.setText(myLists.get(position).getPrice());
								//选择不同房型是重新获得最大预定间数
								getAvailableRooms(check_in_time.getText().toString(), 
										check_out_time.getText().toString(),
										getRoomTypeId(room_type.getSelectedItem().toString()));
								isChange = false;
								et_checkin_room_pric.setVisibility(View.GONE);
								book_prc.setVisibility(View.VISIBLE);
								if(UserInfo.getInstance().getOperRightStr().contains("A10")){
									change_bt.setVisibility(View.VISIBLE);
								}else{
									change_bt.setVisibility(View.GONE);
								}
							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
								
							}
						});
					}
					else{
						book_number_sp.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spiner_item,types));
					}
				  }
				}
			}
		}, "get");
	}

	//验证会员
	private Boolean checkVip() {

		// The typed card number goes straight into the URL path between the dept id and the
		// database URL.
		RequestVo rv = new RequestVo();
		rv.requestUrl = "v4/client/user/"+UserInfo.getInstance().getSubHotel().getDeptid()+"/"+
				vip_et.getText().toString()+"/"+UserInfo.getInstance().getDatabaseUrl();
		rv.jsonParser = new UserVipParser();
		getDataFrom(rv, new DaCallback<VipUserVo>() {

			@Override
			public void processData(VipUserVo vu, boolean isSuccess) {
				// A reply counts as a member only when it is non-null and carries a user name.
				isVip = vu!=null&&vu.getUname()!=null;
				if(isVip&&!isBook){
					book_person_et.setText(vu.getUname());
					book_tel_et.setText(vu.getTel());
				}
				// When the book button started this lookup, the reply clears isBook and moves on
				// to the price query, whether or not a member was found.
				if(isBook){
					isBook = false;
					checkOrder();
				}
			}
			
			// A failed lookup counts as no member, and a pending booking still continues, so the
			// order goes on with uid "0".
			@Override
			public void processError(String exception, String message) {
				super.processError(exception, message);
				isVip = false;
				if(isBook){
					isBook = false;
					checkOrder();
				}
			}
		}, "get");
		// The lookup runs asynchronously, so this returns isVip as it stood before the reply, and
		// callers here ignore the return value.
		return isVip;
	}
	
	//获取房间可预定最大数
	private String[] getMaxRoomBook(int maxNum) {
		
		// Builds one label per count from 1 to maxNum, each number followed by the room unit
		// character; zero gives an empty array and a negative count throws.
		String[] result = new String[maxNum];
		for(int i = 0;i<maxNum;i++){
			result[i] = String.valueOf(i+1)+"间";
		}
		return result;
	}
	
	/**
	 * Only the book button is handled here; every other view is ignored.
	 */
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.book_bt:
			// Checks run in this order, and the first failure shows a toast and stops. Only when
			// all pass are the member lookup, the price lookup and the order started.
			if(lists==null||lists.size()==0){
				showToast("没有可预定房间");
				return;
			}
			if(!StringUtils.compare_date(check_in_time.getText().toString(),check_out_time.getText().toString())){
				showToast("请选择正确入住离店日期!");
				return;
			}
			if(book_person_et.getText().toString()==null||"".equals(book_person_et.getText().toString())){	
				showToast("用户名不能为空!");
				return;
			}
			if(book_tel_et.getText().toString()==null||"".equals(book_tel_et.getText().toString())){
				showToast("电话号码不能为空!");
				return;
			}
			if(!StringUtils.isMobileNO(book_tel_et.getText().toString())){
				showToast("电话号码格式错误!");
				return;
			}
			
			// isBook tells the lookup reply to go on to checkOrder instead of filling the name and
			// phone fields.
			isBook = true;
			checkVip();
			
			break;
			default :
				break;
		}
	}

	//查询入住房价，成功后提交订单
	private void checkOrder() {
		
		// The source id is taken by spinner position, which matches comes because comeFromTitles
		// was built in the same order.
		String comeId = comes.get(comeFrom.getSelectedItemPosition()).getId();
		RequestVo vo = new RequestVo();
		
		String vips = vip_et.getText().toString();
		
		// With no card number, the literal 0 fills the card segment of the price URL so the path
		// keeps the same number of segments.
		if(!"".equals(vips)&& vips!=null){
			System.out.println("会员卡号不为空："+vip_et.getText().toString());
			vo.requestUrl = "v4/client/newprice/" +
					UserInfo.getInstance().getSubHotel().getDeptid()+"/"+
					getRoomTypeId(room_type.getSelectedItem().toString())+"/"+
					check_in_time.getText().toString()+"/"+
					comeId+"/"+vip_et.getText().toString()+"/"+
					UserInfo.getInstance().getDatabaseUrl();

		}else{
			System.out.println("会员卡号为空");
			vo.requestUrl = "v4/client/newprice/" +
					UserInfo.getInstance().getSubHotel().getDeptid()+"/"+
					getRoomTypeId(room_type.getSelectedItem().toString())+"/"+
					check_in_time.getText().toString() +"/"+
					comeId+"/"+0+"/"+
					UserInfo.getInstance().getDatabaseUrl();
		}

		vo.jsonParser = new AffCheckInParser();		
		getDataFrom(vo, new DaCallback<AffResVo>() {

			@Override
			public void processData(AffResVo ar, boolean isSuccess) {
				
				// The order is sent only when the reply message is exactly "success"; any other
				// message is shown as a toast and the chain stops. A null reply ends it silently.
				if(ar!=null){
					if("success".equals(ar.getMessage())){
						fitPrice = ar.getFitPrice();
						submitOrder();
					}else{
						showToast(ar.getMessage());
					}
				}
			}
		}, "get");
	}

	//提交订单
	private void submitOrder() {
		
		// Builds the reservation form from the current fields. The room type id is resolved from
		// the selected name, and the source id from the spinner position.
		RequestVo vo = new RequestVo();
		vo.requestUrl = "v4/client/order/reserve";
		vo.requestDataMap = new HashMap<String, String>();
		vo.requestDataMap.put("managerName", UserInfo.getInstance().getUsername());
		vo.requestDataMap.put("gainShift", UserInfo.getInstance().getWorkInfo().getWorkName());
		vo.requestDataMap.put("sdate",check_in_time.getText().toString());
		vo.requestDataMap.put("edate", check_out_time.getText().toString());
		vo.requestDataMap.put("hotelId",UserInfo.getInstance().getSubHotel().getDeptid());
		if(isChange){
			vo.requestDataMap.put("price",et_checkin_room_pric.getText().toString());//入住房价
			vo.requestDataMap.put("isChangePrice", "1");//是否改价
		}else{
			vo.requestDataMap.put("price",fitPrice);
			vo.requestDataMap.put("isChangePrice", "0");
		}

		vo.requestDataMap.put("houseTypeId",getRoomTypeId(room_type.getSelectedItem().toString()));
		vo.requestDataMap.put("comefrom",comes.get(comeFrom.getSelectedItemPosition()).getId());
		
		// An empty room-number spinner (no rooms available) stops here with a toast, and nothing
		// is posted.
		if(book_number_sp.getSelectedItem()==null){
			showToast("可预定房间数量不足!");
		}else{
			// Removes the unit character so only the digits are sent, so the label for 2 rooms
			// becomes "2".
			vo.requestDataMap.put("bookNum",book_number_sp.getSelectedItem().toString().replace("间", ""));
			vo.requestDataMap.put("keepTime", keep_times.getSelectedItem().toString());
			// isVip is the reply to the lookup that the book button started for the card as typed.
			if(isVip){
				vo.requestDataMap.put("uid",vip_et.getText().toString());
			}else{
				vo.requestDataMap.put("uid","0");
			}
			vo.requestDataMap.put("bookPerson",book_person_et.getText().toString());
			vo.requestDataMap.put("bookTel", book_tel_et.getText().toString());
			vo.requestDataMap.put("note","");
			vo.requestDataMap.put("databaseUrl", UserInfo.getInstance().getDatabaseUrl());
			
			vo.jsonParser = new BookParser();
			getDataFrom(vo, new DaCallback<String>() {

				@Override
				public void processData(String data, boolean isSuccess) {
					
					if(data!=null){
						// On a "success" reply the hosting activity is closed; any other non-null
						// text is shown as a toast.
						if("success".equals(data)){
							showToast("预订成功!");
							getActivity().finish();
						}else{
							showToast(data);
						}
					}
				}
			}, "post");
		}
	}

	//获得房型ID
	private String getRoomTypeId(String roomtype) {
		
		// Linear search of myLists by display name. It returns the first match's id, so with
		// duplicate names the earlier type wins, and it returns null when no name matches.
		String roomTypeId = null;
		final int roomTypeSize = myLists.size();
		BookRoomType brt;
		for(int i = 0;i<roomTypeSize;i++){
			brt = myLists.get(i);
			if(roomtype.equals(brt.getHouseType())){
				roomTypeId = brt.getHouseTypeId();
				break;
			}
		}
		return roomTypeId;
	}

	/**
	 * Month arrives zero-based, so month+1 is written. The four branches zero-pad the month and
	 * day to two digits, so month 2 with day 5 gives a month part of 03 and a day part of 05. A
	 * rejected check-in restores the previous text and leaves timeFlg set. An accepted one writes
	 * the same text again, pulls check-out forward to match when needed, and clears timeFlg.
	 */
	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
		
		if(timeFlg){
			String checkIn = check_in_time.getText().toString();
			if(month+1<10&&day<10){
				check_in_time.setText(String.valueOf(year)+"-"+"0"+String.valueOf(month+1)+"-"+"0"+String.valueOf(day));
			}else if(month+1<10){
				check_in_time.setText(String.valueOf(year)+"-"+"0"+String.valueOf(month+1)+"-"+String.valueOf(day));
			}else if(day<10){
				check_in_time.setText(String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+"0"+String.valueOf(day));
			}else{
				check_in_time.setText(String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+String.valueOf(day));
			}
			
			//判断入住日期是否小于当前日期
			if(StringUtils.compare_date(check_in_time.getText().toString(),StringUtils.getCurrentDateString())){
				showToast("入住日期不能小于当前日期");
				check_in_time.setText(checkIn);
			}else{
				//重新设置时间显示
				if(month+1<10&&day<10){
					check_in_time.setText(String.valueOf(year)+"-"+"0"+String.valueOf(month+1)+"-"+"0"+String.valueOf(day));
				}else if(month+1<10){
					check_in_time.setText(String.valueOf(year)+"-"+"0"+String.valueOf(month+1)+"-"+String.valueOf(day));
				}else if(day<10){
					check_in_time.setText(String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+"0"+String.valueOf(day));
				}else{
					check_in_time.setText(String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+String.valueOf(day));
				}
				
				//如果入住日前时间大于离店日前，则设置离店时间为入住时间
				if(StringUtils.compare_date(check_out_time.getText().toString(),check_in_time.getText().toString())){
					check_out_time.setText(check_in_time.getText().toString());
				}
				timeFlg = false;
			}
		}else{
			// The check-out candidate is built without zero padding and used only for the
			// comparison. On rejection the field keeps its old value, and on acceptance the padded
			// form is written.
			String checkOut = String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+String.valueOf(day);
			//判断离店日期是否小于入住日前
			if(StringUtils.compare_date(checkOut, check_in_time.getText().toString())){
				showToast("离店日期不能小于入住日期");
			}else{
				if(month+1<10&&day<10){
					check_out_time.setText(String.valueOf(year)+"-"+"0"+String.valueOf(month+1)
							+"-"+"0"+String.valueOf(day));
				}else if(month+1<10){
					check_out_time.setText(String.valueOf(year)+"-"+"0"+String.valueOf(month+1)
							+"-"+String.valueOf(day));
				}else if(day<10){
					check_out_time.setText(String.valueOf(year)+"-"+String.valueOf(month+1)
							+"-"+"0"+String.valueOf(day));
				}else{
					check_out_time.setText(String.valueOf(year)+"-"+String.valueOf(month+1)
							+"-"+String.valueOf(day));
				}
			}
		}
		
		// Availability is refreshed after every pick, including a rejected one, using whatever the
		// fields now show, once a room type is listed.
		if(room_type.getSelectedItem()!=null){
			getAvailableRooms(check_in_time.getText().toString(), 
					check_out_time.getText().toString(),
					getRoomTypeId(room_type.getSelectedItem().toString()));
		}
	}

	/**
	 * Asks for the bookable count of one room type over the given dates. The reply must be a
	 * decimal integer, and it replaces the room-number spinner, which resets its selection.
	 */
	private void getAvailableRooms(String startDate, String endDate,String type) {

		RequestVo vo = new RequestVo();
		vo.requestUrl = "v4/client/order/available/"+startDate+"/"+endDate+"/"+
				UserInfo.getInstance().getSubHotel().getDeptid()
				+"/"+type+"/"+UserInfo.getInstance().getDatabaseUrl();
		vo.jsonParser = new OrderAvailablesParser();
		getDataFrom(vo, new DaCallback<String>() {

			@Override
			public void processData(String data, boolean isSuccess) {
				
				if(data!=null){
					String[] max = getMaxRoomBook(Integer.valueOf(data));
					book_number_sp.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spiner_item,max));
					
					if(isToast){
						if("0".equals(data)){
							showToast("可预订房间数量不足");
						}
					}
					isToast = true;		
				}
			}
		}, "get");
	}

}
