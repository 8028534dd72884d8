/*
 * Shows a list of rooms fetched from the server for the current sub-hotel, lets the user narrow it
 * with a search box, and opens a tapped room in CheckInActivity with the Room as the "room" extra.
 * init fetches the list into rooms, matchRoom filters that list on each keystroke, and the item
 * click listeners read it. onCreateView, onStart and each pull-down refresh all call init, so the
 * list is fetched again every time the fragment starts.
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
import com.fenvotra.hotelhelper.activity.CheckInActivity;
import com.fenvotra.hotelhelper.adapter.CheckInAdapter;
import com.fenvotra.hotelhelper.base.BaseFragment;
import com.fenvotra.hotelhelper.parser.CheckInParser;
import com.fenvotra.hotelhelper.util.DialogUtils;
import com.fenvotra.hotelhelper.vo.RequestVo;
import com.fenvotra.hotelhelper.vo.Room;
import com.fenvotra.hotelhelper.vo.UserInfo;
import com.fenvotra.hotelhelper.widget.SwipeRefreshLayout;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class CheckInFragment extends BaseFragment implements SwipeRefreshLayout.OnLoadListener,
		SwipeRefreshLayout.OnRefreshListener {
	private EditText search_et;
	private CheckInAdapter checkInAdapter;
	private ListView clear_room_list;
	/**
	 * Latest list from the server, null until the first non-null response; matchRoom filters it,
	 * listener indexes into it, and onRefresh empties it.
	 */
	private List<Room> rooms;
	private SwipeRefreshLayout mSwipeLayout;

	public void onClick(View arg0) {

	}

	@SuppressLint("InlinedApi") 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.checkin_layout, null);
		clear_room_list = (ListView) view.findViewById(R.id.clear_room_list);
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
		// The first request; onStart, which runs after onCreateView, calls init again.
		init();
		return view;
	}

	private TextWatcher textWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Gets the whole current text on every edit, so the list is rebuilt per keystroke.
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
	 * adds rooms whose getRoomnum contains it. Word matches come first in list order, then number
	 * matches. Each call builds a new adapter rather than changing the current one.
	 */
	private void matchRoom(CharSequence s) {
		// Before the first list arrives there is nothing to filter; the list then shows every room.
		if (rooms == null) {
			return;
		}
		if (s == null) {
			checkInAdapter = new CheckInAdapter(context, rooms);
			clear_room_list.setAdapter(checkInAdapter);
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
					// A text of length n fits into a word of length L at L - n + 1 start
					// positions; for "1203" and "20" that is 3 windows, "12", "20" and "03", and
					// the second one matches. Shorter words cannot match and go straight to the
					// remainder.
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
				// Only rooms whose word did not match are checked here, so no room is added twice;
				// rooms matching neither field are dropped.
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
				
				// checkInAdapter now points to this filtered adapter, so a later processData
				// updates it rather than the first one.
				checkInAdapter = new CheckInAdapter(context, roomTempList);
				clear_room_list.setAdapter(checkInAdapter);
				checkInAdapter.notifyDataSetChanged();
				// Replaces listener, which reads rooms by position and would pick the wrong room
				// in a filtered list.
				clear_room_list
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent,
									View arg1, int position, long arg3) {
								// The room is read from the list shown, which is the full list again
								// once the search box is cleared.
								Room room = (Room) parent.getItemAtPosition(position);
								Intent intent = new Intent();
								intent.setClass(getActivity(),
										CheckInActivity.class);
								intent.putExtra("room", room);
								startActivity(intent);
							}
						});
			} else {
				// An emptied box shows the full list again under a fresh adapter; the item click
				// listener is left as it was.
				checkInAdapter = new CheckInAdapter(context, rooms);
				clear_room_list.setAdapter(checkInAdapter);
			}
		}
	}

	@Override
	public void onStart() {
		init();
		super.onStart();
	}

	private void init() {
		RequestVo vo = new RequestVo();
		// The path ends with the sub-hotel's dept id and the database URL from the UserInfo
		// singleton, which must already hold a sub-hotel.
		vo.requestUrl = "v4/client/houseTypeStatus/clear/" + UserInfo.getInstance().getSubHotel().getDeptid() + "/"
				+ UserInfo.getInstance().getDatabaseUrl();
		vo.jsonParser = new CheckInParser();
		DialogUtils.startProgressDialog(getActivity(), false);
		getDataFrom(vo, new DaCallback<List<Room>>() {
			@Override
			public void processData(List<Room> data,
					boolean isSuccess) {
				DialogUtils.closeProgressDialog();
				mSwipeLayout.setRefreshing(false);
				// A null list changes nothing, so the previous rooms and adapter stay shown.
				if (data != null) {
					rooms = data;
					// The first response creates the adapter; later ones hand the new list to
					// whichever adapter checkInAdapter holds.
					if (checkInAdapter == null) {
						checkInAdapter = new CheckInAdapter(context, data);
						clear_room_list.setAdapter(checkInAdapter);
					} else {
						checkInAdapter.updateWithNewData(data);
					}
					// Set after every response, so a listener installed by a filter is replaced by
					// one that indexes the full list.
					clear_room_list.setOnItemClickListener(listener);
				}
			}

			@Override
			public void processError(String errcode, String errmsg) {
				super.processError(errcode, errmsg);
				mSwipeLayout.setRefreshing(false);
			}
		}, "get");
	}

	/**
	 * Maps the tapped position straight into rooms, so it gives the right room only while the full
	 * list is shown.
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			Room room = rooms.get(position);
			Intent intent = new Intent();
			intent.setClass(getActivity(), CheckInActivity.class);
			intent.putExtra("room", room);
			startActivity(intent);
		}
	};

	public void onRefresh() {
		if (rooms != null) {
			// Emptied before the reload, and the list told so; processData then replaces rooms with
			// the new list.
			rooms.clear();
			checkInAdapter.notifyDataSetChanged();
		}
		init();
	}

	@Override
	public void onLoad() {
		mSwipeLayout.setLoading(false);
	}
}
