package com.fenvotra.hotelhelper.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.adapter.ShopAdapter;
import com.fenvotra.hotelhelper.vo.shopVo.ConsumptionGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * One shop page: the goods of a single category in a list with plus and minus buttons.
 */
public class SuperAwesomeCardFragment extends Fragment {
	/**
	 * Kept as the very list instance of the category (not a copy), because ShopAdapter writes the
	 * chosen counts into its items and ShopingActivity reads them back from the same objects.
	 */
	private List<ConsumptionGoods> goods;

	/**
	 * position is the page index; the page shows exactly the given goods.
	 */
	public static SuperAwesomeCardFragment newInstance(int position, List<ConsumptionGoods> goods) {
		SuperAwesomeCardFragment f = new SuperAwesomeCardFragment();
		f.goods = goods;
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shop_list, container, false);
		ListView shop_ls = (ListView) view.findViewById(R.id.shop_ls);
		// A fragment recreated by the system has lost its list; it then shows an empty page.
		if (goods == null) {
			goods = new ArrayList<ConsumptionGoods>();
		}
		// The activity is passed because ShopAdapter casts its context to AddListenter.
		shop_ls.setAdapter(new ShopAdapter(getActivity(), goods));
		return view;
	}
}
