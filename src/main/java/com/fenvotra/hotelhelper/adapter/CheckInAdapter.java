/*
 * Shows Room entries as two-text rows, name and number, inflated from check_in_item and recycled
 * through a HolderView stored in each row's tag. updateWithNewData replaces the backing list and
 * makes the attached view redraw.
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

	public class CheckInAdapter extends BaseAdapter {
		private Context context;
		private List<Room> lists;
		
		public CheckInAdapter(Context context, List<Room> lists) {
			this.lists = lists;
			this.context = context;
		}

		@Override
		public int getCount() {

			// The list from the constructor or updateWithNewData must be non-null, since size() is
			// called on it here.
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
			// A row is inflated only when no recycled view is offered; otherwise the holder in the
			// tag spares repeated findViewById calls.
			if (convertView == null) {
				view = View.inflate(context, R.layout.check_in_item, null);
				holderView = new HolderView();
				holderView.name = (TextView) view.findViewById(R.id.room_name);
				holderView.number = (TextView) view.findViewById(R.id.room_number);
				view.setTag(holderView);
			} else {
				view = convertView;
				holderView = (HolderView) view.getTag();
			}
			holderView.name.setText(lists.get(position).getRoomname());
			holderView.number.setText(lists.get(position).getRoomnum());
			return view;
		}

		static class HolderView {
			public TextView name;
			public TextView number;
		}

		/**
		 * 以新数据刷新Adapter
		 * 
		 * @param lists
		 */
		public void updateWithNewData(List<Room> lists) {
			this.lists = lists;
			notifyDataSetChanged();
		}
	}
