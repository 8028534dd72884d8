/*
 * Builds a side menu of text items and passes each tap to the host activity as the tapped view's
 * id. onAttach takes the activity as OnArticleSelectedListener, onCreateView binds the views and
 * shows the user name, init wires a single click listener and hides items according to saved
 * settings, and onStart reloads the hotel name on every start.
 */
package com.fenvotra.hotelhelper.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.util.CommonUtil;
import com.fenvotra.hotelhelper.vo.UserInfo;

public class LeftFragment extends Fragment {

	private TextView room_state_tv, booking_tv, report_tv, switch_hotel_tv, offline_tv, logout_tv, shop_tv, hotel_name, manager_tv;

	public interface OnArticleSelectedListener {
		/**
		 * Implemented by the host activity; viewId is the layout id of the tapped item.
		 */
		public void onArticleSelected(int viewId);
	}

	/**
	 * The host activity, set in onAttach, which runs before onCreateView, so it is set before any
	 * item can be clicked.
	 */
	private OnArticleSelectedListener mListener;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.left, null);
		room_state_tv = (TextView) view.findViewById(R.id.my_question_textview);
		booking_tv = (TextView) view.findViewById(R.id.my_answer_textview);
		report_tv = (TextView) view.findViewById(R.id.my_collection_textview);
		switch_hotel_tv = (TextView) view.findViewById(R.id.my_focus_textview);
		offline_tv = (TextView) view.findViewById(R.id.my_wallet_textview);
		logout_tv = (TextView) view.findViewById(R.id.my_draft_box_textview);
		shop_tv = (TextView) view.findViewById(R.id.shoping_textview);
		hotel_name = (TextView) view.findViewById(R.id.hotel_name);
		manager_tv = (TextView) view.findViewById(R.id.manager_tv);
		// Set once per view creation, unlike the hotel name, which onStart reloads.
		manager_tv.setText(UserInfo.getInstance().getUsername()); 
		init();
		return view;
	}

	public void onStart() {
		// Read from the "config" settings each time the fragment starts, so a changed value shows
		// on the next start.
		hotel_name.setText(CommonUtil.getSettingValue(getActivity(), "config",
				"hotelName"));
		super.onStart();
	}

	private void init() {
		// Seven items share one listener, which tells them apart by view id; hotel_name and
		// manager_tv get none.
		room_state_tv.setOnClickListener(myOnClickListener);
		booking_tv.setOnClickListener(myOnClickListener);
		report_tv.setOnClickListener(myOnClickListener);
		switch_hotel_tv.setOnClickListener(myOnClickListener);
		offline_tv.setOnClickListener(myOnClickListener);
		logout_tv.setOnClickListener(myOnClickListener);
		shop_tv.setOnClickListener(myOnClickListener);
		String isShowMap = CommonUtil.getSettingValue(getActivity(), "config", "isShow");
		// Only the exact value "0" hides the item; any other value, null included, shows it.
		if("0".equals(isShowMap)) {
			switch_hotel_tv.setVisibility(View.GONE);
		} else {
			switch_hotel_tv.setVisibility(View.VISIBLE);
		}
		// Without a database URL, shop_tv keeps the visibility set in the layout.
		if(!(null == UserInfo.getInstance().getDatabaseUrl())) {
			if(UserInfo.getInstance().getDatabaseUrl().startsWith("0")) {
				shop_tv.setVisibility(View.GONE);
			} else {
				shop_tv.setVisibility(View.VISIBLE);
			}
		}
	}

	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			// Each case forwards its own id unchanged, so the host receives layout ids; any other
			// id is ignored.
			switch (view.getId()) {
			case R.id.my_question_textview:
				mListener.onArticleSelected(R.id.my_question_textview);
				break;
			case R.id.my_answer_textview:
				mListener.onArticleSelected(R.id.my_answer_textview);
				break;
			case R.id.my_collection_textview:
				mListener.onArticleSelected(R.id.my_collection_textview);
				break;
			case R.id.my_focus_textview:
				mListener.onArticleSelected(R.id.my_focus_textview);
				break;
			case R.id.my_wallet_textview:
				mListener.onArticleSelected(R.id.my_wallet_textview);
				break;
			case R.id.my_draft_box_textview:
				mListener.onArticleSelected(R.id.my_draft_box_textview);
				break;
			case R.id.shoping_textview:
				mListener.onArticleSelected(R.id.shoping_textview);
				break;
			}
		}
	};

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement the interface fails here at attach time, with its
		// toString in the message, rather than at the first click.
		try {
			mListener = (OnArticleSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement OnArticleSelectedListener");
		}
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
