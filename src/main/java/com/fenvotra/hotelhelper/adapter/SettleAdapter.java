/*
 * List adapter for checked-in guests in which at most one row, the selected position, is expanded
 * to show full stay details and two action buttons, while every other row shows only a header with
 * room number and name. The hosting Context must implement both callback interfaces: one receives
 * the end date and room number when the expanded row's contract button is pressed, the other is
 * told whenever setSelectPosition changes the selection. The change button opens
 * ChangeHouseActivity with the row's room data, and updateWithNewData swaps the list and redraws.
 */
package com.fenvotra.hotelhelper.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.activity.ChangeHouseActivity;
import com.fenvotra.hotelhelper.vo.CheckInUser;

import java.util.List;

public class SettleAdapter extends BaseAdapter {
	
	private Context context;
	private List<CheckInUser> users;
	private int selectPosition;
	private continuedListenter continuedListener;
	private selectPostion selectListener;
	public interface continuedListenter {
		public void onTime(String time, String roomNum);
	}
	public interface selectPostion {
		public void isSelect(int position);
	}

	public SettleAdapter(Context context, List<CheckInUser> users) {
		super();
		// Both casts throw ClassCastException unless the Context implements both interfaces, so
		// the adapter must be built with such an Activity.
		continuedListener = (continuedListenter) context;
		selectListener = (selectPostion) context;
		this.context = context;
		this.users = users;
		// -1 matches no position, since positions start at 0, so every row starts collapsed.
		selectPosition = -1;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are inflated and looked up only for a new row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.settle_lists_item, null);
			holder.roomNum = (TextView) convertView.findViewById(R.id.room_num_text);
			holder.userNmae = (TextView) convertView.findViewById(R.id.user_name_text);
			holder.roomType = (TextView) convertView.findViewById(R.id.room_type_text);
			holder.roomMoney = (TextView) convertView.findViewById(R.id.room_money_text);
			holder.rTime = (TextView) convertView.findViewById(R.id.sdate_time_text);
			holder.eTime = (TextView) convertView.findViewById(R.id.room_money_text1);

			holder.ll_all_view = (LinearLayout) convertView.findViewById(R.id.ll_all_view);

			holder.room_number_head = (TextView) convertView.findViewById(R.id.room_number_head);
			holder.user_name_text_head = (TextView) convertView.findViewById(R.id.user_name_text_head);
			holder.change_bt = (Button) convertView.findViewById(R.id.change_bt);
			holder.contract_bt = (Button) convertView.findViewById(R.id.contract_bt);

			holder.item_head = (RelativeLayout) convertView.findViewById(R.id.item_head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CheckInUser ci = users.get(position);
		holder.room_number_head.setText(ci.getRoomnum());
		holder.user_name_text_head.setText(ci.getName());

		// Because rows are recycled, each branch sets the visibility of both the detail block and
		// the header, so a reused view never keeps another row's expanded or collapsed state.
		if (selectPosition == position) {
			// The buttons follow the guest's canBeChanged flag and are shown or hidden again on
			// every bind.
			if (ci.getCanBeChanged()) {
				holder.change_bt.setVisibility(View.VISIBLE);
				holder.contract_bt.setVisibility(View.VISIBLE);
			} else {
				holder.change_bt.setVisibility(View.GONE);
				holder.contract_bt.setVisibility(View.GONE);
			}

			holder.ll_all_view.setVisibility(View.VISIBLE);
			holder.item_head.setVisibility(View.GONE);
			holder.roomNum.setText(ci.getRoomnum());
			holder.userNmae.setText(ci.getName());
			holder.roomMoney.setText(ci.getPrice());
			holder.roomType.setText(ci.getHouseTypeName());
			holder.rTime.setText(ci.getSdate());
			holder.eTime.setText(ci.getEdate());
			// Listeners are reattached on every bind so they capture this row's ci rather than the
			// guest a recycled view showed before.
			holder.change_bt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, ChangeHouseActivity.class);
					// NEW_TASK lets startActivity succeed even when context is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("roomNumber", ci.getRoomnum());
					intent.putExtra("roomPrice", ci.getPrice());
					intent.putExtra("houseType", ci.getHouseTypeName());
					context.startActivity(intent);
				}
			});
			holder.contract_bt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					continuedListener.onTime(ci.getEdate(), ci.getRoomnum());
				}
			});
		} else {
			holder.ll_all_view.setVisibility(View.GONE);
			holder.item_head.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Only stores the position and reports it to the select listener; it does not call
	 * notifyDataSetChanged, so the list shows the new expansion only after a refresh.
	 */
	public void setSelectPosition(int pos) {
		this.selectPosition = pos;
		selectListener.isSelect(selectPosition);
	}

	/**
	 * Replaces the backing list reference, not its contents, and asks the list view to rebind.
	 */
	public void updateWithNewData(List<CheckInUser> lists) {
		this.users = lists;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView room_number_head, user_name_text_head;
		TextView roomNum, userNmae, roomMoney, rTime, eTime, roomType;
		LinearLayout ll_all_view;
		RelativeLayout item_head;
		Button change_bt, contract_bt;
	}

}
