/*
 * Splash screen that checks for a network connection, fetches a host configuration, and then moves
 * on after a delay. With no network it shows a dialog whose confirm button exits the process and
 * whose cancel button only closes the dialog. With network it clears Constant.HOST_URL, requests
 * the configuration, and stores the returned cri and pms values as the app's host URLs before
 * handing the config to ma. After that, redirectTo waits 2000 ms and opens the guide screen on
 * first launch or after a version change, or the login screen otherwise. A null configuration
 * result leaves the splash screen in place with no navigation.
 */
package com.fenvotra.hotelhelper.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.base.BaseActivity;
import com.fenvotra.hotelhelper.http.NetUtil;
import com.fenvotra.hotelhelper.parser.HostParser;
import com.fenvotra.hotelhelper.util.CommonUtil;
import com.fenvotra.hotelhelper.util.Constant;
import com.fenvotra.hotelhelper.vo.ConfigVo;
import com.fenvotra.hotelhelper.vo.RequestVo;

/**
 * 项目启动屏
 * 
 */
public class StartActivity extends BaseActivity {
	/**
	 * Filled from the installed package's versionName inside the delayed runnable; it stays null
	 * if the package lookup fails.
	 */
	private String nowVersion;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.welcome);
	}
	@Override
	protected void findViewById() {
	}
	@Override
	protected void setListener() {
	}
	@Override
	protected void onClickEvent(View v) {
	}
	private void redirectTo() {   
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// The saved version under "config"/"version" decides the next screen: empty or
				// different from the installed version saves the new one and shows GuideViewPager,
				// and an equal one goes straight to LoginActivity.
				String spVersion = CommonUtil.getSettingValue(StartActivity.this, "config", "version");
				try {
					StartActivity.this.nowVersion = StartActivity.this.getPackageManager().getPackageInfo(StartActivity.this.getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				if (spVersion == null || "".equals(spVersion)) {
					CommonUtil.saveSettingValue(StartActivity.this, "config", "version", nowVersion);
					Intent intent = new Intent(StartActivity.this, GuideViewPager.class);
					startActivity(intent);
				} else {
					if (spVersion != null && !spVersion.equals(nowVersion)) {
						CommonUtil.saveSettingValue(StartActivity.this, "config", "version", nowVersion);
						Intent intent = new Intent(StartActivity.this, GuideViewPager.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(StartActivity.this, LoginActivity.class);
						startActivity(intent);
					}
				}
				// Finished in every branch so that Back does not return to the splash screen.
				finish();
			}
		}, 2000);
	}
	
	@Override
	protected void processLogic() {
		boolean isNet = NetUtil.hasNetwork(context);
		if (!isNet) {
			AlertDialog isExit = new AlertDialog.Builder(this).create();
			isExit.setTitle("提示信息");
			isExit.setMessage("请打开网络连接后重试！");
			isExit.setButton("确定", listener);
			isExit.setButton2("取消", listener);
			isExit.show();
		} else {
			RequestVo vo = new RequestVo();
			// Clears any host left from an earlier run so it holds no stale value until the
			// configuration request sets it again.
			if (Constant.HOST_URL!= null) {
				Constant.HOST_URL = "";
			}
			vo.requestUrl = "http://ims.example:8080/ims/resource/custominfo.html?cid=100053";
			vo.jsonParser = new HostParser();
			getDataFromServer(vo, new DataCallback<ConfigVo>() {
				@Override
				public void processData(ConfigVo data, boolean isSuccess) {
					if (data != null) {
						Constant.HOST_URL = data.getCri();
						Constant.PMS_URL = data.getPms();
						
						ma.setConfig(data);
						// Navigation is started only after the host URLs are set, because the next
						// screens build their requests on them.
						redirectTo();
					}
				}
				@Override
				public void processError(String exception, String message) {
					super.processError(exception, message);
				}
			}, "get");
		}
	}
	
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				System.exit(0);
				StartActivity.this.finish();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				break;
			default:
				break;
			}
		}
	};	
	
}
