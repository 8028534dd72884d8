/*
 * Drives walk-in check-in through the app's own screens under Robolectric, using helpers from
 * AppTestCase. checkInTab opens the 入住 tab from the home screen and waits for the clean-room list.
 * search, open, pickCheckOut and pickSource then act on that list and on the check-in form, and
 * the tests chain them in that order. Results are checked on screen, in toasts and in the room
 * records read back with room(), so each test also shows what the check-in stored. holdRequests
 * blocks the shared request pool so a test can act before any reply arrives.
 */
package com.fenvotra.hotelhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.fenvotra.hotelhelper.activity.AccountsActivity;
import com.fenvotra.hotelhelper.activity.BillActivity;
import com.fenvotra.hotelhelper.activity.CheckInActivity;
import com.fenvotra.hotelhelper.activity.HostActivity;
import com.fenvotra.hotelhelper.activity.SlidingActivity;
import com.fenvotra.hotelhelper.util.ThreadPoolManager;
import com.fenvotra.hotelhelper.vo.LivingInfo;
import com.fenvotra.hotelhelper.widget.SwipeRefreshLayout;

import java.time.LocalDate;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Walk-in check-in: the clean-room list, its search and refresh, the check-in form. */
public class CheckInTest extends AppTestCase {

    /** The check-in tab that the home screen's 入住 tile opens, once its rooms are listed. */
    static HostActivity checkInTab(String user) {
        SlidingActivity home = home(user, "西湖店");
        click(root(home), R.id.checkin_tab1);
        HostActivity host = next(home, HostActivity.class);
        waitFor("the clean rooms", () -> rooms(host).getAdapter() != null && rooms(host).getCount() > 0);
        requestsAnswered(); // the list is asked for twice, on create and on start; a later reply shows the whole list again
        return host;
    }

    /**
     * Fragment 0 of the host is the check-in page; the list is looked up on every call, so a
     * caller gets the list and adapter as they are now.
     */
    static ListView rooms(HostActivity host) {
        return (ListView) host.fragments.get(0).getView().findViewById(R.id.clear_room_list);
    }

    static String search(HostActivity host, String text) {
        type(host.fragments.get(0).getView(), R.id.search_et, text);
        // idle lets the typed filter run before the rows are read back.
        idle();
        return screenText(rooms(host));
    }

    /** Searches the room and taps it: the check-in form. */
    static CheckInActivity open(HostActivity host, String roomnum) {
        // Searching first puts the wanted room in row 0, which the tap below relies on; if several
        // rows match, the first one listed is opened.
        search(host, roomnum);
        ListView list = rooms(host);
        list.performItemClick(list.getChildAt(0), 0, 0);
        return next(host, CheckInActivity.class);
    }

    /** Picks the check-out day in the form's date picker and presses Done. */
    static void pickCheckOut(CheckInActivity form, LocalDate day) {
        // The picker is a dialog found under DATEPICKER_TAG, so pickDay can choose the day and
        // confirm it.
        click(root(form), R.id.set_date);
        pickDay(form, CheckInActivity.DATEPICKER_TAG, day);
    }

    @SuppressWarnings("unchecked")
    static void pickSource(CheckInActivity form, String title) {
        Spinner source = (Spinner) form.findViewById(R.id.come_from);
        // The assertion below catches a title that the adapter does not list.
        source.setSelection(((android.widget.ArrayAdapter<String>) source.getAdapter()).getPosition(title));
        assertEquals(title, source.getSelectedItem());
    }

    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // Each point lies lower than the last, a 490-pixel drag from y=10 to y=500, which the
        // tests expect to start a refresh.
        float[] ys = {10, 40, 120, 300, 500};
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            // Move i is stamped 20 ms after the down event, so the moves span 20 to 80 ms and the
            // up at 200 ms ends the gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0));
        idle();
    }

    @Test
    public void walkInGuestIsCheckedInAndTheAccountsScreenOpens() {
        HostActivity host = checkInTab("clerk");
        // "bzj" lists only the 标准间 rooms while "20" lists the 20x rooms, so the filter matches on
        // the room type as well as the number.
        assertEquals("101 | 标准间 | 102 | 标准间 |", search(host, "bzj"));
        assertEquals("201 | 豪华大床房 | 202 | 豪华大床房 |", search(host, "20"));
        // Clearing the search brings back the full list, and the tap that follows checks that row
        // 0 maps to the list now shown and not to the earlier filtered one.
        search(host, "");
        rooms(host).performItemClick(rooms(host).getChildAt(0), 0, 0);
        assertEquals("101", text(root(next(host, CheckInActivity.class)), R.id.check_room_number)); // not 201 of "20"
        // Room 103 is made clean through call() only, so the app learns of it at its next refresh.
        assertEquals("success", call("houseTypeStatusChange/clear", "hotelId", "1001", "room", "103").getString("message"));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) host.fragments.get(0).getView().findViewById(R.id.id_swipe_ly);
        ConnectivityManager network = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back once the offline refresh has been
        // checked.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        pullDown(swipe);
        assertEquals("当前无网络，请先打开网络！", toast());
        requestsAnswered();
        assertFalse(swipe.isRefreshing());
        assertEquals("", screenText(rooms(host))); // no row left to tap into a room that is gone
        shadowOf(network).setActiveNetworkInfo(online);
        pullDown(swipe);
        // 7 is the six clean rooms seen at the start plus room 103.
        waitFor("room 103 cleaned elsewhere", () -> rooms(host).getCount() == 7);
        assertEquals("101 | 标准间 | 102 | 标准间 | 103 | 标准间 |", search(host, "bzj"));
        CheckInActivity form = open(host, "202");
        assertEquals("202", text(root(form), R.id.check_room_number));
        // 288 is the listed rate of room 202's type, 豪华大床房.
        assertEquals("288", text(root(form), R.id.checkin_room_pric));
        // The check-in date defaults to today.
        assertEquals(LocalDate.now().toString(), text(root(form), R.id.check_in_time));
        assertEquals(View.GONE, form.findViewById(R.id.change_bt).getVisibility()); // clerk lacks A10
        type(root(form), R.id.user_name_et, "王小明");
        type(root(form), R.id.user_tel_et, "13911112222");
        pickCheckOut(form, LocalDate.now().plusDays(3));
        assertEquals(LocalDate.now().plusDays(3).toString(), text(root(form), R.id.check_out_time));
        click(root(form), R.id.aff_check_in_bt);
        AccountsActivity accounts = next(form, AccountsActivity.class);
        assertTrue(form.isFinishing());
        assertEquals("房费 | 餐饮 | 商品消费 | 物品赔偿 |", screenText(accounts.findViewById(R.id.gv_accounts_cost)));
        assertEquals("现金 | 银行卡 | 微信支付 |", screenText(accounts.findViewById(R.id.gv_accounts_balance)));
        // Reads room 202 back from hotel 1001's store: it is now occupied, carries the ids 10000
        // and 10001, and has the guest and rate entered on the form.
        JSONObject room = room("1001", "db1001", "202");
        assertEquals("在住房", room.getString("title"));
        assertEquals("10000", room.getString("gid"));
        assertEquals("10001", room.getString("cid"));
        assertEquals("王小明", room.getString("username"));
        assertEquals("288", room.getString("oprice"));
    }

    /** Holds the app's four request threads, as a slow network would, until the latch is counted down. */
    static CountDownLatch holdRequests() {
        // A count of one, so a single countDown releases all four tasks at once.
        CountDownLatch hold = new CountDownLatch(1);
        for (int i = 0; i < 4; i++) {
            // Four blocking tasks fill the pool, so any request the app queues waits behind them;
            // the 15 s bound still lets the pool free up if a test never counts down.
            ThreadPoolManager.getInstance().addTask(() -> {
                try {
                    hold.await(15, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the pool's thread still sees the
                    // interruption.
                    Thread.currentThread().interrupt();
                }
            });
        }
        return hold;
    }

    @Test
    public void typingBeforeTheRoomsArriveIsNoCrash() {
        SlidingActivity home = home("clerk", "西湖店");
        CountDownLatch hold = holdRequests();
        click(root(home), R.id.checkin_tab1);
        HostActivity host = next(home, HostActivity.class);
        // The search text is typed while no rooms have been listed yet.
        type(host.fragments.get(0).getView(), R.id.search_et, "20");
        hold.countDown();
        // Six rows after the release show the list that arrives in full, not filtered by the "20"
        // typed before it came.
        waitFor("the clean rooms", () -> rooms(host).getCount() == 6);
    }

    @Test
    public void formRefusesNoNameBadDatesAndAMemberSourceWithoutCard() {
        CheckInActivity form = open(checkInTab("clerk"), "101");
        // Submitting with an empty name stops at the name check.
        click(root(form), R.id.aff_check_in_bt);
        assertEquals("用户名不能为空", toast());
        type(root(form), R.id.user_name_et, "王小明");
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // A day before today is refused by the picker itself, and the check-out date stays at its
        // default of tomorrow.
        pickCheckOut(form, LocalDate.now().minusDays(1));
        assertEquals("离店日期不能小于入住日期", toast());
        assertEquals(tomorrow, text(root(form), R.id.check_out_time));
        // A check-out equal to the check-in day passes the picker but is refused on submit.
        pickCheckOut(form, LocalDate.now());
        click(root(form), R.id.aff_check_in_bt);
        assertEquals("请选择正确入住离店日期!", toast());
        pickCheckOut(form, LocalDate.now().plusDays(1));
        // Choosing 会员 as the source makes a card number required.
        pickSource(form, "会员");
        click(root(form), R.id.aff_check_in_bt);
        assertEquals("请输入有效会员卡号！", toast());
        assertFalse(form.isFinishing());
        // None of the refused attempts changed the room on the server.
        assertEquals("空净房", room("1001", "db1001", "101").getString("title"));
    }

    @Test
    public void memberCardFillsTheGuestAndGivesTheMemberRate() {
        CheckInActivity form = open(checkInTab("clerk"), "301");
        pickSource(form, "会员");
        type(root(form), R.id.et_vip_number, "888001");
        // validate_bt looks up card 888001, and the form fills in the guest's name and phone once
        // the reply is handled.
        click(root(form), R.id.validate_bt);
        waitFor("the member", () -> text(root(form), R.id.user_name_et).equals("陈会员"));
        assertEquals("13500000001", text(root(form), R.id.user_tel_et));
        click(root(form), R.id.aff_check_in_bt);
        next(form, AccountsActivity.class);
        assertEquals("439.2", room("1001", "db1001", "301").getString("oprice")); // 488 less the member's 10%
        assertEquals("陈会员", room("1001", "db1001", "301").getString("username"));
    }

    @Test
    public void userWithA10AgreesAnotherPrice() {
        // admin holds A10, so change_bt is shown, unlike for clerk.
        CheckInActivity form = open(checkInTab("admin"), "201");
        click(root(form), R.id.change_bt);
        // The editable price starts at the listed 288.
        assertEquals("288", text(root(form), R.id.et_checkin_room_pric));
        type(root(form), R.id.et_checkin_room_pric, "250");
        type(root(form), R.id.user_name_et, "王小明");
        click(root(form), R.id.aff_check_in_bt);
        AccountsActivity accounts = next(form, AccountsActivity.class);
        assertEquals("250", room("1001", "db1001", "201").getString("oprice"));
        click(root(accounts), R.id.query_order);
        BillActivity bill = next(accounts, BillActivity.class);
        // The agreed 250 reaches the accounts screen in the livinginfo extra, and the bill built
        // from it shows the same rent.
        assertEquals(250f, ((LivingInfo) accounts.getIntent().getSerializableExtra("livinginfo")).getOprice(), 0);
        waitFor("the bill", () -> text(root(bill), R.id.tv_bill_room_type).equals("房型：豪华大床房"));
        assertEquals("房租：￥250", text(root(bill), R.id.tv_bill_room_price));
    }
}
