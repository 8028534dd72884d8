/*
 * Shows a list of rooms fetched from the server for the current sub-hotel, lets the user filter it
 * with a search box, and turns a tapped room into a settlement screen. init fetches the list into
 * rooms, and matchRoom filters it per keystroke. A tap on either the full or the filtered list
 * calls getRoomInfo, which sends a second request for that room and, on success, starts
 * SettleAccountsActivity with the room and the result. init runs from onCreateView and onStart,
 * and from onRefresh only once a list has loaded.
 */
package com.fenvotra.hotelhelper.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.activity.SettleAccountsActivity;
import com.fenvotra.hotelhelper.adapter.CheckOutAdapter;
import com.fenvotra.hotelhelper.base.BaseFragment;
import com.fenvotra.hotelhelper.parser.CheckInParser;
import com.fenvotra.hotelhelper.parser.CheckOutParser;
import com.fenvotra.hotelhelper.util.DialogUtils;
import com.fenvotra.hotelhelper.vo.CheckOutResVo;
import com.fenvotra.hotelhelper.vo.RequestVo;
import com.fenvotra.hotelhelper.vo.Room;
import com.fenvotra.hotelhelper.vo.UserInfo;
import com.fenvotra.hotelhelper.widget.SwipeRefreshLayout;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class CheckOutFragment extends BaseFragment implements SwipeRefreshLayout.OnLoadListener,
		SwipeRefreshLayout.OnRefreshListener {

	private ListView check_out_list;
	private CheckOutAdapter checkOutAdapter;
	/**
	 * Null until the first non-null response; read by matchRoom and the item click listeners,
	 * emptied by onRefresh.
	 */
	private List<Room> rooms;
	private SwipeRefreshLayout mSwipeLayout;
	private EditText search_et;
	
	public void onClick(View arg0) {
		
	}

	@Override
	public void onStart() {
		init();
		super.onStart();
	}
	
	@SuppressLint({ "ResourceAsColor", "InlinedApi" }) 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.checkout_layout, null);
		check_out_list = (ListView) view.findViewById(R.id.check_out_list);
		search_et = (EditText) view.findViewById(R.id.search_et);
		// 对搜索框设置监听
		search_et.addTextChangedListener(textWatcher);
		mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setOnLoadListener(this);
		mSwipeLayout.setColor(
				android.R.color.holo_blue_bright, 
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_purple);
		mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
		mSwipeLayout.setLoadNoFull(false);
		// onStart runs after this and calls init again.
		init();
		return view;
	}

	private TextWatcher textWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			matchRoom(s);
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Keeps rooms whose getAllWord contains the text as an exact, case-sensitive substring, then
	 * adds rooms whose getRoomnum contains it, so word matches are listed ahead of number matches.
	 * For "20", a room number "1203" gives the windows "12", "20" and "03", and the second one
	 * matches.
	 */
	private void matchRoom(CharSequence s) {
		// Before the first list arrives there is nothing to filter; the list then shows every room.
		if (rooms == null) {
			return;
		}
		if (s == null) {
			checkOutAdapter = new CheckOutAdapter(context, rooms);
			check_out_list.setAdapter(checkOutAdapter);
		} else {
			String str = s.toString();
			int textLength = str.length();
			if (textLength != 0) {
				final LinkedList<Room> roomTempList = new LinkedList<Room>();
				LinkedList<Room> roomRemainTempList = new LinkedList<Room>();
				for (Iterator<Room> itRoomType = rooms.iterator(); itRoomType
						.hasNext();) {
					Room room = itRoomType.next();
					int wordLength = room.getAllWord().length();
					// Only words at least as long as the text are scanned; L - n + 1 windows cover
					// every start position, and shorter words go to the remainder.
					if (wordLength > textLength || wordLength == textLength) {
						int size = wordLength - textLength + 1;
						boolean isExist = false;
						for (int i = 0; i < size; i++) {
							String window = room.getAllWord().substring(i,
									textLength + i);
							if (str.equals(window)) {
								isExist = true;
								break;
							}
						}
						if (isExist) {
							roomTempList.add(room);
						} else {
							roomRemainTempList.add(room);
						}
					} else {
						roomRemainTempList.add(room);
					}
				}
				// Rooms already matched by word are not in this list, so none appears twice.
				for (Iterator<Room> itRoomNo = roomRemainTempList.iterator(); itRoomNo.hasNext();) {
					Room room = itRoomNo.next();
					int wordLength = room.getRoomnum().length();
					if (wordLength > textLength || wordLength == textLength) {
						int size = wordLength - textLength + 1;
						boolean isExist = false;
						for (int i = 0; i < size; i++) {
							String window = room.getRoomnum().substring(i,
									textLength + i);
							if (str.equals(window)) {
								isExist = true;
								break;
							}
						}
						if (isExist) {
							roomTempList.add(room);
						}
					}
				}
				
				// checkOutAdapter now holds the filtered adapter, so the next processData updates
				// this one.
				checkOutAdapter = new CheckOutAdapter(context, roomTempList);
				check_out_list.setAdapter(checkOutAdapter);
				// Replaces the full-list listener, which reads rooms by position and would pick
				// the wrong room here.
				check_out_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent,
							View arg1, int position, long arg3) {
						// The room is read from the list shown, which is the full list again once
						// the search box is cleared. The tap starts a second request instead of
						// opening a screen directly.
						Room room = (Room) parent.getItemAtPosition(position);
						getRoomInfo(room);
					}
				});
			} else {
				// Empty text restores the full list; the filtered listener stays and still reads
				// from the adapter.
				checkOutAdapter = new CheckOutAdapter(context, rooms);
				check_out_list.setAdapter(checkOutAdapter);
			}
		}
	}
	


	private void init() {
		RequestVo vo = new RequestVo();
		vo.requestUrl = "v4/client/houseTypeStatus/zz/" + UserInfo.getInstance().getSubHotel().getDeptid() + "/"
				+ UserInfo.getInstance().getDatabaseUrl();

		// The list is parsed with CheckInParser into List<Room>; CheckOutParser is used only for
		// the per-room request.
		vo.jsonParser = new CheckInParser();
		DialogUtils.startProgressDialog(getActivity(), false);
		getDataFrom(vo, new DaCallback<List<Room>>() {

			@Override
			public void processData(List<Room> data,
					boolean isSuccess) {
				DialogUtils.closeProgressDialog();
				mSwipeLayout.setRefreshing(false);
				// A null list leaves the last list and adapter in place.
				if(data != null) {
					rooms = data;
					if (checkOutAdapter == null) {
						checkOutAdapter = new CheckOutAdapter(context, rooms);
					} else {
						checkOutAdapter.updateWithNewData(data);
					}
					// Set again on every response, also when the adapter was only updated.
					check_out_list.setAdapter(checkOutAdapter);
					// Replaces any filter's listener; position here indexes rooms, the full list.
					check_out_list
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(
										AdapterView<?> arg0, View arg1,
										int position, long arg3) {
									final Room room = rooms.get(position);
									getRoomInfo(room);
								}

							});
				}
			}
			@Override
			public void processError(String errcode, String errmsg) {
				super.processError(errcode, errmsg);
				mSwipeLayout.setRefreshing(false);
				// Beyond that, errors are only printed; a refresh leaves the list emptied.
				System.out.println("error:" + errcode + errmsg);
			}
		}, "get");
	}
	
	/**
	 * No progress dialog is started for this request. When the result is null nothing happens;
	 * otherwise the room goes along as "roominfo" and the parsed result as "rpResult".
	 */
	private void getRoomInfo(final Room r) {
		RequestVo vo = new RequestVo();
		// The path puts the room's gid between the dept id and the database URL.
		vo.requestUrl = "v4/client/account/dayrent/" + UserInfo.getInstance().getSubHotel().getDeptid() 
				+ "/" + r.getGid() + "/" + UserInfo.getInstance().getDatabaseUrl();
		vo.jsonParser = new CheckOutParser();
		getDataFrom(vo, new DaCallback<CheckOutResVo>() {

			@Override
			public void processData(CheckOutResVo data,
					boolean isSuccess) {
				if (data != null) {
					Intent intent = new Intent();
					intent.setClass(context, SettleAccountsActivity.class);
					intent.putExtra("roominfo", r);
					intent.putExtra("rpResult", data);
					startActivity(intent);
				}
			}
			
		}, "get");
	}

	public void onRefresh() {
		// Both are set together in processData, so this branch means a list has loaded at least
		// once.
		if(checkOutAdapter != null && rooms != null) {
			rooms.clear();
			checkOutAdapter.notifyDataSetChanged();
			init();
		} else {
			// Until a list has loaded, a pull-down sends no request; it stops at once with a toast
			// saying there are no occupied rooms.
			mSwipeLayout.setRefreshing(false);
			showToast("没有在住房!");
		}
	}

	@Override
	public void onLoad() {
		// Ends the loading state at once; no further data is requested from here.
		mSwipeLayout.setLoading(false);
	}
}
