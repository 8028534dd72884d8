/*
 * Posts one front-desk account entry for a single project item to "v4/client/account/add". The
 * launching intent supplies the project part and either a LivingInfo or a Room. loadViewLayout
 * builds the guest labels and a default cid from whichever one is present. findViewById then shows
 * the first label, and a chooser dialog can switch both the label and the cid. On submit the
 * request carries the cid, gid, room, operator, project, hotel and database values, the typed
 * price and note, and a fixed amount of "1". The reply decides between a success toast followed by
 * finish and showing the reply text.
 */
package com.fenvotra.hotelhelper.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.base.BaseActivity;
import com.fenvotra.hotelhelper.parser.RoomPriceParser;
import com.fenvotra.hotelhelper.util.DialogUtils;
import com.fenvotra.hotelhelper.vo.Guest;
import com.fenvotra.hotelhelper.vo.LivingInfo;
import com.fenvotra.hotelhelper.vo.ProjectPart;
import com.fenvotra.hotelhelper.vo.RequestVo;
import com.fenvotra.hotelhelper.vo.Room;
import com.fenvotra.hotelhelper.vo.UserInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 添加账目（前台入账账目）
 */
public class AddAccountActivity extends BaseActivity {

    private RelativeLayout left_bt;
    private TextView tvProjectName;
    private TextView tvGuestC;
    private EditText etPrice;
    private String[] guestCStr;
    private ProjectPart pp;
    private LivingInfo livingInfo;
    private Room room;
    private String cid;
    private EditText et_add_account_note;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.addaccountactivity_layout);
        livingInfo = (LivingInfo) getIntent().getExtras().get("livinginfo");
        room = (Room) getIntent().getExtras().get("roominfo");
        pp = (ProjectPart) getIntent().getExtras().get("projectPart");


        // The default cid is the first guest's, which matches guestCStr[0], the label findViewById
        // shows first; with only a Room there is one label and the room's cid.
        if (livingInfo != null) {
            guestCStr = createGuestCStr(livingInfo, null);
            cid = livingInfo.getGuestList().get(0).getCid();
        } else {
            guestCStr = createGuestCStr(null, room);
            cid = room.getCid();
        }
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void findViewById() {
        left_bt = (RelativeLayout) findViewById(R.id.left_bt);
        left_bt.setOnClickListener(this);
        tvProjectName = (TextView) findViewById(R.id.tv_add_account_project_name);
        tvProjectName.setText(pp.getProjectName());
        tvGuestC = (TextView) findViewById(R.id.tv_add_account_guset_c);
        tvGuestC.setText(guestCStr[0]);
        tvGuestC.setOnClickListener(this);
        etPrice = (EditText) findViewById(R.id.et_add_account_price);
        Button btnSubmit = (Button) findViewById(R.id.btn_add_account_submit);
        btnSubmit.setOnClickListener(this);
        et_add_account_note = (EditText) findViewById(R.id.et_add_account_note);
    }

    /**
     * Labels follow guest-list order, so a dialog index maps directly to
     * getGuestList().get(index). For example, room 808 with guests A and B gives {"808#A",
     * "808#B"}, and picking index 1 selects B's cid. With only a Room, the single label is built
     * from the room number and username.
     */
    private String[] createGuestCStr(LivingInfo livingInfo, Room room) {
        String[] guestCStrs;
        if (livingInfo != null) {
            List<Guest> guestList = livingInfo.getGuestList();
            int guestCSize = guestList.size();
            guestCStrs = new String[guestCSize];
            for (int i = 0; i < guestCSize; i++) {
                guestCStrs[i] = livingInfo.getRoomNo() + "#" + guestList.get(i).getUname();
            }
        } else {
            guestCStrs = new String[]{room.getRoomnum() + "#" + room.getUsername()};
        }
        return guestCStrs;
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.left_bt:
                finish();
                break;
            case R.id.tv_add_account_guset_c:
                // -1 leaves no option preselected. Picking one sets the label and the cid sent on
                // submit.
                new AlertDialog.Builder(this).setTitle("选择客单").setSingleChoiceItems(guestCStr, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvGuestC.setText(guestCStr[which]);
                        // Without a LivingInfo there is only the room's single label, so cid keeps
                        // the room value set in loadViewLayout.
                        if (livingInfo != null) {
                            cid = livingInfo.getGuestList().get(which).getCid();
                        }
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.btn_add_account_submit:
                RequestVo vo = new RequestVo();
                vo.requestUrl = "v4/client/account/add";
                vo.requestDataMap = new HashMap<String, String>();
                // cid holds the last chooser selection, or the default from loadViewLayout if the
                // chooser was never used.
                vo.requestDataMap.put("cid", cid);
                if (livingInfo != null) {
                    // Appending "" turns LivingInfo's gid into a String for the map, while the
                    // Room branch puts its gid in directly.
                    vo.requestDataMap.put("gid", livingInfo.getGid() + "");
                    vo.requestDataMap.put("room", livingInfo.getRoomNo());
                } else {
                    vo.requestDataMap.put("gid", room.getGid());
                    vo.requestDataMap.put("room", room.getRoomnum());
                }
                vo.requestDataMap.put("managerName", UserInfo.getInstance().getUsername());
                vo.requestDataMap.put("workno", UserInfo.getInstance().getWorkInfo().getWorkName());
                vo.requestDataMap.put("projectId", pp.getProjectId());
                // A request is sent only when the price field has text. The remaining fields are
                // added inside this branch, and an empty price just shows a toast and posts
                // nothing.
                if (!"".equals(etPrice.getText().toString()) && etPrice.getText().toString() != null) {
                    vo.requestDataMap.put("price", etPrice.getText() + "");
                    vo.requestDataMap.put("dcflag", pp.getDcflag());
                    vo.requestDataMap.put("hotelId", UserInfo.getInstance().getSubHotel().getDeptid());
                    vo.requestDataMap.put("amount", "1");
                    vo.requestDataMap.put("databaseUrl", UserInfo.getInstance().getDatabaseUrl());
                    vo.requestDataMap.put("projectName", pp.getProjectName());
                    vo.requestDataMap.put("remark", et_add_account_note.getText().toString());
                    // The callback treats only the literal "success" as a successful posting; any
                    // other non-null reply is shown to the user as a toast.
                    vo.jsonParser = new RoomPriceParser();
                    // The progress dialog opened here is closed inside the callback, and only on
                    // the path where data is non-null.
                    DialogUtils.startProgressDialog(this, false);
                    getDataFromServer(vo, new DataCallback<String>() {
                        @Override
                        public void processData(String data, boolean isSuccess) {
                            if (data != null) {
                                DialogUtils.closeProgressDialog();
                                if ("success".equals(data)) {
                                    showToast("入账成功!");
                                    // finish returns to the calling screen only after the server
                                    // confirms; on any other reply the form stays open with its
                                    // input.
                                    finish();
                                } else
                                    showToast(data);
                            }

                        }
                    }, "post");
                } else {
                    showToast("入账金额不能为空");
                }

                break;
            default:
                break;
        }

    }
}
