/*
 * Feeds an ExpandableListView from a list of CityVo. Each city is a group row showing its name and
 * hotel count, and each Hotel in its depts list is a child row showing the hotel's name. Group and
 * child rows reuse views through tagged holders, one holder type for each kind of row.
 * getChildrenCount treats a missing hotel list as empty, and getGroupView takes the count from it.
 */
package com.fenvotra.hotelhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.vo.CityVo;
import com.fenvotra.hotelhelper.vo.Hotel;

import java.util.List;

/**
 * Expandable list in which each city is a group and the hotels from its getDepts() are that
 * group's children.
 */
public class SelsectAddressAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<CityVo> lists;

	public SelsectAddressAdapter(Context context, List<CityVo> lists) {
		this.context = context;
		this.lists = lists;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The list view asks only for children below the count that getChildrenCount reports, so a
		// city with a null list is not reached here.
		return lists.get(groupPosition).getDepts().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only positions within their group, so children of two different cities can
		// share an id.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = null;
		ViewHodler holder = null;
		if (convertView != null) {
			view = convertView;
			holder = (ViewHodler) view.getTag();
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.select_city_list_item, null);
			holder = new ViewHodler();
			holder.name = (TextView) view.findViewById(R.id.my_like_hotel_name);
			view.setTag(holder);
		}
		Hotel hotel = lists.get(groupPosition).getDepts().get(childPosition);
		holder.name.setText(hotel.getDeptname());
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A city without a hotel list has no children.
		List<Hotel> depts = lists.get(groupPosition).getDepts();
		// For example, depts holding three hotels gives 3, and a null list gives 0 rather than a
		// NullPointerException.
		return depts == null ? 0 : depts.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return lists.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return lists.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are positions too, so a city's id changes if the city list is reordered.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = null;
		Hodler holder = null;
		if (convertView != null) {
			view = convertView;
			holder = (Hodler) view.getTag();
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.city_list_item, null);
			holder = new Hodler();
			holder.name = (TextView) view.findViewById(R.id.city_name);
			holder.count = (TextView) view.findViewById(R.id.citys_count);
			view.setTag(holder);
		}
		holder.name.setText(lists.get(groupPosition).getCityname());
		// The number of hotels in this city.
		holder.count.setText(String.valueOf(getChildrenCount(groupPosition)));
		return view;
	}

	/**
	 * Holder for group rows: the city name and its hotel count.
	 */
	static class Hodler {
		public TextView name;
		public TextView count;
	}

	/**
	 * Holder for child rows: the hotel name only.
	 */
	static class ViewHodler {
		public TextView name;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable, or the list's child click listener is never called.
		return true;
	}

}
