/*
 * Base screen class that fixes a setup order for subclasses, runs network requests on a shared
 * thread pool, and handles the side menu. onCreate stores the application context and application
 * in static fields, then calls the layout, view, listener and logic hooks in that order before
 * creating one reusable Toast. Click events go to onClickEvent, and menu selections open screens,
 * some only when the user's rights string contains the required code. Analytics page tracking
 * brackets each resume and pause.
 */
package com.fenvotra.hotelhelper.base;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.fenvotra.hotelhelper.MyApplication;
import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.activity.ChangeRoomActivity;
import com.fenvotra.hotelhelper.activity.LoginActivity;
import com.fenvotra.hotelhelper.activity.OffInfoActivity;
import com.fenvotra.hotelhelper.activity.OrderManagement;
import com.fenvotra.hotelhelper.activity.SelectCityActivity;
import com.fenvotra.hotelhelper.activity.TableActivity;
import com.fenvotra.hotelhelper.activity.shop.DepartmentActivity;
import com.fenvotra.hotelhelper.fragment.LeftFragment;
import com.fenvotra.hotelhelper.http.NetUtil;
import com.fenvotra.hotelhelper.util.DialogUtils;
import com.fenvotra.hotelhelper.util.ThreadPoolManager;
import com.fenvotra.hotelhelper.vo.RequestVo;
import com.fenvotra.hotelhelper.vo.UserInfo;

public abstract class BaseActivity extends FragmentActivity implements
						View.OnClickListener,LeftFragment.OnArticleSelectedListener {
	
	/**
	 * Static, so every instance shares it and the most recent onCreate sets it to the application
	 * context.
	 */
	protected static Context context;
	public static MyApplication ma;

	protected ProgressDialog progressDialog;
	
	/**
	 * Created when the class is first initialized and shared by every request task.
	 */
	private static Handler handler = new Handler();
	
	private Toast mToast;
	
	private ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();
	
	/**
	 * 程序启动时执行
	 * 创建一个Toast
	 */
	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		context = this.getApplicationContext();
		
		ma = (MyApplication)this.getApplication(); //获得application
		init();
		// The Toast is made after init(), so the four hooks must not call showToast.
		this.mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);//创建Toast
		
		PushAgent mPushAgent = PushAgent.getInstance(context);
		mPushAgent.onAppStart();
	}
	
	/**
	 * Order matters: views can be found only after the layout is set, and listeners need those
	 * views before the logic runs.
	 */
	private void init() {
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); //统计页面
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen"); // 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}

	
	/**
	 * 加载布局文件
	 */
	protected abstract void loadViewLayout();

	/**
	 * 控件初始化
	 */
	protected abstract void findViewById();

	/**
	 * 设置控件的监听事件
	 */
	protected abstract void setListener();

	/**
	 * 业务逻辑
	 */
	protected abstract void processLogic();

	/**
	 * 点击事件的执行
	 * @param v
	 */
	protected abstract void onClickEvent(View v);
	
	/**
	 * 显示Toast信息--整形
	 * @param msg
	 */
	public void showToast(int msg){
		// Reusing one Toast replaces the text of a toast still showing instead of queueing a new
		// one.
		this.mToast.setText(msg);
		this.mToast.show();
	}
	
	/**
	 * 显示Toast信息--字符串形
	 * @param msg
	 */
	public void showToast(String msg){
		this.mToast.setText(msg);
		this.mToast.show();
	}
	
	/**
	 * Returns at once; the request runs later on a pool thread.
	 */
	public void getDataFromServer(RequestVo reqVo, DataCallback callBack, String type) {
		threadPoolManager.addTask(new BaseTask(reqVo, type, callBack));
	}
	
	class BaseTask implements Runnable{
		private RequestVo reqVo;
		private String type;
		private DataCallback<Object> callBack;
		
		public BaseTask(RequestVo reqVo, String type, DataCallback<Object> callBack) {
			this.reqVo = reqVo;
			// Sets the context on the caller's RequestVo object itself.
			this.reqVo.context = context;
			this.type = type;
			this.callBack = callBack;
		}

		@Override
		public void run() {
			NetUtil.request(reqVo, type, callBack, handler);
		}
	}
	
	/**
	 * 回调接口
	 * @param <T>
	 */
	public static abstract class DataCallback<T> {
		public abstract void processData(T object, boolean b);
		
		/**
		 * Default error handling only closes the shared loading dialog; overrides should call
		 * super to keep that.
		 */
		public void processError(String exception, String message) {
			 if (DialogUtils.loading != null) {
				 DialogUtils.closeProgressDialog();
			 }
		}
	}
	
	/**
	 * 点击事件统一交给 onClickEvent 处理
	 */
	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}
	
	/**
	 * 实现Fragment的回调方法
	 * 点击控件效果统一写在该类中
	 */
	@Override
	public void onArticleSelected(int viewId) {
		Intent intent = new Intent();
		// The intent's class is set per case; an id not listed here leaves the intent unused and
		// does nothing.
		switch (viewId) {
		case R.id.my_collection_textview:
			// The rights string is matched by substring, so the code can appear anywhere in it.
			if(UserInfo.getInstance().getOperRightStr().contains("A04")){
				intent.setClass(context, TableActivity.class);
				startActivity(intent);
			}
			else{
				showToast("您无使用此项功能的权限");
			}
			break;
		
		case R.id.my_wallet_textview:
			intent.setClass(context, OffInfoActivity.class);
			startActivity(intent);
			break;
			
		case R.id.my_focus_textview:
			intent.setClass(context, SelectCityActivity.class);
			startActivity(intent);
			// finish() drops this screen from the back stack, as the login entry below also does.
			finish();
			break;
			
		case R.id.my_question_textview:
			if(UserInfo.getInstance().getOperRightStr().contains("A06")){
				intent.setClass(context, ChangeRoomActivity.class);
				startActivity(intent);
			}else{
				showToast("您无使用此项功能的权限");
			}
			break;
			
		case R.id.my_answer_textview:
			if(UserInfo.getInstance().getOperRightStr().contains("A07")){
				intent.setClass(context, OrderManagement.class);
				startActivity(intent);
			}
			else{
				showToast("您无使用此项功能的权限");
			}
			break;
			
		case R.id.shoping_textview:
			if(UserInfo.getInstance().getOperRightStr().contains("A09")){
				intent.setClass(context, DepartmentActivity.class);
				startActivity(intent);
			}
			else{
				showToast("您无使用此项功能的权限");
			}
			break;
			
		case R.id.my_draft_box_textview:
			intent.setClass(context, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		
	}
}
