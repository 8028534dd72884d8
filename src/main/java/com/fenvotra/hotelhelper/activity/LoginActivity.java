/*
 * Runs the login screen and its forgotten-password dialog. The login button checks that both
 * fields are filled in. It then posts the credentials and, on a non-null UserInfo, fills the
 * UserInfo singleton and moves on to SelectCityActivity. The forgot-password link builds a dialog
 * whose buttons share onClickEvent with the screen's own links. Requesting a code starts a
 * 60-second lockout, counted down by mHandler through repeated what=1 messages that read and write
 * the shared time field. Reset then posts the phone number and code.
 */
package com.fenvotra.hotelhelper.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.base.BaseActivity;
import com.fenvotra.hotelhelper.parser.AffBookParser;
import com.fenvotra.hotelhelper.parser.LoginParser;
import com.fenvotra.hotelhelper.util.DialogUtils;
import com.fenvotra.hotelhelper.vo.RequestVo;
import com.fenvotra.hotelhelper.vo.UserInfo;

import java.util.HashMap;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseActivity {
	private String name;// 姓名
	private String password;// 密码
	private Button login_bt;// 登陆
	private EditText user_name_et;// 用户名
	private TextView forget_password_tv;
	private TextView regist_tv;
	private EditText user_password;// 密码
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.login_layout);// 设置布局
		// Besides the layout, this starts the Umeng update check, refreshes online analytics
		// config, turns off analytics encryption and enables push delivery.
		UmengUpdateAgent.update(context);
		MobclickAgent.updateOnlineConfig(context);
		AnalyticsConfig.enableEncrypt(false);
		PushAgent mPushAgent=PushAgent.getInstance(context);
        mPushAgent.enable();
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void findViewById() {
		user_name_et = (EditText) findViewById(R.id.user_name_et);
		user_password = (EditText) findViewById(R.id.user_password);
		login_bt = (Button) findViewById(R.id.login_bt);
		forget_password_tv = (TextView) findViewById(R.id.forget_password_tv);
		regist_tv = (TextView) findViewById(R.id.regist_tv);
		forget_password_tv.setOnClickListener(this);
		regist_tv.setOnClickListener(this);
		// The handler only reacts to what=1. Each message ticks the shared time counter down and,
		// while time stays above zero, schedules the next message one second later.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				
				switch (msg.what) {
				case 1:
					// Example: after a code is sent, time is 60. The first message makes it 59 and
					// shows "59s". Ticks continue until time reaches 0, when the button text goes
					// back and the button becomes clickable again. No further message is queued,
					// so the chain stops.
					time--;
					if (time>=0) {
						if (time==0) {
							get_number_bt.setText("获取验证码");
							get_number_bt.setClickable(true);
						}else{
							get_number_bt.setClickable(false);
							get_number_bt.setText(String.valueOf(time)+"s");
							 mHandler.postDelayed(new Runnable() {
							        public void run() {
							        	mHandler.sendEmptyMessage(1);
							        }
							    }, 1000);
						}
					}
					break;
				}
			}
		};
	}
	
	private Button ref_bt;
	private Button bt_cancel;
	private EditText et_phone_number;
	private EditText et_input_number;
	private Dialog dialog;
	private View dialogView;
	private Button get_number_bt;
	private int time;
	private Handler mHandler;
	private AlertDialog.Builder builder;
	/**
	 * Each call inflates a fresh dialog and overwrites the view fields and dialog. Later clicks
	 * and countdown ticks therefore act on the most recently opened dialog. All three of its
	 * buttons use the activity as their listener, so onClickEvent handles them by id.
	 */
	private void createInputNumberDialog(){
	    dialogView = LayoutInflater.from(this).inflate(R.layout.forget_password_dialog,null);
		ref_bt = (Button) dialogView.findViewById(R.id.ref_bt);
		bt_cancel = (Button) dialogView.findViewById(R.id.bt_cancel);
		et_phone_number = (EditText) dialogView.findViewById(R.id.et_phone_number);
		et_input_number = (EditText) dialogView.findViewById(R.id.et_input_number);
		get_number_bt = (Button) dialogView.findViewById(R.id.get_number_bt);
		bt_cancel.setOnClickListener(this);
		ref_bt.setOnClickListener(this);
		get_number_bt.setOnClickListener(this);
		 builder=new AlertDialog.Builder(this).setTitle("重置密码                                 ") 
				 .setIcon(android.R.drawable.ic_dialog_info) 
				 .setView(dialogView); 
		 dialog = builder.show();
	}

	@Override
	protected void setListener() {
		login_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both values are stored in fields rather than locals because the login callback
				// reads them again to fill UserInfo.
				name = user_name_et.getText().toString();
				password = user_password.getText().toString();
				if ("".equals(name) || name == null) {
					showToast("用户名不能为空.");
				} else if ("".equals(password) || password == null) {
					showToast("密码不能为空.");
				} else {
					login(name, password);
				}
			}
		});
	}

	@Override
	protected void processLogic() {
	}

	/**
	 * Back closes the screen and consumes the event. Any other key returns false without calling
	 * the superclass.
	 */
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        boolean flag = false;  
        if(keyCode == KeyEvent.KEYCODE_BACK){//distinguish the click of back button  
        	finish();
            flag = true;  
        }  
        return flag;  
    }
	
	// 登陆
	private void login(String username, String pwd) {
		// Posts the credentials as form fields, and LoginParser turns the reply into a UserInfo.
		// The progress dialog opened here is closed when the callback runs.
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "v4/client/login/chain";
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("username", username);
		requestVo.requestDataMap.put("password", pwd);
		requestVo.jsonParser = new LoginParser();
		DialogUtils.startProgressDialog(this, false);
		getDataFromServer(requestVo, new DataCallback<UserInfo>() {
			@Override
			public void processData(UserInfo data, boolean notice) {
				DialogUtils.closeProgressDialog();
				// Only a non-null result counts as success. The input name and password come from
				// the fields set by the click handler, which hold the same values passed in here.
				if (data != null) {
					UserInfo.getInstance().setEmpid(data.getEmpid());
					UserInfo.getInstance().setEmpname(data.getEmpname());
					UserInfo.getInstance().setInputname(name);
					UserInfo.getInstance().setPassword(password);
					Intent intent = new Intent();
					intent.setClass(context, SelectCityActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}, "post");
	}
	
	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.get_number_bt:
				// The phone number is placed directly in the URL path, so an empty value is
				// rejected before any request is sent.
				if (et_phone_number.getText().toString()!= null && !"".equals( et_phone_number.getText().toString())) {
					RequestVo requestVo = new RequestVo();
					requestVo.requestUrl = "v4/client/findoutpwd/sendverifycode/" + et_phone_number.getText().toString();
					requestVo.jsonParser = new AffBookParser();
					DialogUtils.startProgressDialog(this, false);
					getDataFromServer(requestVo, new DataCallback<String>() {
						@Override
						public void processData(String data, boolean notice) {
							DialogUtils.closeProgressDialog();
							 if (data!= null) {
								// The parsed reply is the literal "success" on success. Any other
								// non-null string is shown to the user as the error message.
								if ("success".equals(data)) {
									showToast("验证码发送成功");
									get_number_bt.setClickable(false);
									// Starts the 60-second lockout that the handler counts down, in
									// place of a countdown still running from an earlier code.
									time = 60;
									get_number_bt.setText(String.valueOf(time)+"s");
									mHandler.removeCallbacksAndMessages(null);
									 mHandler.postDelayed(new Runnable() {
									        public void run() {
									        	mHandler.sendEmptyMessage(1);
									        }
									    }, 1000);
								}else{
									showToast(data);
								}
							}
						}
					}, "get");
				}else{
					showToast("手机号码不能为空");
				}
				break;
			case R.id.bt_cancel:
				dialog.dismiss();
				break;
			case R.id.ref_bt:
				// The phone number and the code must both be filled in. Each check toasts its own
				// message and returns before any request is built.
				if (et_phone_number.getText().toString() == null || "".equals(et_phone_number.getText().toString())) {
					showToast("手机号码不能为空");
					return;
				}
				if (et_input_number.getText().toString() == null || "".equals(et_input_number.getText().toString())) {
					showToast("验证码不能为空");
					return;
				}
				RequestVo requestVo = new RequestVo();
				requestVo.requestUrl = "v4/client/findoutpwd/reset";
				requestVo.requestDataMap = new HashMap<String, String>();
				requestVo.requestDataMap.put("mobile",et_phone_number.getText().toString());
				requestVo.requestDataMap.put("verifycode", et_input_number.getText().toString());
				requestVo.jsonParser = new AffBookParser();
				getDataFromServer(requestVo, new DataCallback<String>() {
					@Override
					public void processData(String data, boolean notice) {
						// On "success" only the dialog is closed. Any other reply, including a
						// null one, goes to showToast.
						if ("success".equals(data)) {
							showToast("重置成功请留意短信");
							dialog.dismiss();
						}else {
							showToast(data);
						}
					}
				}, "post");
				break;
			case R.id.forget_password_tv:
				// Opens a new reset dialog every time the link is tapped.
				createInputNumberDialog();
				break;
			case R.id.regist_tv:
				 Intent intent=new Intent(); 
				 intent .setClass(this, RegistActivity.class); 
		        startActivity(intent);
				break;
			default:
				break;
		}
	}
}
