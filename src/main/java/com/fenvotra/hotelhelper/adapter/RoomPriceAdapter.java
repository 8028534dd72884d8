/*
 * Shows DayRent entries as rows of room number, rent due, start date and end date, each prefixed
 * with a fixed label. Rows come from room_price_list_item, with their four text views cached in a
 * ViewHolder tag. The list can be given at construction or later through setDrList.
 */
package com.fenvotra.hotelhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.vo.DayRent;

import java.util.List;

public class RoomPriceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<DayRent> drList;
	
	public List<DayRent> getDrList() {
		return drList;
	}

	public void setDrList(List<DayRent> drList) {
		// Replaces only the reference; call notifyDataSetChanged so an attached view shows the new
		// list.
		this.drList = drList;
	}

	public RoomPriceAdapter(Context mContext){
		// Leaves drList null, so setDrList must run before the adapter is attached or getCount
		// throws NullPointerException.
		this(mContext, null);
	}
	
	public RoomPriceAdapter(Context mContext,List<DayRent> capList){
		inflater = LayoutInflater.from(mContext);
		drList = capList;
	}
	
	@Override
	public int getCount() {
		return drList.size();
	}

	@Override
	public Object getItem(int position) {
		return drList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){			
			convertView = inflater.inflate(R.layout.room_price_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvRoomNo = (TextView)convertView.findViewById(R.id.tv_room_price_list_item_roomno);
			viewHolder.tvPrice = (TextView)convertView.findViewById(R.id.tv_room_price_list_item_price);
			viewHolder.tvsDate = (TextView)convertView.findViewById(R.id.tv_room_price_list_item_sdate);
			viewHolder.tveDate = (TextView)convertView.findViewById(R.id.tv_room_price_list_item_edate);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		DayRent dr = drList.get(position);
		viewHolder.tvRoomNo.setText("房间号：" + dr.getRoom());  
		// The rent is appended after the ￥ sign as it prints, so a value of 200 shows as
		// "应收房租：￥200".
		viewHolder.tvPrice.setText("应收房租：￥"+dr.getDayRent());
		viewHolder.tvsDate.setText("开始时间：" + dr.getSdate());
		viewHolder.tveDate.setText("结束时间：" + dr.getEdate());
		return convertView;
	}
    static class ViewHolder{
    	TextView tvRoomNo;
    	TextView tvPrice;
    	TextView tvsDate;
    	TextView tveDate;
    }
	
}
