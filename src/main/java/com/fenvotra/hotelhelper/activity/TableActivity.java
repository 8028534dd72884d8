/*
 * Lists the hotel's reports as an expandable list and opens the details of one report when it is
 * tapped. processLogic posts one request for all reports, sets the adapter and expands every
 * group. A child tap passes the chosen Form to tableInfo, which picks a date or date range,
 * requests that single report, and starts FormDetailActivity with the result. The tap listener
 * depends on lists, which is set in the same callback as the adapter, so children can only be
 * tapped after lists exists.
 */
package com.fenvotra.hotelhelper.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.adapter.SelectTableAdapter;
import com.fenvotra.hotelhelper.base.BaseActivity;
import com.fenvotra.hotelhelper.parser.TableInfoParser;
import com.fenvotra.hotelhelper.parser.TableParser;
import com.fenvotra.hotelhelper.util.StringUtils;
import com.fenvotra.hotelhelper.vo.Form;
import com.fenvotra.hotelhelper.vo.RequestVo;
import com.fenvotra.hotelhelper.vo.TableVo;
import com.fenvotra.hotelhelper.vo.UserInfo;

import java.util.HashMap;
import java.util.List;

/** 报表 */
public class TableActivity extends BaseActivity {

	private RelativeLayout back_bt;
	private ExpandableListView select_table_list;
	/**
	 * Report groups from the last successful list request; each group's getReports() holds the
	 * child rows.
	 */
	private List<TableVo> lists;
	/**
	 * calendar, sdate and edate keep their values between taps, and all three are sent with every
	 * single-report request, including any left over from an earlier tap.
	 */
	private String edate;
	private String sdate;
	private String calendar;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.table_layout);
	}
	@Override
	protected void findViewById() {
		select_table_list = (ExpandableListView) findViewById(R.id.select_table_list);
		back_bt = (RelativeLayout) findViewById(R.id.back_bt);
		back_bt.setOnClickListener(this);
	}
	@Override
	protected void setListener() {
	}
	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.back_bt: {
			this.finish();
			break;
		}
		default:
			break;
		}
	}
	@Override
	protected void processLogic() {
		RequestVo vo = new RequestVo();
		vo.requestUrl = "v4/client/report/all";
		vo.requestDataMap = new HashMap<String, String>();
		vo.requestDataMap.put("hotelId", UserInfo.getInstance().getSubHotel().getDeptid());
		vo.requestDataMap.put("managerName", UserInfo.getInstance().getUsername());
		vo.requestDataMap.put("databaseUrl", UserInfo.getInstance().getDatabaseUrl());
		vo.jsonParser = new TableParser();
		getDataFromServer(vo, new DataCallback<List<TableVo>>() {
			@Override
			public void processData(final List<TableVo> data, boolean isSuccess) {
				if (data != null) {
					lists = data;
					select_table_list.setAdapter(new SelectTableAdapter(context, lists));
					// 默认展开
					int c = select_table_list.getCount();
					for (int i = 0; i < c; i++) {
						select_table_list.expandGroup(i);
					}
				}
			}
		}, "post");

		select_table_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView paramExpandableListView, View paramView, int groupPosition, int childPosition, long paramLong) {
				tableInfo(lists.get(groupPosition).getReports().get(childPosition));
				// Returning false leaves the click unconsumed, so the list's own child-click
				// handling still runs.
				return false;
			}
		});
	}
	
	private void tableInfo(Form report){
		// Reports with a param count of 1 take one hotelCalendar date; any other count takes an
		// sdate/edate pair, and both ends are set to the same day. A night value of 0 uses today's
		// date, and any other value uses StringUtils.getDateDuring(-1).
		if (report.getParamCount() == 1) {
			if (report.getNight() == 0) {
				calendar = StringUtils.getCurrentDateString();
			} else {
				calendar = StringUtils.getDateDuring(-1);
			}
		} else {
			if (report.getNight() == 0) {
				sdate = StringUtils.getCurrentDateString();
				edate = StringUtils.getCurrentDateString();
			} else {
				sdate = StringUtils.getDateDuring(-1);
				edate = StringUtils.getDateDuring(-1);
			}
		}
		
		RequestVo vo1 = new RequestVo();
		vo1.requestUrl = "v4/client/report/one";
		vo1.requestDataMap = new HashMap<String, String>();
		vo1.requestDataMap.put("hotelId", UserInfo.getInstance().getSubHotel().getDeptid());
		vo1.requestDataMap.put("managerName", UserInfo.getInstance().getUsername());
		vo1.requestDataMap.put("reportId", String.valueOf(report.getReportId()));
		vo1.requestDataMap.put("simpleName", report.getSimpleName());
		vo1.requestDataMap.put("hotelCalendar", calendar);
		vo1.requestDataMap.put("sdate", sdate);
		vo1.requestDataMap.put("edate", edate);
		vo1.requestDataMap.put("databaseUrl", UserInfo.getInstance().getDatabaseUrl());
		vo1.jsonParser = new TableInfoParser();
		getDataFromServer(vo1, new DataCallback<Form>() {
			@Override
			public void processData(Form data, boolean isSuccess) {
				if(data!=null){
					// The parsed Form is passed whole as an Intent extra, so it must be
					// serializable or parcelable; a null result opens nothing.
					startActivity(new Intent(TableActivity.this, FormDetailActivity.class).putExtra("form", data));
				}
			}
		}, "post");
	}
	
}
