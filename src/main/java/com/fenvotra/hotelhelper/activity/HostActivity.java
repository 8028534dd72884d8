/*
 * Hosts a three-page pager with the check-in, check-out and booking fragments; the page opened
 * first comes from the intent's "tab" extra. Tapping a tab moves the pager only if the operator's
 * rights string contains that tab's code, otherwise a toast refuses. selectTab keeps the title and
 * tab colours in step with the page, and every caller pairs it with setCurrentItem.
 */
package com.fenvotra.hotelhelper.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.adapter.FragmentViewPagerAdapter;
import com.fenvotra.hotelhelper.base.BaseActivity;
import com.fenvotra.hotelhelper.fragment.CheckInFragment;
import com.fenvotra.hotelhelper.fragment.CheckOutFragment;
import com.fenvotra.hotelhelper.fragment.OrderFragment;
import com.fenvotra.hotelhelper.vo.UserInfo;
import com.fenvotra.hotelhelper.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页 tabview
 */

public class HostActivity extends BaseActivity {
	private RelativeLayout back_bt;
	private TextView tab_1, tab_2, tab_3,text_title;
	/**
	 * List order fixes the pager positions 0, 1 and 2 that the "tab" extra, the tab listeners and
	 * selectTab all use.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private MyViewPager myPager;
	private Intent intent;
	private String tab;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.host_layout);
		intent = getIntent();
		tab = intent.getStringExtra("tab");
	}

	@Override
	protected void findViewById() {
		back_bt = (RelativeLayout) findViewById(R.id.back_bt);
		back_bt.setOnClickListener(this);
		
		text_title = (TextView) findViewById(R.id.text_title);
		tab_1 = (TextView) findViewById(R.id.tab_1);
		tab_2 = (TextView) findViewById(R.id.tab_2);
		tab_3 = (TextView) findViewById(R.id.tab_3);
		myPager = (MyViewPager) findViewById(R.id.pager);
		fragments.add(new CheckInFragment());
		fragments.add(new CheckOutFragment());
		fragments.add(new OrderFragment());
		FragmentViewPagerAdapter fpd = new FragmentViewPagerAdapter(getSupportFragmentManager(), myPager,fragments);
		myPager.setAdapter(fpd);
		// The opening page is not rights-checked. A missing or unknown "tab" value skips both
		// calls, leaving the pager on its first page with no tab highlighted.
		if("checkin".equals(tab)){
			myPager.setCurrentItem(0, false);
			selectTab(0);
		}else if("checkout".equals(tab)){
			myPager.setCurrentItem(1, false);
			selectTab(1);
		}else if("book".equals(tab)){
			myPager.setCurrentItem(2, false);
			selectTab(2);
		}
	}

	@Override
	protected void setListener() {
		tab_1.setOnClickListener(new MyOnClickListener(0));
		tab_2.setOnClickListener(new MyOnClickListener(1));
		tab_3.setOnClickListener(new MyOnClickListener(2));
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.back_bt:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		
	}
	
	/**
	 * Each instance is bound to one fixed pager index when setListener attaches it to a tab.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;
		
		public MyOnClickListener(int i) {
			index = i;
		}
	
		@Override
		public void onClick(View v) {
			// Rights are matched by substring, with A01 for check-in, A03 for check-out and A02
			// for booking; a rights string "A01,A02" allows tabs 0 and 2 and gives the toast for
			// tab 1.
			if (index == 0 && UserInfo.getInstance().getOperRightStr().contains("A01")) {
				myPager.setCurrentItem(index, false);
				selectTab(index);
			}else if(1 == index && UserInfo.getInstance().getOperRightStr().contains("A03")){
				myPager.setCurrentItem(index, false);
				selectTab(index);
			}else if(2 == index &&  UserInfo.getInstance().getOperRightStr().contains("A02")){
				myPager.setCurrentItem(index, false);
				selectTab(index);
			}else{
				showToast("您无使用此项功能的权限");
			}

		}

	}
	
	/**
	 * This only restyles the title and tabs, gray with white text for the selected one and the
	 * title colour for the rest; it does not move the pager. An index outside 0 to 2 changes
	 * nothing.
	 */
	private void selectTab(int index){
		switch (index) {
		case 0:
			text_title.setText("入住");
			tab_1.setBackgroundColor(getResources().getColor(R.color.gray));
			tab_1.setTextColor(getResources().getColor(R.color.white));
			tab_2.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
			tab_2.setTextColor(getResources().getColor(R.color.tab_text_color));
			tab_3.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
			tab_3.setTextColor(getResources().getColor(R.color.tab_text_color));
			break;
		case 1:
			text_title.setText("结账");
			tab_1.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
			tab_1.setTextColor(getResources().getColor(R.color.tab_text_color));
			tab_2.setBackgroundColor(getResources().getColor(R.color.gray));
			tab_2.setTextColor(getResources().getColor(R.color.white));
			tab_3.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
			tab_3.setTextColor(getResources().getColor(R.color.tab_text_color));
			break;
		case 2:
			text_title.setText("预订");
			tab_1.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
			tab_1.setTextColor(getResources().getColor(R.color.tab_text_color));
			tab_2.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
			tab_2.setTextColor(getResources().getColor(R.color.tab_text_color));
			tab_3.setBackgroundColor(getResources().getColor(R.color.gray));
			tab_3.setTextColor(getResources().getColor(R.color.white));
			break;

		default:
			break;
		}
	}

}
