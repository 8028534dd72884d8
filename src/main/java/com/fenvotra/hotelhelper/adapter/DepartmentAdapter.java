/*
 * Backs a grid with a list of ConsumptionDept items. Each cell shows the department name, and
 * positions double as item ids. getView inflates a cell only when no recycled view is given, and
 * caches the cell's TextView in a HolderView tag for reuse.
 */
package com.fenvotra.hotelhelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.vo.shopVo.ConsumptionDept;

import java.util.List;

/**
 * Grid cells that show the name of each consumption department.
 */
public class DepartmentAdapter extends BaseAdapter {
	/**
	 * Only the reference is stored, so later edits to the list reach the grid after a data-changed
	 * notice.
	 */
	private List<ConsumptionDept> lists;
	private Context context;

	public DepartmentAdapter(List<ConsumptionDept> lists, Context context) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		HolderView holderView = null;
		if (convertView == null) {
			view = View.inflate(context, R.layout.dep_gridview_item, null);
			holderView = new HolderView();
			// The TextView is found by the same id the accounts grid uses, so dep_gridview_item
			// must define a view with that id.
			holderView.name = (TextView) view.findViewById(R.id.tv_accounts_gridview_item);
			view.setTag(holderView);
		} else {
			view = convertView;
			holderView = (HolderView) view.getTag();
		}
		holderView.name.setText(lists.get(position).getDeptName());
		return view;
	}

	static class HolderView {
		public TextView name;
	}
}
