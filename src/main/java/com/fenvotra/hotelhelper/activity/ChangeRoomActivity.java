/*
 * Lists rooms fetched from the server, filters them as the search text changes, and sends a clear
 * request for a room when the adapter reports one. processLogic loads the reply into lists and
 * shows it through a new ChangerRoomAdapter. A pull-down refresh empties the list and calls
 * processLogic again, and a successful clear request empties the search box and reloads too. Each
 * filter result gets a new adapter over a new list, so only a load replaces lists itself.
 */
package com.fenvotra.hotelhelper.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.adapter.ChangerRoomAdapter;
import com.fenvotra.hotelhelper.base.BaseActivity;
import com.fenvotra.hotelhelper.parser.AffBookParser;
import com.fenvotra.hotelhelper.parser.ChangeRoomParser;
import com.fenvotra.hotelhelper.util.DialogUtils;
import com.fenvotra.hotelhelper.vo.RequestVo;
import com.fenvotra.hotelhelper.vo.Room;
import com.fenvotra.hotelhelper.vo.UserInfo;
import com.fenvotra.hotelhelper.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements the adapter's listener and the swipe layout's refresh and load listeners; the latter
 * two are registered in findViewById.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ChangeRoomActivity extends BaseActivity implements ChangerRoomAdapter.DutyRoomAdapterListener, SwipeRefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
    private ListView rooms_list;
    private ChangerRoomAdapter adapter;
    /** Empty until a room list has loaded, so a refresh or a search before that finds no rooms. */
    private List<Room> lists = new LinkedList<Room>();

    private SwipeRefreshLayout mSwipeLayout;
    private EditText search_et;
    private RelativeLayout back_bt;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.change_room_layout);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void findViewById() {
        rooms_list = (ListView) findViewById(R.id.rooms_list);
        back_bt= (RelativeLayout) findViewById(R.id.back_bt);
        back_bt.setOnClickListener(this);
        search_et = (EditText) findViewById(R.id.search_et);
        // Every text change reruns matchRoom over the loaded list.
        search_et.addTextChangedListener(textWatcher);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        // onLoad only stops the indicator, since nothing here is paged.
        mSwipeLayout.setOnLoadListener(this);
        mSwipeLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_purple);
        mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        mSwipeLayout.setLoadNoFull(false);

    }

    private TextWatcher textWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            matchRoom(s);
        }
    };

    // Rooms whose full word matches come first, then rooms matched by room number.
    private void matchRoom(CharSequence s) {
        // A null or empty query shows the whole loaded list.
        if(s==null){
            adapter = new ChangerRoomAdapter(ChangeRoomActivity.this, lists);
            rooms_list.setAdapter(adapter);
        }else{
            String str = s.toString();
            int length = str.length();
            if(length == 0){
                adapter = new ChangerRoomAdapter(ChangeRoomActivity.this, lists);
                rooms_list.setAdapter(adapter);
            }else{
                List<Room> roomTempList = new LinkedList<Room>();
                List<Room> roomRemainTempList = new LinkedList<Room>();
                Iterator<Room> itRoom = lists.iterator();
                while(itRoom.hasNext()){
                    Room room = itRoom.next();
                    // Pass one: a room whose getAllWord contains the query goes to the result; the
                    // rest wait for pass two.
                    int wordLength = room.getAllWord().length();
                    // The condition amounts to wordLength < length: a word shorter than the query
                    // cannot contain it.
                    if(wordLength <= length&&wordLength != length){
                        roomRemainTempList.add(room);
                    }else{
                        // Slides a window of the query's length over the word, e.g. word "ABC" and
                        // query "BC" give startLength 2, windows "AB" and "BC", and the second
                        // matches.
                        int startLength = wordLength - length + 1;
                        boolean isInclude = false;
                        for(int i = 0; i < startLength; i++){
                            String startStr = room.getAllWord().substring(i, length + i);
                            if(str.equals(startStr)){
                                isInclude = true;
                                break;
                            }
                        }
                        if(isInclude){
                            roomTempList.add(room);
                        }else{
                            roomRemainTempList.add(room);
                        }
                    }
                }

                // Pass two keeps a left-over room only if its room number contains the query, e.g.
                // "1205" with query "20" matches on the window starting at index 1; rooms matching
                // neither pass are dropped.
                Iterator<Room> itRoomNo = roomRemainTempList.iterator();
                while(itRoomNo.hasNext()){
                    Room room = itRoomNo.next();
                    int roomNoLength = room.getRoomnum().length();
                    // Room numbers shorter than the query are skipped outright.
                    if(roomNoLength >= length){
                        int startLength = roomNoLength - length + 1;
                        boolean isInclude = false;
                        for(int i = 0; i < startLength; i++){
                            String startStr = room.getRoomnum().substring(i, length + i);
                            if(str.equals(startStr)){
                                isInclude = true;
                                break;
                            }
                        }
                        if(isInclude){
                            roomTempList.add(room);
                        }
                    }
                }

                adapter = new ChangerRoomAdapter(ChangeRoomActivity.this, roomTempList);
                rooms_list.setAdapter(adapter);

            }
        }
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.back_bt:
                finish();
                break;
        }
    }

    @Override
    protected void processLogic() {
        RequestVo vo=new RequestVo();
        // The department id and database URL go into the path as two segments.
        vo.requestUrl = "v4/client/houseTypeStatus/zf/"+UserInfo.getInstance().getSubHotel().getDeptid()+"/"+UserInfo.getInstance().getDatabaseUrl();
        vo.jsonParser=new ChangeRoomParser();
        DialogUtils.startProgressDialog(ChangeRoomActivity.this, false);
        getDataFromServer(vo, new DataCallback<List<Room>>() {
            @Override
            public void processData(List<Room> object, boolean isSuccess) {
                // The dialog and refresh spinner are stopped whatever the result, also on a
                // failure below.
                DialogUtils.closeProgressDialog();
                mSwipeLayout.setRefreshing(false);
                // A null result keeps the previous list and adapter.
                if (object != null) {
                    lists = object;
                    adapter = new ChangerRoomAdapter(ChangeRoomActivity.this, lists);
                    rooms_list.setAdapter(adapter);
                }
            }

            @Override
            public void processError(String exception, String message) {
                // The base handling runs first, then the refresh spinner stops.
                super.processError(exception, message);
                mSwipeLayout.setRefreshing(false);
            }
        }, "get");
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onDutyRoomChangeStatus(String roomNo,int position) {
        RequestVo vo=new RequestVo();
        vo.requestUrl = "v4/client/houseTypeStatusChange/clear";
        vo.requestDataMap = new HashMap<String, String>();
        vo.requestDataMap.put("hotelId", UserInfo.getInstance().getSubHotel().getDeptid());
        vo.requestDataMap.put("room",roomNo);
        vo.requestDataMap.put("managerName",UserInfo.getInstance().getUsername());
        vo.requestDataMap.put("databaseUrl", UserInfo.getInstance().getDatabaseUrl());
        vo.jsonParser=new AffBookParser();
        DialogUtils.startProgressDialog(ChangeRoomActivity.this, false);
        getDataFromServer(vo, new DataCallback<String>() {
            @Override
            public void processData(String object, boolean isSuccess) {
                DialogUtils.closeProgressDialog();
                if (object != null) {
                    // On "success" the search text is emptied, which through the watcher shows the
                    // full loaded list, and processLogic then reloads; any other string is shown
                    // as the message.
                    if("success".equals(object)){
                        showToast("修改成功");
                        search_et.setText("");
                        processLogic();
                    }else{
                        showToast(object);
                    }
                }
            }
        }, "post");
    }

    @Override
    public void onLoad() {
        mSwipeLayout.setLoading(false);
    }

    @Override
    public void onRefresh() {
        // The cached list is emptied before the reload, and the list told so; processLogic assigns
        // a new list when the response arrives.
        lists.clear();
        // adapter stays null until a load or a search builds one.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        processLogic();
    }

}
