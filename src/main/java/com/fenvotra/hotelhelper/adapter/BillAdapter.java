/*
 * Feeds a list view with one row per CostAccountPart from the list handed to the constructor. A
 * row is inflated from cost_detail_list_item only when none is offered for reuse, and its five
 * text views are cached in a ViewHolder stored as the row's tag. A recycled row only has its text
 * rebound. The adapter keeps the caller's list reference, so changes the caller makes to it appear
 * once the view is refreshed with notifyDataSetChanged.
 */
package com.fenvotra.hotelhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.vo.CostAccountPart;

import java.util.List;

public class BillAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<CostAccountPart> accounts;
		
	
	public BillAdapter(List<CostAccountPart> accounts,
			Context context) {
		super();
		this.accounts = accounts;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must be non-null, since size() is called on it as soon as the view asks for the
		// count.
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an item's id shifts when items before it are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means a new row is built and its views are looked up once. A recycled
		// row gets its holder back from the tag instead.
		if (convertView == null){
			convertView = inflater.inflate(R.layout.cost_detail_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvCostName = (TextView)convertView.findViewById(R.id.tv_cost_detail_cost_name);
			viewHolder.tvCostStatus = (TextView)convertView.findViewById(R.id.tv_cost_detail_cost_status);
			viewHolder.tvCid = (TextView)convertView.findViewById(R.id.tv_cost_detail_cid);
			viewHolder.tvMoney = (TextView)convertView.findViewById(R.id.tv_cost_detail_money);
			viewHolder.tvAmountAndWriter = (TextView)convertView.findViewById(R.id.tv_cost_detail_amount_and_writer);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		CostAccountPart cap = accounts.get(position);
		viewHolder.tvCostName.setText(cap.getProjectname());
		// Only a dcflag of exactly "1" shows "消费". Any other value, null included, falls to "结算".
		if("1".equals(cap.getDcflag()))
			viewHolder.tvCostStatus.setText("消费");
		else
			viewHolder.tvCostStatus.setText("结算");
		viewHolder.tvCid.setText("客单号：" + cap.getCid());
		// String concatenation prints a null field as the text "null", so a getter returning null
		// gives a label such as "结算金额：￥null".
		viewHolder.tvMoney.setText("消费金额：￥" + cap.getDmoney() + "   结算金额：￥" + cap.getCmoney());
		viewHolder.tvAmountAndWriter.setText("消费数量：" + cap.getAmount() + "    操作人：" + cap.getWriter());
		return convertView;
	}

	static class ViewHolder{
    	TextView tvCostName;
    	TextView tvCostStatus;
    	TextView tvCid;
    	TextView tvMoney;
    	TextView tvAmountAndWriter;
    }
}
