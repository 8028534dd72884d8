/*
 * Front-desk posting screen that shows two grids of billing items, costs and balances, both taken
 * from the project-type object returned by getComeP. Tapping an item opens AddAccountActivity with
 * that item and the stay it belongs to. The stay arrives in the launching intent as "livinginfo"
 * or "roominfo". Every handler forwards livinginfo when it is non-null and falls back to room
 * otherwise. The query button opens BillActivity with the room number, gid, oprice and cid read
 * from that same source.
 */
package com.fenvotra.hotelhelper.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.adapter.AccountsAdapter;
import com.fenvotra.hotelhelper.base.BaseActivity;
import com.fenvotra.hotelhelper.parser.ProjectTypeVo;
import com.fenvotra.hotelhelper.vo.LivingInfo;
import com.fenvotra.hotelhelper.vo.ProjectPart;
import com.fenvotra.hotelhelper.vo.Room;

import java.io.Serializable;

/**
 * 前台入账
 */
public class AccountsActivity extends BaseActivity {

    private GridView gvCost;
    private GridView gvBalance;
    private RelativeLayout back_bt;
    private LivingInfo livinginfo;
    private Room room;
    private ProjectTypeVo pt;
    private TextView query_order;
    private AccountsAdapter costAdapter;
    private AccountsAdapter balanceAdapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.accounts_layout);
        // Both extras are read with get, so either one may be null; the handlers below check
        // livinginfo first and use room only when it is null.
        room=(Room)getIntent().getExtras().get("roominfo");
        livinginfo=(LivingInfo)getIntent().getExtras().get("livinginfo");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void findViewById() {
        query_order=(TextView)findViewById(R.id.query_order);
        query_order.setOnClickListener(this);
        gvCost = (GridView) findViewById(R.id.gv_accounts_cost);
        gvBalance = (GridView) findViewById(R.id.gv_accounts_balance);
        back_bt = (RelativeLayout)findViewById(R.id.back_bt);
        back_bt.setOnClickListener(this);

        pt=ma.getComeP();
        // Each grid's click handler indexes the same list that its adapter was built from, so the
        // reported position picks the tapped item; position 2 in the cost grid forwards
        // getCosts().get(2).
        costAdapter = new AccountsAdapter(context, pt.getCosts());
        balanceAdapter = new AccountsAdapter(context, pt.getBalances());

        gvCost.setAdapter(costAdapter);
        gvBalance.setAdapter(balanceAdapter);

        //消费
        gvCost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen item travels under "projectPart", which AddAccountActivity reads
                // back, along with whichever stay object is available.
                ProjectPart pp = pt.getCosts().get(position);
                Intent intent = new Intent(AccountsActivity.this,AddAccountActivity.class);
                intent.putExtra("projectPart",pp);
                if(livinginfo!=null){
                    intent.putExtra("livinginfo",livinginfo);
                }else{
                    intent.putExtra("roominfo",room);
                }
                startActivity(intent);
            }
        });

        //余额
        gvBalance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AccountsActivity.this,AddAccountActivity.class);
                // Same flow as the cost grid. The cast makes putExtra resolve to its Serializable
                // overload for the balance item.
                intent.putExtra("projectPart",(Serializable)pt.getBalances().get(position));
                if(livinginfo!=null){
                    intent.putExtra("livinginfo",livinginfo);
                }else{
                    intent.putExtra("roominfo",room);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_bt:
                finish();
                break;
            case R.id.query_order:
                Intent i=new Intent(AccountsActivity.this,BillActivity.class);
                // BillActivity gets the same four extras whichever source is used, so only their
                // origin changes between LivingInfo and Room.
                if(livinginfo!=null){
                    i.putExtra("roomNumber",livinginfo.getRoomNo());
                    i.putExtra("gid", livinginfo.getGid());
                    i.putExtra("oprice", livinginfo.getOprice());
                    i.putExtra("cid", livinginfo.getCid());
                }else{
                    i.putExtra("roomNumber",room.getRoomnum());
                    i.putExtra("gid", room.getGid());
                    i.putExtra("oprice", room.getOprice());
                    i.putExtra("cid", room.getCid());
                }
                startActivity(i);
                break;

            default:
                break;
        }
    }
}
