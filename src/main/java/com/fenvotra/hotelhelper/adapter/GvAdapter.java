/*
 * Supplies an adapter view with one cell per Room, showing its number and house type from
 * gv_item_layout. The holder is read back from the tag on every call, so a new cell and a recycled
 * one are bound by the same path.
 */
package com.fenvotra.hotelhelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.vo.Room;

import java.util.List;

public class GvAdapter extends BaseAdapter {
	private List<Room> list;
	private Context context;

	public GvAdapter(Context context, List<Room> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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
			view = View.inflate(context, R.layout.gv_item_layout, null);
			holderView = new HolderView();
			holderView.tv = (TextView) view.findViewById(R.id.room_number);
			holderView.type = (TextView) view.findViewById(R.id.room_type);
			view.setTag(holderView);
		} else
			view = convertView;
		// Works in both cases because a newly inflated cell has its holder set as its tag just
		// above.
		holderView = (HolderView) view.getTag();
		holderView.tv.setText(list.get(position).getRoomnum());
		holderView.type.setText(list.get(position).getHouseType());
		return view;
	}

	static class HolderView {
		public TextView tv;
		public TextView type;
	}

}
