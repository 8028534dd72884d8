/*
 * Lists goods being paid for, each row showing name, amount and price with a delete button. The
 * context must implement DeleListener, and a press on a row's button passes that row's position to
 * onDel. The adapter itself never removes anything. For a row to disappear, the listener must
 * change the list and call updateWithNewData.
 */
package com.fenvotra.hotelhelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.vo.shopVo.PayConsumptionGoods;

import java.util.List;

public class PayForAdapter extends BaseAdapter {
	private Context context;
	private List<PayConsumptionGoods> lists;
	private DeleListener deleListener;

	public PayForAdapter(Context context, List<PayConsumptionGoods> lists) {
		// This cast throws ClassCastException unless the context implements DeleListener.
		this.deleListener=(DeleListener) context;
		this.context = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {

		return lists.size();
	}

	@Override
	public Object getItem(int position) {

		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		HolderView holderView = null;
		if (convertView == null) {
			view = View.inflate(context, R.layout.pay_for_item, null);
			holderView = new HolderView();
			holderView.pay_for_name = (TextView) view
					.findViewById(R.id.pay_for_name);
			holderView.pay_number = (TextView) view
					.findViewById(R.id.pay_number);
			holderView.price_money = (TextView) view
					.findViewById(R.id.price_money);
			holderView.dele_bt = (Button) view.findViewById(R.id.dele_bt);
			view.setTag(holderView);
		} else {
			view = convertView;
			holderView = (HolderView) view.getTag();
		}
		holderView.pay_for_name.setText(lists.get(position).getName());
		holderView.pay_number.setText(lists.get(position).getAmount());
		holderView.price_money.setText(lists.get(position).getPrice());
		// A fresh listener is set on every bind because a recycled row's earlier listener captured
		// a different position. Without this, a delete could report the wrong item.
		holderView.dele_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleListener.onDel(position);
			}
		});
		return view;
	}

	static class HolderView {
		public TextView pay_for_name;
		public TextView pay_number;
		public TextView price_money;
		public Button dele_bt;
	}

	public interface DeleListener {
		public void onDel(int position);
	}
	public void updateWithNewData(List<PayConsumptionGoods> lists) {
		this.lists = lists;
		notifyDataSetChanged();
	}

}
