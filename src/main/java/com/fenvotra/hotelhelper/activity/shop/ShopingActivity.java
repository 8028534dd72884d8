/*
 * Shows the goods of one consumption department, one tab per goods category, and turns the
 * quantities picked into a settlement list for PayForActivity. processLogic fetches the categories
 * and builds one SuperAwesomeCardFragment per category, in the same order as the tab titles. It
 * keeps the category list in myLists. Quantity changes come back through onAddL, which writes them
 * onto the goods of the page being shown, and a bt_money tap collects every good with a positive
 * quantity across all categories.
 */
package com.fenvotra.hotelhelper.activity.shop;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.adapter.ShopAdapter;
import com.fenvotra.hotelhelper.adapter.ShopFragmentViewPagerAdapter;
import com.fenvotra.hotelhelper.base.BaseActivity;
import com.fenvotra.hotelhelper.parser.shop.TypeParser;
import com.fenvotra.hotelhelper.util.AppManager;
import com.fenvotra.hotelhelper.util.DialogUtils;
import com.fenvotra.hotelhelper.vo.RequestVo;
import com.fenvotra.hotelhelper.vo.UserInfo;
import com.fenvotra.hotelhelper.vo.shopVo.Consumption;
import com.fenvotra.hotelhelper.vo.shopVo.ConsumptionDept;
import com.fenvotra.hotelhelper.vo.shopVo.PayConsumptionGoods;
import com.fenvotra.hotelhelper.widget.PagerSlidingTabStrip;
import com.fenvotra.hotelhelper.widget.SuperAwesomeCardFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 选择商品
 */
public class ShopingActivity extends BaseActivity implements ShopAdapter.AddListenter {
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	private List<Fragment> fragments;
	/**
	 * After a successful load, this and myLists refer to the same category list.
	 */
	private List<Consumption> lists = new ArrayList<Consumption>();
	private ConsumptionDept cd;
	private ShopFragmentViewPagerAdapter fvpa;
	private RelativeLayout head_layout;
	private TextView text_title;
	private String[] types;
	private Button bt_money;
	private Intent intent;
	/**
	 * Categories whose goods carry the picked quantities; index i here is also page i of the
	 * pager.
	 */
	private List<Consumption> myLists = new ArrayList<Consumption>();
	/**
	 * Cleared and rebuilt on each bt_money tap, so going back and tapping again does not add rows
	 * twice.
	 */
	private ArrayList<PayConsumptionGoods> newLists = new ArrayList<PayConsumptionGoods>();

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.shop_layout);
		text_title = (TextView) findViewById(R.id.text_title);

		intent = getIntent();
		// The "dep" extra is the ConsumptionDept that DepartmentActivity put in. Its name becomes
		// the title, and its id goes into the goods request and on to PayForActivity.
		cd = (ConsumptionDept) intent.getSerializableExtra("dep");
		text_title.setText(cd.getDeptName());
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		fragments = new ArrayList<Fragment>();
	}

	@Override
	protected void findViewById() {
		bt_money = (Button) findViewById(R.id.bt_money);
		bt_money.setOnClickListener(this);
		head_layout = (RelativeLayout) findViewById(R.id.head_layout);
	}

	@Override
	protected void processLogic() {
		RequestVo request = new RequestVo();
		// Path is goods/{sub-hotel dept id}/{consumption dept id}/{database url}.
		request.requestUrl = "v4/client/consumption/goods/"
				+ UserInfo.getInstance().getSubHotel().getDeptid() + "/"
				+ cd.getDeptId() + "/"
				+ UserInfo.getInstance().getDatabaseUrl();
		request.jsonParser = new TypeParser();
		DialogUtils.startProgressDialog(this, false);
		getDataFromServer(request, new DataCallback<List<Consumption>>() {
			@Override
			public void processData(List<Consumption> data,
					boolean isSuccess) {
				DialogUtils.closeProgressDialog();
				if (data != null) {
					if (data.size() == 0) {
						showToast("暂无分类，敬请期待");
					} else {
						lists = data;
						myLists = data;
						LinkedList<String> listTemp = new LinkedList<String>();
						for (int i = 0; i < lists.size(); i++) {
							listTemp.add(data.get(i).getType());
						}
						types = new String[listTemp.size()];
						types = listTemp.toArray(types);
						// Fragment i gets the goods of category i and types[i] is its tab title,
						// so a pager position equals a category index.
						for (int i = 0; i < types.length; i++) {
							fragments.add(SuperAwesomeCardFragment.newInstance(
									i, lists.get(i).getConsumptionGoods()));
						}
						fvpa = new ShopFragmentViewPagerAdapter(
								getSupportFragmentManager(), pager, fragments,
								types);
						pager.setAdapter(fvpa);
						// 4dp converted to pixels for the screen's density.
						final int pageMargin = (int) TypedValue
								.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
										getResources().getDisplayMetrics());
						pager.setPageMargin(pageMargin);
						tabs.setViewPager(pager);
					}
				}
			}
		}, "get");
	}

	@Override
	protected void setListener() {
		head_layout.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.head_layout:
			finish();
			break;
		case R.id.bt_money:
			this.newLists.clear();
			for (int i = 0; i < myLists.size(); i++) {
				for (int j = 0; j < myLists.get(i).getConsumptionGoods().size(); j++) {
					// Example: category 0 with quantities 2 and 0 and category 1 with quantity 1
					// give two rows, with amounts "2" and "1", each carrying its category's typeId
					// as tid.
					if (myLists.get(i).getConsumptionGoods().get(j).getNumber() > 0) {
						PayConsumptionGoods pc = new PayConsumptionGoods();
						pc.setAmount(String.valueOf(myLists.get(i).getConsumptionGoods().get(j).getNumber()));
						pc.setDirect(myLists.get(i).getConsumptionGoods().get(j).getDirect());
						pc.setGoodsId(myLists.get(i).getConsumptionGoods().get(j).getGoodsId());
						pc.setGoodsno(myLists.get(i).getConsumptionGoods().get(j).getGoodsno());
						pc.setName(myLists.get(i).getConsumptionGoods().get(j).getName());
						pc.setPrice(myLists.get(i).getConsumptionGoods().get(j).getPrice());
						pc.setTid(myLists.get(i).getTypeId());
						newLists.add(pc);
					}
				}
			}
			Intent intent = new Intent();
			intent.setClass(context, PayForActivity.class);
			intent.putExtra("lists",newLists);
			// "type" is the department id, which PayForActivity sends as deptId.
			intent.putExtra("type", cd.getDeptId());
			startActivity(intent);
			AppManager.getAppManager().addActivity(this);
			break;
		}
	}

	@Override
	public void onAddL(String add, int postion, int count) {
		if ("add".equals(add)) {
			myLists.get(pager.getCurrentItem()).getConsumptionGoods()
					.get(postion).setNumber(count);
		} else {
			myLists.get(pager.getCurrentItem()).getConsumptionGoods()
					.get(postion).setNumber(count);
		}
	}
}
