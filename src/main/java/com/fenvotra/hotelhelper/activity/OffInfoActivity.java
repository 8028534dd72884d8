/*
 * Lets the user refresh four sets of reference data from the server and cache them on the device,
 * either one set at a time or all at once. The four sets are card types, guest sources, live types
 * and account projects. Each button goes through onClickEvent to a fetch method that builds a GET
 * request and passes the parsed result to a callback. Where needed, the request path uses values
 * read from the UserInfo singleton. On non-null data the callback closes the progress dialog and
 * writes the result under its own key in the config store with CommonUtil.saveObj. It then toasts
 * either success or, on an IOException, failure.
 */
package com.fenvotra.hotelhelper.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.base.BaseActivity;
import com.fenvotra.hotelhelper.parser.CardTypeParser;
import com.fenvotra.hotelhelper.parser.ComFromParser;
import com.fenvotra.hotelhelper.parser.LiveTypeParser;
import com.fenvotra.hotelhelper.parser.ProjectPartParser;
import com.fenvotra.hotelhelper.parser.ProjectTypeVo;
import com.fenvotra.hotelhelper.util.CommonUtil;
import com.fenvotra.hotelhelper.util.DialogUtils;
import com.fenvotra.hotelhelper.vo.CardTypeVo;
import com.fenvotra.hotelhelper.vo.ComefromVo;
import com.fenvotra.hotelhelper.vo.LiveTypeVo;
import com.fenvotra.hotelhelper.vo.RequestVo;
import com.fenvotra.hotelhelper.vo.UserInfo;

import java.io.IOException;
import java.util.List;

public class OffInfoActivity extends BaseActivity {
	// 返回
	private RelativeLayout back_bt;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.off_layout);
	}

	@Override
	protected void findViewById() {
		// 全部刷新button
		findViewById(R.id.btn_off_line_data_manager_reload_all).setOnClickListener(this);
		// 证件类型button
		findViewById(R.id.btn_off_line_data_manager_reload_cardtype).setOnClickListener(this);
		// 客人来源button
		findViewById(R.id.btn_off_line_data_manager_reload_comefrom).setOnClickListener(this);
		// 入住类型button
		findViewById(R.id.btn_off_line_data_manager_reload_livetype).setOnClickListener(this);
		// 入账项目button
		findViewById(R.id.btn_off_line_data_manager_reload_account_project).setOnClickListener(this);

		back_bt = (RelativeLayout) findViewById(R.id.back_bt);
		back_bt.setOnClickListener(this);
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
			case R.id.back_bt:
				finish();
				break;
			// Issues the four refreshes in turn. The summary toast follows the calls themselves,
			// not any of their callbacks.
			case R.id.btn_off_line_data_manager_reload_all:
				getCardType();
				getComeFrom();
				getLiveType();
				getUserPart();
				showToast("全部离线数据更新完成.");
				break;
			case R.id.btn_off_line_data_manager_reload_cardtype:
				getCardType();
				break;
			case R.id.btn_off_line_data_manager_reload_comefrom:
				getComeFrom();
				break;
			case R.id.btn_off_line_data_manager_reload_livetype:
				getLiveType();
				break;
			case R.id.btn_off_line_data_manager_reload_account_project:
				getUserPart();
				break;
			default:
				break;
		}
	}

	private void getCardType() {
		RequestVo requestVo = new RequestVo();
		// The path ends in the database URL held by UserInfo, so that value must already be set.
		requestVo.requestUrl = "v4/client/vouchertype/" + UserInfo.getInstance().getDatabaseUrl();
		requestVo.jsonParser = new CardTypeParser();
		DialogUtils.startProgressDialog(this, false);
		getDataFromServer(requestVo, new DataCallback<List<CardTypeVo>>() {
			@Override
			public void processData(List<CardTypeVo> data, boolean isSuccess) {
				// The progress dialog is closed only inside this non-null branch.
				if (data != null) {
					DialogUtils.closeProgressDialog();
					try {
						// The list is saved in the config store under the key cardType, where it
						// replaces the previously cached value for that key.
						CommonUtil.saveObj(context, "config", "cardType", data);
						showToast("证件类型更新完成.");
					} catch (IOException e) {
						showToast("证件类型更新异常.");
						e.printStackTrace();
					}
				}
			}
		}, "get");
	}

	private void getComeFrom() {
		RequestVo requestVo = new RequestVo();
		// Requires UserInfo's sub-hotel to be set, because getDeptid is called on it. The
		// department id, database URL and jsppath form three slash-separated segments.
		requestVo.requestUrl = "v4/client/comefrom/" + UserInfo.getInstance().getSubHotel().getDeptid() + "/"
				+ UserInfo.getInstance().getDatabaseUrl() + "/" + UserInfo.getInstance().getJsppath();
		requestVo.jsonParser = new ComFromParser();
		DialogUtils.startProgressDialog(this, false);
		getDataFromServer(requestVo, new DataCallback<List<ComefromVo>>() {
			@Override
			public void processData(List<ComefromVo> data, boolean isSuccess) {
				if (data != null) {
					DialogUtils.closeProgressDialog();
					try {
						// The key is spelled comeForm, and anything reading this cache must use
						// that exact key.
						CommonUtil.saveObj(context, "config", "comeForm", data);
						showToast("客人来源更新完成.");
					} catch (IOException e) {
						showToast("客人来源更新异常.");
						e.printStackTrace();
					}
				}
			}
		}, "get");
	}

	private void getLiveType() {
		RequestVo requestVo = new RequestVo();
		// Unlike the other three requests, this path has no per-user segments.
		requestVo.requestUrl = "v4/client/livetype/";
		requestVo.jsonParser = new LiveTypeParser();
		DialogUtils.startProgressDialog(this, false);
		getDataFromServer(requestVo, new DataCallback<List<LiveTypeVo>>() {
			@Override
			public void processData(List<LiveTypeVo> data, boolean isSuccess) {
				if (data != null) {
					DialogUtils.closeProgressDialog();
					try {
						CommonUtil.saveObj(context, "config", "liveType", data);
						showToast("入住类型更新完成.");
					} catch (IOException e) {
						showToast("入住类型更新异常.");
						e.printStackTrace();
					}
				}
			}
		}, "get");
	}

	private void getUserPart() {
		RequestVo requestVo = new RequestVo();
		// The path takes two segments, the database URL followed by jsppath.
		requestVo.requestUrl = "v4/client/account/project/" + UserInfo.getInstance().getDatabaseUrl() + "/"
				+ UserInfo.getInstance().getJsppath();
		requestVo.jsonParser = new ProjectPartParser();
		DialogUtils.startProgressDialog(this, false);
		// ProjectPartParser yields a single ProjectTypeVo rather than a list, and that object is
		// what gets cached under userPart.
		getDataFromServer(requestVo, new DataCallback<ProjectTypeVo>() {
			@Override
			public void processData(ProjectTypeVo data, boolean isSuccess) {
				if (data != null) {
					DialogUtils.closeProgressDialog();
					try {
						CommonUtil.saveObj(context, "config", "userPart", data);
						showToast("入账项目更新完成.");
					} catch (IOException e) {
						showToast("入账项目更新异常.");
						e.printStackTrace();
					}
				}
			}
		}, "get");
	}

}
