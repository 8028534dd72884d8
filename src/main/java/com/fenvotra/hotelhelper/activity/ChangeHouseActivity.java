/*
 * Lets a manager move a guest from the current room to another room. The current room number,
 * price and house type arrive as intent extras. processLogic fetches the house types that have
 * free rooms, and choosing a type calls getRoomNumbers to fetch target rooms of that type. Three
 * option rows set changetype to "2", "1" or "3", and each option change or room pick recomputes
 * the price difference shown in money_tv2. The confirm button posts the change with the target
 * room, a required note and the price for the chosen option, and closes the screen on a "success"
 * reply.
 */
package com.fenvotra.hotelhelper.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.base.BaseActivity;
import com.fenvotra.hotelhelper.parser.AffBookParser;
import com.fenvotra.hotelhelper.parser.BookRoomParser;
import com.fenvotra.hotelhelper.parser.SelectRoomParser;
import com.fenvotra.hotelhelper.util.DialogUtils;
import com.fenvotra.hotelhelper.vo.BookRoomType;
import com.fenvotra.hotelhelper.vo.RequestVo;
import com.fenvotra.hotelhelper.vo.SelectRoom;
import com.fenvotra.hotelhelper.vo.UserInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ChangeHouseActivity extends BaseActivity {

    private RelativeLayout relativeLayout0,relativeLayout1,relativeLayout2,back_bt;
    private TextView black_room_tv,green_room_tv,black_room_tv_1,green_room_tv_2,price_tv1,green_price_tv1,
            select_room_number,select_room_price,room_number_tv2;
    private ImageView green_room_ic,green_room_ic_1,green_price_ic1;
    private Intent intent;
    /**
     * changetype starts at "2", the same option relativeLayout0 selects, so the difference shown
     * first is 0.0; roomPrice, roomNumber and houseType hold the current room's values from the
     * intent.
     */
    private String changetype="2",roomPrice,roomNumber,houseType;
    private List<BookRoomType> lists;
    private String[] types,rooms;
    /**
     * Holds only the house types with free rooms, in the same order as types, so a position in the
     * type spinner indexes it directly.
     */
    private List<BookRoomType> myLists;
    /**
     * selectRooms and rooms are filled together in getRoomNumbers, so position i of the room
     * spinner maps to selectRooms.get(i).
     */
    private List<SelectRoom> selectRooms;
    private Spinner house_room_type_sp,house_room_sp;
    private EditText input_number_price,note_tv;
    private TextView money_tv2,tv_price_2;
    private Button aff_chang_room,cancel_chang_room;
    /**
     * The target room picked in the room spinner; it is null until a room is picked and is reset
     * to null whenever rooms of a new house type are requested, and the option rows and confirm
     * button refuse to go on while it is null.
     */
    private SelectRoom room;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.change_house_layout);
        intent=getIntent();
        // findViewById shows these values, so they must be read first; roomPrice is parsed as a
        // double whenever a difference is computed, so it must be a number string.
        roomNumber=intent.getStringExtra("roomNumber");
        roomPrice=intent.getStringExtra("roomPrice");
        houseType=intent.getStringExtra("houseType");
    }

    @Override
    protected void findViewById() {
        house_room_type_sp= (Spinner) findViewById(R.id.house_room_type_sp);
        house_room_sp= (Spinner) findViewById(R.id.house_room_sp);
        input_number_price= (EditText) findViewById(R.id.input_number_price);
        money_tv2= (TextView) findViewById(R.id.money_tv2);
        aff_chang_room= (Button) findViewById(R.id.aff_chang_room);
        cancel_chang_room= (Button) findViewById(R.id.cancel_chang_room);
        back_bt= (RelativeLayout) findViewById(R.id.back_bt);
        note_tv= (EditText) findViewById(R.id.note_tv);
        aff_chang_room.setOnClickListener(this);
        cancel_chang_room.setOnClickListener(this);
        back_bt.setOnClickListener(this);
        relativeLayout0= (RelativeLayout) findViewById(R.id.relativeLayout0);
        relativeLayout1= (RelativeLayout) findViewById(R.id.relativeLayout1);
        relativeLayout2= (RelativeLayout) findViewById(R.id.relativeLayout2);
        black_room_tv= (TextView) findViewById(R.id.black_room_tv);
        green_room_tv= (TextView) findViewById(R.id.green_room_tv);
        black_room_tv_1= (TextView) findViewById(R.id.black_room_tv_1);
        green_room_tv_2= (TextView) findViewById(R.id.green_room_tv_2);
        price_tv1= (TextView) findViewById(R.id.price_tv1);
        green_price_tv1= (TextView) findViewById(R.id.green_price_tv1);
        green_room_ic= (ImageView) findViewById(R.id.green_room_ic);
        green_room_ic_1= (ImageView) findViewById(R.id.green_room_ic_1);
        green_price_ic1= (ImageView) findViewById(R.id.green_price_ic1);
        select_room_number= (TextView) findViewById(R.id.select_room_number);
        select_room_price= (TextView) findViewById(R.id.select_room_price);
        room_number_tv2= (TextView) findViewById(R.id.room_number_tv2);
        tv_price_2= (TextView) findViewById(R.id.tv_price_2);
        room_number_tv2.setText(roomNumber);
        tv_price_2.setText(roomPrice);

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.back_bt:
                finish();
                break;
            // Option "2": the difference is fixed at 0.0 and the price field is hidden.
            case R.id.relativeLayout0:
                black_room_tv.setVisibility(View.GONE);
                green_room_tv.setVisibility(View.VISIBLE);
                green_room_ic.setVisibility(View.VISIBLE);
                black_room_tv_1.setVisibility(View.VISIBLE);
                green_room_tv_2.setVisibility(View.GONE);
                green_room_ic_1.setVisibility(View.GONE);
                price_tv1.setVisibility(View.GONE);
                green_price_tv1.setVisibility(View.VISIBLE);
                green_price_ic1.setVisibility(View.GONE);
                input_number_price.setVisibility(View.GONE);
                changetype="2";
                money_tv2.setText("0.0");
                break;
            // Option "1": the difference is the target room's price minus the current price.
            case R.id.relativeLayout1:
                if(room==null){
                    showToast("没有可换房间");
                    break;
                }
                black_room_tv.setVisibility(View.VISIBLE);
                green_room_tv.setVisibility(View.GONE);
                green_room_ic.setVisibility(View.GONE);
                black_room_tv_1.setVisibility(View.GONE);
                green_room_tv_2.setVisibility(View.VISIBLE);
                green_room_ic_1.setVisibility(View.VISIBLE);
                price_tv1.setVisibility(View.GONE);
                green_price_tv1.setVisibility(View.VISIBLE);
                green_price_ic1.setVisibility(View.GONE);
                input_number_price.setVisibility(View.GONE);
                changetype="1";
                // E.g. a target price of 300 and a current price of 250 give "50.0".
                money_tv2.setText(String.valueOf((Double.valueOf(room.getPrice())-Double.valueOf(roomPrice))));
                break;
            // Option "3": the price is typed in, so the field is cleared and the difference starts
            // at minus the current price, e.g. "-250.0" for a current price of 250.
            case R.id.relativeLayout2:
                if(room==null){
                    showToast("没有可换房间");
                    break;
                }
                changetype="3";
                black_room_tv.setVisibility(View.VISIBLE);
                green_room_tv.setVisibility(View.GONE);
                green_room_ic.setVisibility(View.GONE);
                black_room_tv_1.setVisibility(View.VISIBLE);
                green_room_tv_2.setVisibility(View.GONE);
                green_room_ic_1.setVisibility(View.GONE);
                price_tv1.setVisibility(View.VISIBLE);
                green_price_tv1.setVisibility(View.GONE);
                green_price_ic1.setVisibility(View.VISIBLE);
                input_number_price.setVisibility(View.VISIBLE);
                input_number_price.setText("");
                money_tv2.setText(String.valueOf(0.0-Double.valueOf(roomPrice)));
                // The watcher recomputes the difference on each edit from the typed price, e.g.
                // typing 180 against a current price of 250 gives "-70.0".
                input_number_price.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String changeprice=s.toString();
                        // An empty field or a lone point counts as 0, so deleting the last digit
                        // or starting with the point shows the negative current price instead of
                        // failing to parse.
                        if("".equals(changeprice)||".".equals(changeprice)) {
                            money_tv2.setText(String.valueOf(0.0-Double.valueOf(roomPrice)));
                        }else{
                            money_tv2.setText(String.valueOf(Double.valueOf(changeprice)-Double.valueOf(roomPrice)));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }
                });
                break;
            // The hotel, manager and database values come from the UserInfo singleton, as in every
            // request here.
            case R.id.aff_chang_room:
                RequestVo vo=new RequestVo();
                vo.requestUrl="v4/client/changeroom";
                vo.requestDataMap = new HashMap<String, String>();
                vo.requestDataMap.put("hotelId", UserInfo.getInstance().getSubHotel().getDeptid());
                vo.requestDataMap.put("managerName", UserInfo.getInstance().getUsername());
                vo.requestDataMap.put("databaseUrl", UserInfo.getInstance().getDatabaseUrl());
                // Without a target room nothing is sent and the map built so far is dropped.
                if(room==null){
                    showToast("没有可换房间");
                    break;
                }
                vo.requestDataMap.put("discount", room.getDiscount());
                vo.requestDataMap.put("fromRoom", roomNumber);
                vo.requestDataMap.put("targetRoom", select_room_number.getText().toString());
                // Sends the house type now shown in the type spinner, whose selection is what
                // requested the room list.
                vo.requestDataMap.put("targetHouseType", house_room_type_sp.getSelectedItem().toString());
                // For option "3" oprice is the typed text; for the other options it is the target
                // room's price, while newprice is the current room's price in every case.
                if("3".equals(changetype)) {
                    vo.requestDataMap.put("oprice", input_number_price.getText().toString());
                }else {
                    vo.requestDataMap.put("oprice", room.getPrice());
                }
                vo.requestDataMap.put("newprice", roomPrice);
                vo.requestDataMap.put("changetype", changetype);
                // The note is required: an empty note stops here with a toast and no request.
                if("".equals(note_tv.getText().toString())) {
                    showToast("备注不能为空!");
                    break;
                }
                vo.requestDataMap.put("note",note_tv.getText().toString());
                vo.jsonParser = new AffBookParser();
                // AffBookParser yields a string: "success" passes the new room number to
                // ma.setChangeRoom and closes the screen, any other string is shown as the
                // message, and a null result shows nothing.
                getDataFromServer(vo, new DataCallback<String>() {
                    @Override
                    public void processData(String object, boolean isSuccess) {
                        if (object != null) {
                            if("success".equals(object)){
                                showToast("换房成功");
                                ma.setChangeRoom(select_room_number.getText().toString());
                                finish();
                            }else{
                                showToast(object);
                            }
                        }
                    }
                }, "post");
                break;
            case R.id.cancel_chang_room:
                finish();
                break;
        }
    }

    @Override
    protected void processLogic() {
        RequestVo vo=new RequestVo();
        // The department id and database URL go into the path as two segments.
        vo.requestUrl = "v4/client/order/available/" + UserInfo.getInstance().getSubHotel().getDeptid() + "/"+UserInfo.getInstance().getDatabaseUrl();
        vo.jsonParser=new BookRoomParser();
        // The dialog opened here is closed in getRoomNumbers' callback, which runs after a house
        // type is selected, or in this callback when no house type with a free room is listed.
        DialogUtils.startProgressDialog(ChangeHouseActivity.this, false);
        getDataFromServer(vo, new DataCallback<List<BookRoomType>>() {
            @Override
            public void processData(List<BookRoomType> object, boolean isSuccess) {
                // A null or empty reply skips the spinner setup, so types stays null and the
                // dialog is closed below.
                if (object != null&&object.size()!=0) {
                    // move the current house type to the end, then reverse so it comes first
                    for(int i=0;i<object.size();i++){
                        if(houseType.equals(object.get(i).getHouseType())){
                            BookRoomType br=object.get(i);
                            object.remove(i);
                            object.add(br);
                            Collections.reverse(object);
                        }
                    }
                    lists = object;
                    types = new String[lists.size()];
                    myLists=new LinkedList<BookRoomType>();
                    int size = lists.size();
                    LinkedList<String> listTemp = new LinkedList<String>();
                    for (int i = 0; i < size; i++) {
                        BookRoomType brt = lists.get(i);
                        // getAvailable must be an integer string; types with no free rooms are
                        // left out of both the spinner and myLists.
                        int surplusNumber = Integer.valueOf(brt.getAvailable());
                        if (surplusNumber > 0) {
                            listTemp.add(brt.getHouseType());
                            myLists.add(brt);
                        }
                    }
                    // The array is sized to the filtered count, replacing the one sized to the
                    // full list above.
                    types = new String[listTemp.size()];
                    types = listTemp.toArray(types);
                    ArrayAdapter<String> typeAdapter=new ArrayAdapter<String>(ChangeHouseActivity.this,R.layout.spiner_item,types);
                    house_room_type_sp.setAdapter(typeAdapter);
                    house_room_type_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent,
                                                   View view, int position, long id) {
                            // A Spinner reports its first selection once an adapter is set, so the
                            // first type's rooms are fetched without a tap; that fetch's callback
                            // closes the progress dialog.
                            getRoomNumbers(myLists.get(position).getHouseType());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
                // Covers both an empty reply and a reply in which no type has free rooms, since no
                // type selection will then fire to close the dialog.
                if (types == null || types.length == 0) {
                    DialogUtils.closeProgressDialog();
                }
            }
        }, "get");
    }

    /**
     * Posts the current room number and the chosen house type and fills the room spinner from the
     * reply; the value returned is the types field as it stands, since the rooms arrive later in
     * the callback.
     */
    private String[] getRoomNumbers(String houseType) {
        RequestVo vo=new RequestVo();
        vo.requestUrl= "v4/client/changeroom/getrooms";
        vo.requestDataMap = new HashMap<String, String>();
        vo.requestDataMap.put("hotelId", UserInfo.getInstance().getSubHotel().getDeptid());
        vo.requestDataMap.put("managerName", UserInfo.getInstance().getUsername());
        vo.requestDataMap.put("roomNum",roomNumber);
        vo.requestDataMap.put("databaseUrl", UserInfo.getInstance().getDatabaseUrl());
        vo.requestDataMap.put("targetHouseType", houseType);
        vo.jsonParser=new SelectRoomParser();
        // A room of the previous type is no target for this one: room stays null until a room of
        // this type is selected, so an empty list leaves none.
        room=null;
        getDataFromServer(vo, new DataCallback<List<SelectRoom>>() {

            @Override
            public void processData(List<SelectRoom> object, boolean isSuccess) {
                // The dialog is closed whatever the reply, as this callback is what processLogic's
                // dialog waits for.
                DialogUtils.closeProgressDialog();
                if (object != null) {
                    selectRooms=object;
                    rooms = new String[selectRooms.size()];
                    for(int i=0;i<object.size();i++) {
                        rooms[i] = object.get(i).getRoomnum();
                    }
                    ArrayAdapter<String> roomAdapter=new ArrayAdapter<String>(ChangeHouseActivity.this,R.layout.spiner_item,rooms);
                    house_room_sp.setAdapter(roomAdapter);
                    house_room_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent,
                                                   View view, int position, long id) {
                            // Picking a room shows its number and price and recomputes the
                            // difference for the current option.
                            room=selectRooms.get(position);
                            select_room_number.setText(room.getRoomnum());
                            select_room_price.setText(room.getPrice());
                            // Option "2" keeps 0.0; option "1" gives room price minus current
                            // price, e.g. 320 - 250 gives "70.0".
                            if("2".equals(changetype)){
                                money_tv2.setText("0.0");
                            }else if("1".equals(changetype)){
                                money_tv2.setText(String.valueOf(Double.valueOf(room.getPrice())-Double.valueOf(roomPrice)));
                            }else if("3".equals(changetype)){
                                // Filling "0.0" keeps the parse below from failing on an empty
                                // field or a lone point; the setText also fires any watchers on
                                // the field.
                                if("".equals(input_number_price.getText().toString())||".".equals(input_number_price.getText().toString()))
                                    input_number_price.setText("0.0");
                                // E.g. a typed 200 against a current price of 250 shows "-50.0".
                                money_tv2.setText(String.valueOf(Double.valueOf(input_number_price.getText().toString())-Double.valueOf(roomPrice)));
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }
        },"post");
        return types;
    }

    @Override
    protected void setListener() {
        // Each option row goes to onClickEvent, which switches the option and the shown
        // difference.
        relativeLayout0.setOnClickListener(this);
        relativeLayout1.setOnClickListener(this);
        relativeLayout2.setOnClickListener(this);
    }

}
