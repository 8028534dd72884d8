/*
 * Builds a home screen that shows hotel room counts and money totals from the server, plus four
 * tiles that open the check-in, check-out, booking and table screens. Each tile, and the
 * month-income block, checks the operator's rights string for a code before it acts. On creation,
 * if any of four lookup lists is missing from the "config" settings, all four are requested again,
 * and each reply is saved back under the same key that onCreate checks. Statistics are fetched by
 * getMainInfo from onCreateView, from onStart and from the refresh text, behind a progress dialog
 * that the reply callback closes.
 */
package com.fenvotra.hotelhelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.activity.HostActivity;
import com.fenvotra.hotelhelper.activity.TableActivity;
import com.fenvotra.hotelhelper.base.BaseFragment;
import com.fenvotra.hotelhelper.parser.CardTypeParser;
import com.fenvotra.hotelhelper.parser.ComFromParser;
import com.fenvotra.hotelhelper.parser.LiveTypeParser;
import com.fenvotra.hotelhelper.parser.MainParser;
import com.fenvotra.hotelhelper.parser.ProjectPartParser;
import com.fenvotra.hotelhelper.parser.ProjectTypeVo;
import com.fenvotra.hotelhelper.util.CommonUtil;
import com.fenvotra.hotelhelper.util.DialogUtils;
import com.fenvotra.hotelhelper.vo.CardTypeVo;
import com.fenvotra.hotelhelper.vo.ComefromVo;
import com.fenvotra.hotelhelper.vo.HotelRoomInfo;
import com.fenvotra.hotelhelper.vo.LiveTypeVo;
import com.fenvotra.hotelhelper.vo.RequestVo;
import com.fenvotra.hotelhelper.vo.UserInfo;

import java.io.IOException;
import java.util.List;

/**
 * @description 用于显示 fragment 内容
 */
public class PageFragment extends BaseFragment {
	/**
	 * Entry tiles; each one's click listener opens its screen only when the matching right code is
	 * present.
	 */
	private RelativeLayout tab1, tab2, tab3, tab4;

	/**
	 * Two alternative rows: getMainInfo shows ll_month and hides ll_month_gone when the operator
	 * holds A05, and does the reverse otherwise.
	 */
	private LinearLayout ll_month,ll_month_gone;
	private TextView ref_tv;

	private RelativeLayout rl_1, rl_2, rl_3, rl_4;

	/**
	 * Statistic labels filled by getMainInfo's callback; until a non-null reply arrives they keep
	 * whatever the layout or an earlier reply put there.
	 */
	private TextView tv_index_total_income, tv_index_total_outcome,
			tv_index_month_income, tv_index_month_outcome,
			tv_index_clearnum, tv_index_linvingnum, tv_index_book_linvingnum,
			tv_index_add_booknum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing or empty setting of any of the four lookup lists fetches all four again.
		if (CommonUtil.getSettingValue(context, "config",
				"cardType") == null
				|| "".equals(CommonUtil.getSettingValue(context,
						"config", "cardType"))
				|| TextUtils.isEmpty(CommonUtil.getSettingValue(context, "config", "comeForm"))
				|| TextUtils.isEmpty(CommonUtil.getSettingValue(context, "config", "liveType"))
				|| TextUtils.isEmpty(CommonUtil.getSettingValue(context, "config", "userPart"))) {
			// The four requests run independently, so one failing request leaves that key empty
			// and only that key, and the next onCreate asks for all four again.
			getCardType();
			getComeFrom();
			getLiveType();
			getUserPart();
		}
	}

	
	@Override
	public void onStart() {
		super.onStart();		
		// onStart runs each time the fragment becomes visible again, so returning from one of the
		// screens launched below refreshes the statistics.
		getMainInfo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_layout, null);
		ll_month = (LinearLayout) view.findViewById(R.id.ll_month);
		ll_month_gone = (LinearLayout) view.findViewById(R.id.ll_month_gone);
		tab1 = (RelativeLayout) view.findViewById(R.id.checkin_tab1);
		tab2 = (RelativeLayout) view.findViewById(R.id.checkout_tab2);
		tab3 = (RelativeLayout) view.findViewById(R.id.book_tab3);
		tab4 = (RelativeLayout) view.findViewById(R.id.table_tab4);
		ref_tv = (TextView) view.findViewById(R.id.ref_tv);

		rl_1 = (RelativeLayout) view.findViewById(R.id.rl_1);
		rl_2 = (RelativeLayout) view.findViewById(R.id.rl_2);
		rl_3 = (RelativeLayout) view.findViewById(R.id.rl_3);
		rl_4 = (RelativeLayout) view.findViewById(R.id.rl_4);

		// Manual refresh; it shows another progress dialog and reissues the same request.
		ref_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getMainInfo();
			}
		});

		tv_index_month_outcome = (TextView) view
				.findViewById(R.id.tv_index_month_outcome);
		tv_index_month_income = (TextView) view
				.findViewById(R.id.tv_index_month_income);
		tv_index_total_outcome = (TextView) view
				.findViewById(R.id.tv_index_total_outcome);
		tv_index_total_income = (TextView) view
				.findViewById(R.id.tv_index_total_income);

		tv_index_add_booknum = (TextView) view
				.findViewById(R.id.tv_index_add_booknum);
		tv_index_book_linvingnum = (TextView) view
				.findViewById(R.id.tv_index_book_linvingnum);
		tv_index_clearnum = (TextView) view
				.findViewById(R.id.tv_index_clearnum);
		tv_index_linvingnum = (TextView) view
				.findViewById(R.id.tv_index_linvingnum);

		getMainInfo();
		tab1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The rights string is searched as a substring, so any occurrence of "A01"
				// anywhere in it grants check-in.
				if (UserInfo.getInstance().getOperRightStr().contains("A01")) {
					Intent intent = new Intent();
					intent.setClass(context, HostActivity.class);
					// The same HostActivity serves three tiles; the "tab" extra ("checkin",
					// "checkout" or "book") chooses what it shows.
					intent.putExtra("tab", "checkin");
					startActivity(intent);
				}else{
					showToast("您无使用此项功能的权限");
				}
			}
		});

		tab2.setOnClickListener(this);
		tab2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (UserInfo.getInstance().getOperRightStr().contains("A03")) {
				Intent intent = new Intent();
				intent.setClass(context, HostActivity.class);
				intent.putExtra("tab", "checkout");
				startActivity(intent);
				}else{
					showToast("您无使用此项功能的权限");
				}
			}
		});

		tab3.setOnClickListener(this);
		tab3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (UserInfo.getInstance().getOperRightStr().contains("A02")) { 
				Intent intent = new Intent();
				intent.setClass(context, HostActivity.class);
				intent.putExtra("tab", "book");
				startActivity(intent);
			}else{
				showToast("您无使用此项功能的权限");
			}
			}
		});
		
		tab4.setOnClickListener(this);
		tab4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only this tile opens TableActivity, and it passes no extra.
				if (UserInfo.getInstance().getOperRightStr().contains("A04")) {  
				Intent intent = new Intent();
				intent.setClass(context, TableActivity.class);
				startActivity(intent);
			}else{
				showToast("您无使用此项功能的权限");
			}
			}
		});
		return view;
	}

	@Override
	public void onClick(View arg0) {
	}

	/**
	 * @description 获取证件类型列表
	 */
	private void getCardType() {
		RequestVo vo = new RequestVo();
		// Only the database segment varies: a databaseUrl of "db1" yields
		// "v4/client/vouchertype/db1".
		vo.requestUrl = "v4/client/vouchertype/"
				+ UserInfo.getInstance().getDatabaseUrl();
		vo.jsonParser = new CardTypeParser();
		getDataFrom(vo, new DaCallback<List<CardTypeVo>>() {

			@Override
			public void processData(List<CardTypeVo> data, boolean isSuccess) {
				// isSuccess is ignored, and a null list means nothing is saved. Because saving
				// comes first inside the try, an IOException skips the ma call as well as showing
				// the toast.
				if (data != null) {
					try {
						CommonUtil.saveObj(context, "config",
								"cardType", data);
						ma.setComeC(data);
					} catch (IOException e) {
						showToast("证件类型更新异常.");
						e.printStackTrace();
					}
				}
			}
		}, "get");

	}

	/**
	 * @description 获取 客人来源列表
	 */
	private void getComeFrom() {
		// The path needs the sub-hotel's dept id, so without a sub-hotel nothing is requested.
		if(UserInfo.getInstance().getSubHotel()==null) return;
		RequestVo vo = new RequestVo();
		// With deptid 12, databaseUrl "db1" and jsppath "p", the path is
		// "v4/client/comefrom/12/db1/p".
		vo.requestUrl = "v4/client/comefrom/"
				+ UserInfo.getInstance().getSubHotel().getDeptid() + "/"
				+ UserInfo.getInstance().getDatabaseUrl() + "/"
				+ UserInfo.getInstance().getJsppath();
		vo.jsonParser = new ComFromParser();
		getDataFrom(vo, new DaCallback<List<ComefromVo>>() {

			@Override
			public void processData(List<ComefromVo> data, boolean isSuccess) {
				if (data != null) {
					try {
						CommonUtil.saveObj(context, "config",
								"comeForm", data);
						ma.setComeF(data);
					} catch (IOException e) {
						showToast("客人来源更新异常.");
						e.printStackTrace();
					}
				}
			}
		}, "get");
	}

	/**
	 * @description 获取入住类型列表
	 */
	private void getLiveType() {
		RequestVo vo = new RequestVo();
		// Unlike the other lookups, this path has no per-user segment, so every user requests the
		// same list.
		vo.requestUrl = "v4/client/livetype/";
		vo.jsonParser = new LiveTypeParser();
		getDataFrom(vo, new DaCallback<List<LiveTypeVo>>() {

			@Override
			public void processData(List<LiveTypeVo> data, boolean isSuccess) {
				if (data != null) {
					try {
						CommonUtil.saveObj(context, "config",
								"liveType", data);
						ma.setComeT(data);
					} catch (IOException e) {
						showToast("入住类型更新异常.");
						e.printStackTrace();
					}
				}

			}

		}, "get");
	}

	/**
	 * @description 获取入账项目列表
	 */
	private void getUserPart() {
		RequestVo vo = new RequestVo();
		vo.requestUrl = "v4/client/account/project/"
				+ UserInfo.getInstance().getDatabaseUrl() + "/"
				+ UserInfo.getInstance().getJsppath();
		vo.jsonParser = new ProjectPartParser();
		// Unlike the three list lookups, this parser yields a single ProjectTypeVo, and that
		// object is what is saved under "userPart".
		getDataFrom(vo, new DaCallback<ProjectTypeVo>() {

			@Override
			public void processData(ProjectTypeVo data, boolean isSuccess) {
				if (data != null) {
					try {
						CommonUtil.saveObj(context, "config",
								"userPart", data);
						ma.setComeP(data);
					} catch (IOException e) {
						showToast("入账项目更新异常.");
						e.printStackTrace();
					}
				}
			}
		}, "get");

	}

	/**
	 * @description 获取 首页统计信息
	 */
	private void getMainInfo() {
		// Without a sub-hotel there is no dept id for the path, so the method returns before any
		// dialog opens, and the labels keep their previous text.
		if(UserInfo.getInstance().getSubHotel()==null) return;
		RequestVo vo = new RequestVo();
		// With deptid 12 and databaseUrl "db1", the path is "v4/client/hotelStatus/12/db1".
		vo.requestUrl = "v4/client/hotelStatus/"
				+ UserInfo.getInstance().getSubHotel().getDeptid() + "/"
				+ UserInfo.getInstance().getDatabaseUrl();
		vo.jsonParser = new MainParser();
		// The dialog opens before the request and is closed first thing in the callback, even when
		// the data is null.
		DialogUtils.startProgressDialog(getActivity(), false);
		getDataFrom(vo, new DaCallback<HotelRoomInfo>() {
			@Override
			public void processData(HotelRoomInfo data, boolean isSuccess) {
				DialogUtils.closeProgressDialog();
				if (data != null) {

					// The counts are set as returned, with no prefix; only the money amounts below
					// get one.
					tv_index_add_booknum.setText(data.getTodayOrder());
					tv_index_book_linvingnum.setText(data.getOrder());
					tv_index_clearnum.setText(data.getEmpty());
					tv_index_linvingnum.setText(data.getZz());
					
					// A05 decides only whether month income is visible and filled; month outcome
					// and the day totals below are written in either case.
					if(UserInfo.getInstance().getOperRightStr().contains("A05")){
						ll_month.setVisibility(View.VISIBLE);
						ll_month_gone.setVisibility(View.GONE);
						
						tv_index_month_income.setText("\uffe5"
								+ data.getMonthIncome());
					}else{
						ll_month.setVisibility(View.GONE);
						ll_month_gone.setVisibility(View.VISIBLE);
					}
					
					tv_index_month_outcome.setText("\uffe5"
							+ data.getMonthExpenditure());
					
					tv_index_total_outcome.setText("\uffe5"
							+ data.getTodayExpenditure());
					// The labels named "total" receive the day's income and expenditure from the
					// reply.
					tv_index_total_income.setText("\uffe5"
							+ data.getTodayIncome());
				}
			}
		}, "get");
	}

}
