/*
 * Backs a grid with a list of ProjectPart items. Each cell shows the item's project name, and
 * positions double as item ids. getView inflates a cell only when no recycled view is given, and
 * keeps the cell's TextView in a HolderView tag so that recycled cells skip the lookup.
 */
package com.fenvotra.hotelhelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.vo.ProjectPart;

import java.util.List;

/**
 * Grid cells that show the name of each cost or balance project.
 */
public class AccountsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Only the reference is stored. Changes made to the list show once the adapter is told its
	 * data changed.
	 */
	private List<ProjectPart> lists;

	public AccountsAdapter(Context context, List<ProjectPart> lists) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		HolderView holderView = null;
		if (convertView == null) {
			view = View.inflate(context, R.layout.accounts_gridview_item, null);
			holderView = new HolderView();
			holderView.name = (TextView) view.findViewById(R.id.tv_accounts_gridview_item);
			view.setTag(holderView);
		} else {
			view = convertView;
			// A recycled cell carries the holder set when it was inflated, so only the text needs
			// updating.
			holderView = (HolderView) view.getTag();
		}
		holderView.name.setText(lists.get(position).getProjectName());
		return view;
	}

	static class HolderView {
		public TextView name;
	}
}
