/*
 * Lists Room entries as rows with name and number, and marks rooms whose title is "脏房" with a
 * separate image and a visible button. The context passed in must also implement
 * DutyRoomAdapterListener. A button click reports the room number and row position back to it
 * through onDutyRoomChangeStatus. Rows are recycled through a HolderView kept in each row's tag,
 * and setLists swaps the backing list without redrawing.
 */
package com.fenvotra.hotelhelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.vo.Room;

import java.util.List;

public class ChangerRoomAdapter extends BaseAdapter {
	private Context context;
	private List<Room> lists;
	/**
	 * Obtained by casting the constructor's context, so it is the same object as context.
	 */
	private DutyRoomAdapterListener dutyRoomAdapterListener;
	

	public List<Room> getLists() {
		return lists;
	}

	/**
	 * Only replaces the reference; an attached view shows the new rooms after notifyDataSetChanged
	 * is called.
	 */
	public void setLists(List<Room> lists) {
		this.lists = lists;
	}

	public ChangerRoomAdapter(Context context, List<Room> lists) {
		// Throws ClassCastException if the context does not implement DutyRoomAdapterListener.
		dutyRoomAdapterListener=(DutyRoomAdapterListener)context;
		this.lists = lists;
		this.context = context;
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
			view = View.inflate(context, R.layout.change_room_item, null);
			holderView = new HolderView();
			holderView.name = (TextView) view.findViewById(R.id.room_name);
			holderView.number = (TextView) view.findViewById(R.id.room_number);
			holderView.bt = (Button) view.findViewById(R.id.change_button);
			holderView.iv=(ImageView) view.findViewById(R.id.image_ic3);
			view.setTag(holderView);
		} else {
			view = convertView;
			holderView = (HolderView) view.getTag();
		}
		// Final so the click listener below can capture this row's room and position.
		final Room room = lists.get(position);
		holderView.name.setText(room.getRoomname());
		holderView.number.setText(room.getRoomnum());
		// Only a title equal to "脏房" shows the button, with a click listener; other rows hide it.
		if ("脏房".equals(room.getTitle())) {
			// Both branches set the image and the button's visibility, because a recycled row may
			// still show the previous room's state.
			holderView.iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.not_cl));
			holderView.bt.setVisibility(View.VISIBLE);
			holderView.bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dutyRoomAdapterListener.onDutyRoomChangeStatus(room.getRoomnum(), position);
				}
			});
		}else{
			holderView.iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.room_stander_1));
			holderView.bt.setVisibility(View.GONE);
		}
			
		return view;
	}

	static class HolderView {
		public Button bt;
		public TextView name;
		public TextView number;
		public ImageView iv;
	}

	public static interface DutyRoomAdapterListener {
		public void onDutyRoomChangeStatus(String roomno,int position);
	}
}
