/*
 * Loads the consumption departments open to the logged-in user and shows them in a grid, where a
 * tap opens ShopingActivity for that department. processLogic sends a GET through
 * getDataFromServer and ShopParser turns the reply into ConsumptionDept objects. The callback
 * builds the grid adapter and keeps the same list in lists, so a tapped position maps back to its
 * department.
 */
package com.fenvotra.hotelhelper.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.adapter.DepartmentAdapter;
import com.fenvotra.hotelhelper.base.BaseActivity;
import com.fenvotra.hotelhelper.parser.shop.ShopParser;
import com.fenvotra.hotelhelper.util.AppManager;
import com.fenvotra.hotelhelper.vo.RequestVo;
import com.fenvotra.hotelhelper.vo.UserInfo;
import com.fenvotra.hotelhelper.vo.shopVo.ConsumptionDept;

import java.io.Serializable;
import java.util.List;

/**
 * 选择的部门 比如说洗衣间，酒水的
 */
public class DepartmentActivity extends BaseActivity {
	private GridView gv_department;
	private RelativeLayout back_bt;
	/**
	 * Set only when the server returns at least one department, at the same moment the click
	 * listener is attached, so the listener never reads it while it is still null.
	 */
	private List<ConsumptionDept> lists;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.department_layout);
	}

	@Override
	protected void findViewById() {
		gv_department = (GridView) findViewById(R.id.gv_department);
		back_bt = (RelativeLayout) findViewById(R.id.back_bt);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.back_bt:
			finish();
			break;
		}
	}

	@Override
	protected void processLogic() {
		// Without a UserInfo instance there is no hotel, user or database to put in the path, so
		// no request is sent and the grid stays empty.
		if (UserInfo.getInstance() == null) {
			showToast("网络错误，请稍后再试");
		} else {
			RequestVo request = new RequestVo();
			// Path is dept/{sub-hotel dept id}/{username}/{database url}.
			request.requestUrl = "v4/client/consumption/dept/"
					+ UserInfo.getInstance().getSubHotel().getDeptid() + "/"
					+ UserInfo.getInstance().getUsername() + "/"
					+ UserInfo.getInstance().getDatabaseUrl();
			request.jsonParser = new ShopParser();
			getDataFromServer(request,
					new DataCallback<List<ConsumptionDept>>() {
						@Override
						public void processData(List<ConsumptionDept> data,
								boolean isSuccess) {
							if (data != null) {
								// A non-null empty list only shows a toast; a null result shows
								// nothing at all.
								if (data.size() == 0) { 
									showToast("当前暂无消费部门");
								} else {
									lists = data;
									gv_department.setAdapter(new DepartmentAdapter(
											data, context)); 
									gv_department.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> arg0,
												View arg1, int position, long arg3) {
											Intent intent = new Intent();
											intent.setClass(context,
													ShopingActivity.class); 
											// The grid position matches the index in
											// lists because the adapter was built from the same
											// list.
											intent.putExtra("dep",	(Serializable) lists.get(position));
											startActivity(intent);
											// Hands this activity to AppManager, whose
											// finishAllActivity is what PayForActivity calls after
											// a successful settlement.
											AppManager.getAppManager().addActivity(DepartmentActivity.this);
										}
									});
								}
							}
						}
					}, "get");
		}
	}

	@Override
	protected void setListener() {
		back_bt.setOnClickListener(this);
	}
}
