/*
 * Feeds an expandable list with one group per TableVo and one child per entry in that group's
 * getReports() list. Group rows show the TableVo type from city_list_item, and child rows show
 * each report's cname from citylist_item_child. Both kinds of row are recycled through holder
 * objects kept in their tags: Hodler for groups and ViewHodler for children.
 */
package com.fenvotra.hotelhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.vo.TableVo;

import java.util.List;

public class SelectTableAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<TableVo> lists;

	public SelectTableAdapter(Context context, List<TableVo> lists) {
		super();
		this.context = context;
		this.lists = lists;
	}

	

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The group's report list is indexed directly. A null report list or an out-of-range child
		// index throws here.
		return lists.get(groupPosition).getReports()
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups because they are plain child positions; with hasStableIds
		// returning false, the view does not rely on them.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view=null;
		if (convertView != null) {
			view = convertView;
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.citylist_item_child, null);
			ViewHodler holder = new ViewHodler();
			holder.name = (TextView) view.findViewById(R.id.city_child_tv);
			view.setTag(holder);
		}
		// Read after both branches, so a new child row and a recycled one are bound the same way.
		ViewHodler holder = (ViewHodler) view.getTag();
		// Each report is read as a Form, the list's element type, so getReports() must hold Form
		// items or this line throws ClassCastException.
		holder.name.setText(lists.get(groupPosition).getReports()
				.get(childPosition).getCname());
		return view;
	}


	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group's getReports() must be non-null, since its size sets how many children the
		// group shows. A size of 0 gives a group that expands to nothing.
		return lists.get(groupPosition).getReports().size();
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
			holder.type = (TextView) view.findViewById(R.id.city_name);
			holder.count = (TextView) view.findViewById(R.id.citys_count);
			view.setTag(holder);
		}
		TableVo table = lists.get(groupPosition);
		holder = (Hodler) view.getTag();
		holder.type.setText(table.getType());
		return view;
	}

	public static class Hodler {
		public TextView type;
		public TextView count;
	}

	public static class ViewHodler {
		public TextView name;

	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
