/*
 * Lists the current sub-hotel's orders and opens the details of a tapped order. processLogic
 * fetches the list from a URL built from the sub-hotel id and database URL and fills or refreshes
 * the ListView. A tap fetches that order's detail and starts OrderInfoActivity with it as the
 * "OrderDetail" extra. Each request opens a progress dialog that its callback closes.
 */
package com.fenvotra.hotelhelper.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.adapter.OrderAdapter;
import com.fenvotra.hotelhelper.base.BaseActivity;
import com.fenvotra.hotelhelper.parser.OrderInfoParser;
import com.fenvotra.hotelhelper.parser.OrderParser;
import com.fenvotra.hotelhelper.util.DialogUtils;
import com.fenvotra.hotelhelper.vo.Order;
import com.fenvotra.hotelhelper.vo.OrderDetail;
import com.fenvotra.hotelhelper.vo.RequestVo;
import com.fenvotra.hotelhelper.vo.UserInfo;

import java.util.List;

public class OrderManagement extends BaseActivity {
	private RelativeLayout back_bt;
	private List<Order> lists;

	private ListView order_list;

	private OrderAdapter adapter;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.order_manager_layout);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Reloading on every onStart refreshes the list when the user comes back, for example
		// after an order was cancelled or checked in on the detail screen.
		processLogic();
	}

	@Override
	protected void findViewById() {
		order_list = (ListView) findViewById(R.id.order_list);
		back_bt = (RelativeLayout) findViewById(R.id.back_bt);
	}

	@Override
	protected void processLogic() {
		RequestVo vo = new RequestVo();
		vo.requestUrl = "v4/client/order/list/"+UserInfo.getInstance().getSubHotel().getDeptid()+"/"+UserInfo.getInstance().getDatabaseUrl();
		vo.jsonParser = new OrderParser();
		DialogUtils.startProgressDialog(OrderManagement.this, false);
		getDataFromServer(vo,new DataCallback<List<Order>>(){
			@Override
			public void processData(List<Order> data,boolean isSuccess) {
				DialogUtils.closeProgressDialog();
				if (data != null) {
					//adapter为空说明第一次请求
					lists = data;
					if (adapter == null) {
						adapter = new OrderAdapter(OrderManagement.context,lists);
						order_list.setAdapter(adapter);
					}else{
						adapter.updateWithNewData(data);
					}
					// The listener reads lists when the tap happens, so a position always indexes
					// the most recently loaded data.
					order_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
						@Override
						public void onItemClick(AdapterView<?> arg0,
								View paramView, int position, long paramLong) {
							getOrderInfo(lists.get(position));
						}
						
					});
				}else{
					// A failed or empty reply clears any list shown before. adapter is non-null
					// here because it is set whenever lists is.
					if(lists!=null){
					lists.clear();
					adapter.updateWithNewData(lists);
					}
				}
			}},"get");
	}

	private void getOrderInfo(Order order){
		RequestVo vo = new RequestVo();
		// The detail path segments are the order's hid, its gid, then the session database URL.
		vo.requestUrl = "v4/client/order/detail/"+order.getHid()+"/"+order.getGid()+"/"+UserInfo.getInstance().getDatabaseUrl();
		vo.jsonParser = new OrderInfoParser();
		DialogUtils.startProgressDialog(OrderManagement.this, false);
		getDataFromServer(vo, new DataCallback<OrderDetail>(){

			@Override
			public void processData(OrderDetail data, boolean isSuccess) {
				DialogUtils.closeProgressDialog();
				// Only a parsed detail opens the next screen. A null reply just closes the dialog.
				if(data!=null){
					Intent intent = new Intent();
					intent.setClass(context, OrderInfoActivity.class);
					intent.putExtra("OrderDetail", data);
					startActivity(intent);
				}
			}}, "get");
	}
	@Override
	protected void setListener() {
		back_bt.setOnClickListener(this);
	}
	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.back_bt:
			finish();
			break;
		default:
			break;
		}

	}

}
