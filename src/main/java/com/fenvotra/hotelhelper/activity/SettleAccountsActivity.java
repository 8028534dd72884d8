/*
 * Shows a room's pre-checkout totals, then lets staff check out the room, open its bill or account
 * screens, or extend a guest's stay. On each start, processLogic reads the room and run type from
 * the Intent and loads a SettleAccount from the server. That load fills the adapter and the three
 * totals and stores the result in sa, which the submit path later reads. Checkout goes to one of
 * two endpoints depending on runtype, which the server response overwrites. Stay extension is a
 * chain: the adapter calls onTime with the current departure date, the picker calls onDateSet, and
 * a successful request reloads the totals.
 */
package com.fenvotra.hotelhelper.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.adapter.SettleAdapter;
import com.fenvotra.hotelhelper.base.BaseActivity;
import com.fenvotra.hotelhelper.parser.AffBookParser;
import com.fenvotra.hotelhelper.parser.RoleParser;
import com.fenvotra.hotelhelper.parser.SettleParser;
import com.fenvotra.hotelhelper.util.DialogUtils;
import com.fenvotra.hotelhelper.util.StringUtils;
import com.fenvotra.hotelhelper.vo.CheckOutResVo;
import com.fenvotra.hotelhelper.vo.RequestVo;
import com.fenvotra.hotelhelper.vo.Room;
import com.fenvotra.hotelhelper.vo.SettleAccount;
import com.fenvotra.hotelhelper.vo.UserInfo;
import com.fenvotra.hotelhelper.widget.MyListView;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 结账
 * */
public class SettleAccountsActivity extends BaseActivity implements SettleAdapter.continuedListenter, DatePickerDialog.OnDateSetListener, SettleAdapter.selectPostion {

	private RelativeLayout back_button;
	private MyListView settle_users_list;
	private TextView consumption_tv;
	private TextView alread_pay_tv;
	private TextView should_pay_tv;
	/**
	 * Taken from the Intent extras, and taken again on every processLogic call.
	 */
	private Room room;
	/**
	 * Set to "1" when the loaded account has exactly one user, otherwise "0"; passed to
	 * BillActivity under the key "f".
	 */
	private String singleUserFlag;
	/**
	 * The Intent value is replaced by the server's value once the account loads; "0" selects the
	 * checkout_sf endpoint on submit.
	 */
	private String runtype;
	private SettleAdapter adapter;
	private TextView right_button;
	/**
	 * When its flag is not "0", submit opens CheckInRoomPriceActivity instead of checking out.
	 */
	private CheckOutResVo res;
	private TextView need_pay_settle;
	/**
	 * Fragment tag under which the date picker dialog is shown.
	 */
	public static final String DATEPICKER_TAG = "datepicker";
	/** 续住提交前选取时间 */
	private String selectTime;
	/** 续住房间的离店日期 */
	private String endTime;
	private String roomNumber;
	/**
	 * Null until the first pre-checkout request returns; the accrual checkout reads its amounts
	 * and custAccount from here.
	 */
	private SettleAccount sa;
	/**
	 * -1 means no row has been reported through isSelect yet.
	 */
	private int selectPosition=-1;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.settle_accounts_layout);
		room = (Room) this.getIntent().getExtras().get("roominfo");
		runtype = this.getIntent().getExtras().getString("runtype");
		res = (CheckOutResVo)this.getIntent().getSerializableExtra("rpResult");
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not only on create, so the totals are fetched again each time this
		// screen becomes visible.
		processLogic();
		// A room change stored in ma replaces the room number and is reset to "0", so it is
		// applied only once.
		if(!"0".equals(ma.getChangeRoom())){
			room.setRoomnum(ma.getChangeRoom());
			ma.setChangeRoom("0");
		}
		
	}
	@Override
	protected void findViewById() {
		settle_users_list = (MyListView) findViewById(R.id.settle_users_list);
		back_button = (RelativeLayout) findViewById(R.id.back_button);
		consumption_tv = (TextView) findViewById(R.id.consumption_tv);
		alread_pay_tv = (TextView) findViewById(R.id.alread_pay_tv);
		should_pay_tv = (TextView) findViewById(R.id.should_pay_tv);
		right_button = (TextView) findViewById(R.id.right_button);
		right_button.setOnClickListener(this);
		findViewById(R.id.btn_settle_accounts_submit).setOnClickListener(this);
		findViewById(R.id.btn_settle_accounts_bill).setOnClickListener(this);
		back_button.setOnClickListener(this);
		need_pay_settle = (TextView)findViewById(R.id.need_pay_settle);
		
	}
	@Override
	protected void setListener() {
	}
	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.back_button: {
			this.finish();
			break;
		}
		case R.id.right_button: {
			startActivity(new Intent(SettleAccountsActivity.this, AccountsActivity.class).putExtra("roominfo", room).putExtra("runtype", runtype));
			break;
		}
		case R.id.btn_settle_accounts_submit: {
			// The checks run in order: group rooms and transfer rooms are refused with a toast
			// before res is looked at, and only a res flag of "0" reaches the actual checkout.
			if (!"0".equals(room.getIsGroup())) {
				showToast("暂不支持团队结账功能");
				return;
			} else if (!"0".equals(room.getIsTrasfer())) {
				showToast("暂不支持挂账房间结账");
				return;
			}else if(!"0".equals(res.getFlag())){
				// Hands the room, res and the loaded sa to the price screen and closes this one
				// instead of checking out here.
				Intent intent = new Intent();
				intent.setClass(context, CheckInRoomPriceActivity.class);
				intent.putExtra("roominfo", room);
				intent.putExtra("rpResult", res);
				intent.putExtra("sa", sa);
				startActivity(intent);
				this.finish();
				break;
			} else {
				// runtype here is the value from the last server load, not the one from the
				// Intent.
				if ("0".equals(runtype)) {
					setSAValue();
					System.out.println("收付");
					break;
				} else {
					System.out.println("权责");
					RequestVo vo = new RequestVo();
					vo.requestUrl = "v4/client/account/checkout";
					vo.requestDataMap = new HashMap<String, String>();
					vo.requestDataMap.put("hotelId", UserInfo.getInstance().getSubHotel().getDeptid());
					vo.requestDataMap.put("gainShift", UserInfo.getInstance().getWorkInfo().getWorkName());
					vo.requestDataMap.put("managerName", UserInfo.getInstance().getUsername());
					vo.requestDataMap.put("invoiceflag", sa.getInvoiceflag());
					vo.requestDataMap.put("dmoney", sa.getDmoney());
					vo.requestDataMap.put("cmoney", sa.getCmoney());
					vo.requestDataMap.put("balance", sa.getBalance());
					// Always a full checkout; this screen never sends a partial one.
					vo.requestDataMap.put("part", "false");// 是否为部分结账 false/true
					vo.requestDataMap.put("flag", sa.getFlag());
					vo.requestDataMap.put("gid", room.getGid());// 客人guid
					vo.requestDataMap.put("room", room.getRoomnum());
					vo.requestDataMap.put("projectId", sa.getCustAccount().getProjectid());
					vo.requestDataMap.put("projectName", sa.getCustAccount().getProjectname());
					vo.requestDataMap.put("remark", sa.getCustAccount().getRemark());
					vo.requestDataMap.put("amount", sa.getCustAccount().getAmount());
					vo.requestDataMap.put("cid", sa.getCustAccount().getCid());
					vo.requestDataMap.put("price", sa.getCustAccount().getPrice());
					// Computed with BigDecimal from the two strings so the decimal digits are
					// exact; for example price "128.5" and amount "2" give "257.0". A value that
					// is not a valid number makes the BigDecimal constructor throw.
					vo.requestDataMap.put("money", new BigDecimal(sa.getCustAccount().getPrice()).multiply(new BigDecimal(sa.getCustAccount().getAmount())).toPlainString());
					vo.requestDataMap.put("databaseUrl", UserInfo.getInstance().getDatabaseUrl());
					vo.jsonParser = new RoleParser();
					// RoleParser yields the string "success" on success; any other non-null string
					// is shown to the user as the error, and a null result shows nothing.
					getDataFromServer(vo, new DataCallback<String>() {
						@Override
						public void processData(String data, boolean isSuccess) {
							if (data != null) {
								if ("success".equals(data)) {
									showToast("结账成功!");
									SettleAccountsActivity.this.finish();
								}else{
									showToast(data);
								}
							}
						}
					}, "post");
				}
				break;
			}
		}
		case R.id.btn_settle_accounts_bill: {
			Intent intent = new Intent();
			intent.setClass(context, BillActivity.class);
			intent.putExtra("gid", room.getGid());
			intent.putExtra("roomNumber", room.getRoomnum());
			intent.putExtra("roomType", room.getRoomname());
			intent.putExtra("oprice", room.getOprice());
			intent.putExtra("cid", room.getCid());
			intent.putExtra("f", singleUserFlag);
			intent.putExtra("returnType", runtype);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Cash-basis checkout: unlike the accrual path it sends only the hotel, shift, manager, guest
	 * id and database URL, with none of the amounts from sa.
	 */
	private void setSAValue() {
		RequestVo vo = new RequestVo();
		vo.requestUrl = "v4/client/account/checkout_sf";
		vo.requestDataMap = new HashMap<String, String>();
		vo.requestDataMap.put("hotelId", UserInfo.getInstance().getSubHotel().getDeptid());
		vo.requestDataMap.put("gainShift", UserInfo.getInstance().getWorkInfo().getWorkName());
		vo.requestDataMap.put("managerName", UserInfo.getInstance().getUsername());
		vo.requestDataMap.put("gid", String.valueOf(room.getGid()));// 客人guid
		vo.requestDataMap.put("databaseUrl", UserInfo.getInstance().getDatabaseUrl());
		vo.jsonParser = new RoleParser();
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String data, boolean isSuccess) {
				if (data != null) {
					if ("success".equals(data)) {
						showToast("结账成功！");
						SettleAccountsActivity.this.finish();
					}else{
						showToast(data);
					}
				}
			}
		}, "post");
	}
	@Override
	protected void processLogic() {
		room = (Room) this.getIntent().getSerializableExtra("roominfo");
		runtype = this.getIntent().getExtras().getString("runtype");

		RequestVo vo = new RequestVo();
		// The guest id, hotel department id and database URL go into the URL path, so this is a
		// GET with no form data.
		vo.requestUrl = "v4/client/account/pre/" + room.getGid() + "/" + UserInfo.getInstance().getSubHotel().getDeptid() + "/" + UserInfo.getInstance().getDatabaseUrl();
		vo.jsonParser = new SettleParser();
		// The progress dialog is not cancelable and is closed at the start of the callback,
		// whatever the result.
		DialogUtils.startProgressDialog(this, false);
		getDataFromServer(vo, new DataCallback<SettleAccount>() {
			@Override
			public void processData(SettleAccount data, boolean isSuccess) {
				DialogUtils.closeProgressDialog();
				if (data != null) {
					if(data.getUsers().size()==1){
						singleUserFlag="1";
					}else{
						singleUserFlag="0";
					}
					sa = data;
					runtype = data.getRuntype();
					// The adapter is created once and later refreshed in place, so the list's
					// selection state survives reloads after a stay extension.
					if (adapter == null) {
						adapter = new SettleAdapter(SettleAccountsActivity.this, data.getUsers());
					} else {
						adapter.updateWithNewData(data.getUsers());
					}
					settle_users_list.setAdapter(adapter);
					settle_users_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong) {
							// A tap only moves the adapter's highlight; selectPosition is updated
							// separately through isSelect.
							adapter.setSelectPosition(position);
							adapter.notifyDataSetChanged();
						}
					});
					consumption_tv.setText("￥" + data.getDmoney());// 消费
					alread_pay_tv.setText("￥" + data.getCmoney());// 收款
					should_pay_tv.setText("￥" + data.getBalance());// 结余
					// The balance string is parsed as a double: above zero the label reads as
					// amount due, while zero or below reads as change.
					if(Double.valueOf(data.getBalance())>0){
						need_pay_settle.setText("应收");
					}else{
						need_pay_settle.setText("找零");
					}
				}
			}
		}, "get");
	}

	@Override
	public void onTime(String time, String room_number) {
		endTime = time;
		this.roomNumber = room_number;
		Calendar calendar = Calendar.getInstance();
		// The picker opens on today's date.
		DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
		datePickerDialog.setVibrate(false);
		datePickerDialog.setYearRange(1985, 2028);
		datePickerDialog.setCloseOnSingleTapDay(false);
		datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
	}
	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
		// The picker's month is zero-based, so one is added, and month and day are zero-padded to
		// two digits; for example month index 8 with day 12 gives "-09-12".
		if(month+1<10&&day<10){
			selectTime = String.valueOf(year)+"-"+"0"+String.valueOf(month+1)+"-"+"0"+String.valueOf(day);
		}else if(month+1<10){
			selectTime = String.valueOf(year)+"-"+"0"+String.valueOf(month+1)+"-"+String.valueOf(day);
		}else if(day<10){
			selectTime = String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+"0"+String.valueOf(day);
		}else{
			selectTime = String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+String.valueOf(day);
		}

		// When StringUtils.compare_date returns true for the chosen date against the current
		// departure date, nothing is sent and a toast refuses the date.
		if(StringUtils.compare_date(selectTime, endTime)){
			showToast("续住日期不能小于离店日期");
		}else{
			RequestVo vo = new RequestVo();
			vo.requestUrl = "v4/client/continuelive";
			vo.requestDataMap = new HashMap<String, String>();
			vo.requestDataMap.put("hotelId", UserInfo.getInstance().getSubHotel().getDeptid());
			vo.requestDataMap.put("managerName", UserInfo.getInstance().getUsername());
			vo.requestDataMap.put("databaseUrl", UserInfo.getInstance().getDatabaseUrl());
			vo.requestDataMap.put("roomNum", roomNumber);
			vo.requestDataMap.put("endDate", endTime);
			vo.requestDataMap.put("continuedDate", selectTime);
			vo.jsonParser = new AffBookParser();
			getDataFromServer(vo, new DataCallback<String>() {
				@Override
				public void processData(String data, boolean isSuccess) {
					if (data != null) {
						if("success".equals(data)){
							// Reloads the settlement data so the totals reflect the longer stay.
							processLogic();
							showToast("续住成功");
						}else{
							showToast(data);
						}
					}
				}
			}, "post");
		}
	
	}
	@Override
	public void isSelect(int position) {
		selectPosition = position;
		System.out.println("选中房间号："+sa.getUsers().get(selectPosition).getRoomnum());
	}
}
