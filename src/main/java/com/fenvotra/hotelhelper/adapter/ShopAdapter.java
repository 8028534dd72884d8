/*
 * List adapter for shop goods whose rows show name, price and a chosen quantity with add and minus
 * buttons. Each press changes the count shown, reports "add" or "min" with the row position and
 * new count to the hosting Context, which must implement AddListenter, then stores the count on
 * the item and redraws the list.
 */
package com.fenvotra.hotelhelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.vo.shopVo.ConsumptionGoods;

import java.util.List;

public class ShopAdapter extends BaseAdapter {
	private Context context;
	private List<ConsumptionGoods> lists;
	private AddListenter addListener;

	public interface AddListenter {
		public void onAddL(String info, int position, int number);
	}

	public ShopAdapter(Context context, List<ConsumptionGoods> lists) {
		// Throws ClassCastException if the Context does not implement AddListenter.
		addListener = (AddListenter) context;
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
	public View getView(final int position, View view, ViewGroup parent) {
		final HolderView holder;
		if (view == null) {
			view = View.inflate(context, R.layout.shop_item, null);
			holder = new HolderView();
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.price_money = (TextView) view.findViewById(R.id.price_money);
			holder.shoping_number = (TextView) view.findViewById(R.id.shoping_number);
			holder.minus = (Button) view.findViewById(R.id.minus);
			holder.add = (Button) view.findViewById(R.id.add);
			view.setTag(holder);
		} else {
			holder = (HolderView) view.getTag();
		}
		holder.name.setText(lists.get(position).getName());
		holder.price_money.setText("￥" + lists.get(position).getPrice());
		holder.shoping_number.setText(String.valueOf(lists.get(position).getNumber()));

		holder.add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current count is read back from the TextView, which was set from the item's
				// number during bind.
				int i = Integer.valueOf(holder.shoping_number.getText().toString());
				// Adds only while below the item's amount, or without limit when amount is "-1";
				// for example, with amount "3" a count of 3 stays 3, while with "-1" it goes to 4.
				if (i < Integer.valueOf(lists.get(position).getAmount()) || "-1".equals(lists.get(position).getAmount())) {
					holder.shoping_number.setText(String.valueOf(++i));
					addListener.onAddL("add", position, Integer.valueOf(holder.shoping_number.getText().toString()));
					lists.get(position).setNumber(i);
					updateWithNewData(lists);
				}
			}
		});
		holder.minus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int i = Integer.valueOf(holder.shoping_number.getText().toString());
				// The count never drops below 0.
				if (i > 0) {
					holder.shoping_number.setText(String.valueOf(--i));
					addListener.onAddL("min", position, Integer.valueOf(holder.shoping_number.getText().toString()));
					// Saving the count on the item keeps it when the row is rebound after
					// scrolling.
					lists.get(position).setNumber(i);
					updateWithNewData(lists);
				}
			}
		});
		return view;
	}

	static class HolderView {
		public TextView name;
		public TextView price_money;
		public TextView shoping_number;
		public Button add, minus;
	}

	public void updateWithNewData(List<ConsumptionGoods> lists) {
		this.lists = lists;
		notifyDataSetChanged();
	}

}
