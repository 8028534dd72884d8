/*
 * Lets a signed-in user pick a hotel from a city-grouped list, log in to that hotel, choose a
 * shift and, when the hotel requires it, confirm with a verification code fetched from the server.
 * processLogic loads the list with the stored credentials. Tapping a hotel runs login(), whose
 * success starts getWorkInfo(), whose result opens the shift dialog from createDialog(). The
 * chosen hotel, the shift list and the received code live in fields shared across these callbacks,
 * so that order must hold. Dialog buttons are routed to onClickEvent, and mHandler drives the
 * resend countdown.
 */
package com.fenvotra.hotelhelper.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.adapter.SelsectAddressAdapter;
import com.fenvotra.hotelhelper.base.BaseActivity;
import com.fenvotra.hotelhelper.parser.CityParser;
import com.fenvotra.hotelhelper.parser.EmpowerNumber;
import com.fenvotra.hotelhelper.parser.LoginParser;
import com.fenvotra.hotelhelper.parser.WorkInfoParser;
import com.fenvotra.hotelhelper.util.CommonUtil;
import com.fenvotra.hotelhelper.util.DialogUtils;
import com.fenvotra.hotelhelper.vo.CityVo;
import com.fenvotra.hotelhelper.vo.Hotel;
import com.fenvotra.hotelhelper.vo.RequestVo;
import com.fenvotra.hotelhelper.vo.UserInfo;
import com.fenvotra.hotelhelper.vo.WorkInfo;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("deprecation")
public class SelectCityActivity extends BaseActivity {
	
	private ExpandableListView list;
	private List<CityVo> lists;
	private SelsectAddressAdapter adapter;
	/**
	 * Shift start times shown as dialog items, index-aligned with workLists so a picked position
	 * maps straight back to its WorkInfo.
	 */
	private String[] workArr;
	private WorkInfo workInfo;
	private Hotel hotel;
	private List<WorkInfo> workLists;
	private AlertDialog.Builder builder;
	private Dialog dialog;
	private View dialogView;
	private TextView phone_number;
	private Button get_number_bt;
	private EditText et_input_number;
	private Button aff_login_bt,bt_cancel;
	/**
	 * Seconds left before the code button is enabled again.
	 */
	private int time;
	private Handler mHandler;
	/**
	 * Code returned by the server; null means no code has been received for the current hotel.
	 */
	private String number;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.select_city_layout);
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void findViewById() {
		list=(ExpandableListView) findViewById(R.id.city_hotel_list);
		// Each message 1 lowers time by one and, while time is still positive, shows the remaining
		// seconds and schedules the next message a second later; a chain started at 60 restores
		// the button after 60 ticks.
		mHandler = new Handler(){
			 @Override  
		        public void handleMessage(Message msg){
				 switch (msg.what) {
					case 1:
						time--;						//倒计时
						if(time==0){
							get_number_bt.setText("获取验证码");
							get_number_bt.setClickable(true);
						}else if(time>=0){
							get_number_bt.setClickable(false);
							get_number_bt.setText(time+"s后重新获取");
							mHandler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									mHandler.sendEmptyMessage(1);
								}
							}, 1000);
						}
						break;
					default:
						break;}}};
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
			case R.id.get_number_bt:
				// A code can only be requested when the hotel has an authorisation phone set.
				if(hotel.getApp_authphone()!=null&&!"".equals(hotel.getApp_authphone())){
					RequestVo vo = new RequestVo();
					// The path combines the hotel's dept id, the employee id stored by login(),
					// and the hotel's database URL.
					vo.requestUrl="v4/client/auth/code/"+hotel.getDeptid() + "/" + UserInfo.getInstance().getEmpid() + "/"+hotel.getDatabaseUrl();
					vo.jsonParser=new EmpowerNumber();
					getDataFromServer(vo, new DataCallback<String>() {

						@Override
						public void processData(String data, boolean isSuccess) {
							if(data!=null){
								number=data;
							}
						}
					},"get");
					get_number_bt.setClickable(false);
					time=60;				//设置倒计时时间  
					get_number_bt.setText(time+"s后重新获取");
					// Drops any pending tick from an earlier countdown; without it a second tap
					// would run two chains and the timer would fall two seconds per second.
					mHandler.removeCallbacksAndMessages(null);
					mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							mHandler.sendEmptyMessage(1);
						}
					}, 1000);			
					
				}else{
					showToast("请先设置验证手机号码!");
				}
				
				break;
			case R.id.aff_login_bt:
				// Confirming needs a received code, and the typed text must equal it exactly.
				if(number==null){
					showToast("请获取验证码后重试!");
				}else{
					if(et_input_number.getText().toString()==null||"".equals(et_input_number.getText().toString())){
						showToast("请输入验证码");
					}else{
						if(number.equals(et_input_number.getText().toString())){
							Intent intent = new Intent();  
							intent.setClass(context,SlidingActivity.class);  
							startActivity(intent);  
				            // Closes the code dialog held in the field before leaving for the main
				            // screen.
				            dialog.dismiss();
				            finish();
						}else{
							showToast("验证码错误");
						}
					}
				}
				
				
				break;
			case R.id.bt_cancel:
				dialog.dismiss();
				break;
			default:
				break;
		}
	}

	@Override
	protected void processLogic() {
		 RequestVo vo = new RequestVo();	
		 vo.requestUrl="v4/client/login/chain/gainHotelShift";
		 vo.requestDataMap = new HashMap<String, String>();
		 vo.requestDataMap.put("username", UserInfo.getInstance().getInputname());
		 vo.requestDataMap.put("password", UserInfo.getInstance().getPassword());
		 vo.jsonParser=new CityParser();
		 System.out.println("用户名："+UserInfo.getInstance().getInputname());
		 getDataFromServer(vo, new DataCallback<List<CityVo>>() {

			@Override
			public void processData(List<CityVo> data, boolean isSuccess) {
				if(data!=null){
					lists=data;
					adapter=new SelsectAddressAdapter(context, lists);
					list.setAdapter(adapter);
					
					list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
						
						@Override
						public boolean onChildClick(ExpandableListView parent, View v,
								int groupPosition, int childPosition, long id) {
							if(lists!=null){
								// This is an identity check, so tapping the same hotel again keeps
								// the code already received.
								if(lists.get(groupPosition).getDepts().get(childPosition)!=hotel){
									number=null;	//另一酒店的验证码不能用于授权
								}
								 hotel=lists.get(groupPosition).getDepts().get(childPosition);
								UserInfo.getInstance().setJsppath(hotel.getJsppath());
								UserInfo.getInstance().setDatabaseUrl(hotel.getDatabaseUrl());
								login();
							}
							return false;
						}
					});
				}
			}
		},"post");
	}

	private void getWorkInfo(String deptid,String database) {
		RequestVo vo = new RequestVo();	
		// Uses the username set in login()'s callback, so this request must come after a
		// successful login.
		vo.requestUrl="v4/client/login/gainShift/"+deptid+"/"+UserInfo.getInstance().getUsername()+"/"+database;
		vo.jsonParser=new WorkInfoParser();
		DialogUtils.startProgressDialog(this, false);
		getDataFromServer(vo, new DataCallback<List<WorkInfo>>() {

			@Override
			public void processData(List<WorkInfo> data, boolean isSuccess) {
				DialogUtils.closeProgressDialog();
				if(data!=null){
					workLists=data;
					createWorkArr(workLists);
					createDialog();
				}
			}
		},"get");
	}
	
	/**
	 * Keeps position i of workArr matched to position i of the list, which the shift dialog's
	 * index relies on.
	 */
	private void createWorkArr(List<WorkInfo> workInfoList) {
        int length = workInfoList.size();
		workArr = new String[length];
        for (int i = 0;i<length;i++) {
        	workArr[i]=workInfoList.get(i).getStartTime();
        }
	}
	
	private void createDialog(){
		new AlertDialog.Builder(this)
		.setTitle("班次")
		.setSingleChoiceItems(workArr,
				-1, new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						
						workInfo = workLists.get(which);
						
						UserInfo.getInstance().setSubHotel(hotel);
						UserInfo.getInstance().setWorkInfo(workInfo);
						CommonUtil.saveSettingValue(context, "config", "hotelName", hotel.getDeptname());
						// isShow becomes "0" only when there is exactly one city holding exactly
						// one hotel; one city with two hotels, or two cities, gives "1".
						if(lists.size()==1&&lists.get(0).getDepts().size()==1){
							CommonUtil.saveSettingValue(context, "config", "isShow","0" );
						}else {
							CommonUtil.saveSettingValue(context, "config", "isShow","1");
						}
						// Here dialog is the click's DialogInterface parameter, which shadows the
						// field, so this closes the shift dialog.
						dialog.dismiss();
						
						// Any authority value other than "0" leads to the code dialog.
						if("0".equals(hotel.getApp_authority())){
							//不需要授权
							startActivity(new Intent(SelectCityActivity.this, SlidingActivity.class));
							finish();
						}else{
							createInputNumberDialog();
						}
					}
				}).show();
	}
	
	@Override
	protected void setListener() {
		
	}
	
	private void createInputNumberDialog(){
		dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_login, null);
		// Authority "1" asks for the supervisor's phone; every other value reaches this dialog
		// asking for the user's own phone.
		if("1".equals(hotel.getApp_authority())){
			builder = new AlertDialog.Builder(this)
			.setTitle("需主管手机授权                  ")
			.setIcon(android.R.drawable.ic_dialog_info)
			.setView(dialogView);
		}else{
			builder = new AlertDialog.Builder(this)
			.setTitle("需本人手机授权                  ")
			.setIcon(android.R.drawable.ic_dialog_info)
			.setView(dialogView);
		}
		// The buttons are looked up after showing, and each new dialog replaces the field
		// references that onClickEvent and mHandler use.
		dialog=builder.show();
		get_number_bt=(Button) dialogView.findViewById(R.id.get_number_bt);
		et_input_number=(EditText) dialogView.findViewById(R.id.et_input_number);
		aff_login_bt=(Button) dialogView.findViewById(R.id.aff_login_bt);
		bt_cancel=(Button) dialogView.findViewById(R.id.bt_cancel);
		// Registering this activity as listener sends the dialog's taps to onClickEvent.
		aff_login_bt.setOnClickListener(SelectCityActivity.this);
		bt_cancel.setOnClickListener(SelectCityActivity.this);
		get_number_bt.setOnClickListener(SelectCityActivity.this);
		phone_number=(TextView) dialogView.findViewById(R.id.phone_number);
		if(hotel.getApp_authphone()!=null&&!"".equals(hotel.getApp_authphone())){
			// Keeps the first three characters and everything from the eighth on; an 11-character
			// number shows characters 1–3, then four asterisks, then characters 8–11.
			phone_number.setText("授权手机："+hotel.getApp_authphone().substring(0,3)+"****"+hotel.getApp_authphone().substring(7,hotel.getApp_authphone().length()));
		}else{
			phone_number.setText("授权手机：");
		}
	}
	
	private void login() {
		 RequestVo vo = new RequestVo();	
		 vo.requestUrl="v4/client/login/chain";
		 vo.requestDataMap = new HashMap<String, String>();
		 vo.requestDataMap.put("username", UserInfo.getInstance().getInputname());
		 vo.requestDataMap.put("password", UserInfo.getInstance().getPassword());
		 vo.requestDataMap.put("hotelId", hotel.getDeptid());
		 vo.requestDataMap.put("databaseUrl", hotel.getDatabaseUrl());
		 vo.jsonParser=new LoginParser();
		 DialogUtils.startProgressDialog(this, false);
		 // On success the employee fields are copied into the shared UserInfo, where the code
		 // request later reads empid.
		 getDataFromServer(vo, new DataCallback<UserInfo>() {

			@Override
			public void processData(UserInfo data, boolean isSuccess) {
				DialogUtils.closeProgressDialog();
				if(data!=null){
					UserInfo.getInstance().setEmpid(data.getEmpid());
					UserInfo.getInstance().setEmpname(data.getEmpname());
					UserInfo.getInstance().setUsername(data.getUsername());
					getWorkInfo(hotel.getDeptid(),hotel.getDatabaseUrl());
				}
			}
		},"post");
	}

}
