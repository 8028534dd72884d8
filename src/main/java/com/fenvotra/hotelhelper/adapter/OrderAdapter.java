/*
 * Presents Order entries as rows with the booking person, house type, telephone and booking time,
 * taken from order_item_layout. Each row's four text views are found once and cached in a
 * HolderView tag. updateWithNewData swaps the backing list and refreshes the view.
 */
package com.fenvotra.hotelhelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.vo.Order;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
	private Context context;
	private List<Order> lists;
	

	public OrderAdapter(Context context, List<Order> lists) {
		this.context=context;
		this.lists=lists;
	}

	@Override
	public int getCount() {
		// Fails on a null list, so the constructor and updateWithNewData must both be given a
		// list.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		HolderView holderView = null;
		if (convertView == null) {
			view = View.inflate(context, R.layout.order_item_layout, null);
			holderView = new HolderView();
			holderView.name = (TextView) view.findViewById(R.id.order_person);
			holderView.houseType = (TextView) view.findViewById(R.id.house_type);
			holderView.tel=(TextView) view.findViewById(R.id.book_tel);
			holderView.time=(TextView) view.findViewById(R.id.book_time);
			view.setTag(holderView);
		} else {
			view = convertView;
			holderView = (HolderView) view.getTag();
		}
		holderView.name.setText(lists.get(position).getBookPerson());
		// The house type is wrapped in parentheses. A type "A" shows as "(A)", and a null type
		// shows as "(null)".
		holderView.houseType.setText("("+lists.get(position).getHouseType()+")");
		holderView.tel.setText(lists.get(position).getTel());
		holderView.time.setText(lists.get(position).getBookTime());
		return view;
	}
	static class HolderView {
		public TextView name;
		public TextView houseType;
		public TextView tel;
		public TextView time;
	}
	/**
	 * Keeps the passed reference rather than a copy, so later edits the caller makes to that list
	 * appear on the next redraw.
	 */
	public void updateWithNewData(List<Order> lists) {
		this.lists = lists;
		notifyDataSetChanged();
	}

}
