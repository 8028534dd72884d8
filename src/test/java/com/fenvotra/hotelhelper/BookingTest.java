/*
 * Drives the booking tab and the booking list (side menu 预订管理) through the app's own screens, then
 * reads the back end directly to check what was stored. bookingTab logs admin into 西湖店, opens the
 * 预订 tile and stores the HostActivity in host, so it must run before pickDate or any isFinishing
 * check. choose and pickDate change the form and wait for the requests each change sends. booking
 * and detail query the server's open bookings by the booker's name, and bookings with open walk
 * the list and detail screens.
 */
package com.fenvotra.hotelhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.fenvotra.hotelhelper.activity.AccountsActivity;
import com.fenvotra.hotelhelper.activity.HostActivity;
import com.fenvotra.hotelhelper.activity.OrderInfoActivity;
import com.fenvotra.hotelhelper.activity.OrderManagement;
import com.fenvotra.hotelhelper.activity.SlidingActivity;
import com.fenvotra.hotelhelper.fragment.OrderFragment;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Book a room (the booking tab) and the bookings (side menu 预订管理: cancel, check in). */
public class BookingTest extends AppTestCase {
    /**
     * Read once when the class loads; every expected date is an offset from it, matching the app's
     * default check-in of the current date.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /**
     * Set by each bookingTab call and replaced on the next one; pickDate finds the date picker
     * through its fragment manager, and the tests take its finishing as the sign that a booking
     * went through.
     */
    private HostActivity host;

    private View bookingTab() {
        return bookingTab(home("admin", "西湖店"));
    }

    /** The home screen's 预订 tile: the booking tab, once its room types are loaded. */
    private View bookingTab(SlidingActivity home) {
        click(root(home), R.id.book_tab3);
        host = next(home, HostActivity.class);
        OrderFragment booking = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            // Scans every fragment and keeps the last OrderFragment found.
            booking = f instanceof OrderFragment ? (OrderFragment) f : booking;
        }
        // Waits until the room types have loaded, so spinner items and prices are present before
        // the test uses the form.
        requestsAnswered();
        return booking.getView();
    }

    /** Opens the date picker with a date button, taps a day and Done. */
    private void pickDate(View tab, int button, LocalDate day) {
        click(tab, button);
        // The tag is the one OrderFragment shows its picker under, for both the check-in and the
        // check-out button.
        pickDay(host, OrderFragment.DATEPICKER_TAG, day);
        requestsAnswered();
    }

    /** Selects a spinner item once the spinner offers it. */
    private static void choose(View root, int spinner, String item) {
        Spinner s = (Spinner) root.findViewById(spinner);
        // Repeats on each pass of waitFor, because the spinner's items can come from a reply still
        // in flight; it selects the first exact match.
        waitFor(item, () -> {
            for (int i = 0; i < s.getCount(); i++) {
                if (item.equals(s.getItemAtPosition(i))) {
                    s.setSelection(i);
                    return true;
                }
            }
            return false;
        });
        requestsAnswered(); // a new room type asks for its count
    }

    private static void fillContact(View tab, String name, String phone) {
        type(tab, R.id.book_person_et, name);
        type(tab, R.id.book_tel_et, phone);
    }

    @Test
    public void bookTwoRoomsFromTheBookingTab() {
        View tab = bookingTab();
        assertEquals(TODAY.toString(), text(tab, R.id.check_in_time));
        pickDate(tab, R.id.in_set_date, TODAY.plusDays(2));
        pickDate(tab, R.id.set_date, TODAY.plusDays(4));
        assertEquals(TODAY.plusDays(2) + " " + TODAY.plusDays(4),
                text(tab, R.id.check_in_time) + " " + text(tab, R.id.check_out_time));
        choose(tab, R.id.room_type, "豪华大床房");
        assertEquals("288", text(tab, R.id.book_prc));
        choose(tab, R.id.book_number_sp, "2间"); // 3 free: 钱七 holds 2 of 5 on the second night
        choose(tab, R.id.come_from, "协议单位");
        fillContact(tab, "吴一", "13900000009");
        click(tab, R.id.book_bt);
        // A successful booking closes the host screen, so its finishing marks the end of the
        // request.
        waitFor("the booking", () -> host.isFinishing());
        assertEquals("预订成功!", toast());
        JSONObject booked = booking("吴一");
        assertEquals("13900000009 豪华大床房 2 " + TODAY.plusDays(2) + " " + TODAY.plusDays(4), booked.getString("tel") + " "
                + booked.getString("houseType") + " " + booked.getString("amount") + " " + booked.getString("sdate") + " "
                + booked.getString("edate"));
        JSONObject detail = call("order/detail/" + booked.getString("hid") + "/" + booked.getString("gid")
                + "/db1001").getJSONObject("orderDetail");
        assertEquals("259.2", detail.getString("oprice")); // 协议单位: 10% off 288
        // After 2 of the 3 free rooms are booked for the same two nights, the availability call
        // answers 1.
        assertEquals("1", call("order/available/" + TODAY.plusDays(2) + "/" + TODAY.plusDays(4)
                + "/1001/2/db1001").getString("avail"));
    }

    @Test
    public void theFormChecksDatesNameAndPhone() {
        View tab = bookingTab();
        pickDate(tab, R.id.in_set_date, TODAY.minusDays(1));
        // A check-in date before today is refused, and the field keeps today's date.
        assertEquals("入住日期不能小于当前日期", toast());
        assertEquals(TODAY.toString(), text(tab, R.id.check_in_time));
        pickDate(tab, R.id.set_date, TODAY.minusDays(1)); // a check-out date, after that refusal too
        // showedToast is used because the check-out refusal may not be the latest toast.
        assertTrue(ShadowToast.showedToast("离店日期不能小于入住日期"));
        // The refused check-out date leaves the check-out field at one day after check-in, here
        // today plus 1.
        assertEquals(TODAY.plusDays(1).toString(), text(tab, R.id.check_out_time));
        pickDate(tab, R.id.in_set_date, TODAY.plusDays(3)); // check-out follows it: no night left
        assertEquals(TODAY.plusDays(3).toString(), text(tab, R.id.check_out_time));
        fillContact(tab, "吴一", "13900000009");
        click(tab, R.id.book_bt);
        // Check-in and check-out on the same day, zero nights, blocks the booking before the name
        // and phone are checked.
        assertEquals("请选择正确入住离店日期!", toast());

        pickDate(tab, R.id.set_date, TODAY.plusDays(4));
        fillContact(tab, "", "13900000009");
        click(tab, R.id.book_bt);
        assertEquals("用户名不能为空!", toast());
        // Ten digits, one short of the other numbers used here.
        fillContact(tab, "吴一", "1390000000");
        click(tab, R.id.book_bt);
        assertEquals("电话号码格式错误!", toast());
        // None of the refusals closed the screen or stored a booking.
        assertFalse(host.isFinishing());
        assertNull(booking("吴一"));
    }

    @Test
    public void tooFewRoomsFreeIsRefused() {
        // Reserves 2 商务套房 (houseTypeId 3) for tonight directly on the back end, before the tab
        // loads.
        fetch("order/reserve", "hotelId", "1001", "houseTypeId", "3", "bookNum", "2", "sdate", TODAY.toString(),
                "edate", TODAY.plusDays(1).toString(), "price", "488", "bookPerson", "孙总", "bookTel", "13900000001");
        View tab = bookingTab();
        choose(tab, R.id.room_type, "商务套房");
        assertEquals("可预订房间数量不足", toast());
        // With too few rooms free, the count spinner offers no number at all.
        assertEquals(0, ((Spinner) tab.findViewById(R.id.book_number_sp)).getCount());
        fillContact(tab, "吴一", "13900000009");
        click(tab, R.id.book_bt);
        // The server's price check answers the booking with its own refusal, which is why the test
        // waits for this toast.
        waitFor("the price check", () -> "可预定房间数量不足!".equals(toast()));
        assertFalse(host.isFinishing());
        assertNull(booking("吴一"));
    }

    @Test
    public void theCardIsBookedOnlyForTheMemberItNames() {
        View tab = bookingTab();
        type(tab, R.id.vip_et, "888001");
        click(tab, R.id.vipBt);
        requestsAnswered();
        // Looking up card 888001 fills in that member's name and phone.
        assertEquals("陈会员 13500000001", text(tab, R.id.book_person_et) + " " + text(tab, R.id.book_tel_et));
        type(tab, R.id.vip_et, "888009"); // no member's card
        click(tab, R.id.book_bt);
        waitFor("the booking", () -> host.isFinishing());
        // The card was replaced with one that names no member, so the booking is stored as uid 0
        // at the plain price of 188.
        assertEquals("0 188", detail("陈会员").getString("uid") + " " + detail("陈会员").getString("oprice"));

        tab = bookingTab();
        fillContact(tab, "吴一", "13900000009");
        // 888002 belongs to a member, so typing it is enough without the lookup; 159.8 is 188 at
        // 85%.
        type(tab, R.id.vip_et, "888002"); // a member's card, booked without 验证
        click(tab, R.id.book_bt);
        waitFor("the booking", () -> host.isFinishing());
        assertEquals("888002 159.8", detail("吴一").getString("uid") + " " + detail("吴一").getString("oprice"));
    }

    @Test
    public void withoutNetworkTheFormListsNoRoomType() {
        SlidingActivity home = home("admin", "西湖店");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed after home has loaded, so only the booking tab's own room-type
        // request fails.
        shadowOf(network).setActiveNetworkInfo(null); // the tab cannot load its room types
        View tab = bookingTab(home);
        assertEquals("当前无网络，请先打开网络！", toast());
        pickDate(tab, R.id.in_set_date, TODAY.plusDays(1));
        assertEquals(TODAY.plusDays(1).toString(), text(tab, R.id.check_in_time));
        click(tab, R.id.book_bt);
        // Picking a date still works, but with no room type loaded the booking is refused.
        assertEquals("没有可预定房间", toast());
    }

    /** The side menu's 预订管理: the booking list, kept to be brought back after a detail closes. */
    private static ActivityController<OrderManagement> bookings() {
        // Returns the controller instead of the activity so a test can run the list through pause
        // and resume to make it reload.
        return fromMenu(home("admin", "西湖店"), R.id.my_answer_textview, OrderManagement.class);
    }

    private static OrderInfoActivity open(OrderManagement list, String person) {
        ListView rows = (ListView) list.findViewById(R.id.order_list);
        // Waits for drawn rows, not only an adapter, because rows are matched by their visible
        // text.
        waitFor("the bookings", () -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A row matches when its text starts with the booker's name; only rows currently laid
            // out are searched.
            if (screenText(rows.getChildAt(i)).startsWith(person)) {
                rows.performItemClick(rows.getChildAt(i), i, i);
                return next(list, OrderInfoActivity.class);
            }
        }
        throw new AssertionError("no booking of " + person + " in " + screenText(rows));
    }

    @Test
    public void cancelOneBookingAndCheckAnotherIn() {
        ActivityController<OrderManagement> bookings = bookings();
        OrderInfoActivity detail = open(bookings.get(), "钱七");
        // The screen text is passed as the failure message so a mismatch shows what was on the
        // screen.
        assertTrue(screenText(root(detail)), screenText(root(detail)).contains("房号 | 201 | 房型 | 豪华大床房 | 间数 | 2 | 房价 | ￥288 | 入住日期 | "
                + TODAY.plusDays(3) + " | 离店日期 | " + TODAY.plusDays(5)));
        click(root(detail), R.id.cancel_order);
        waitFor("the cancellation", () -> detail.isFinishing());
        assertEquals("取消订单成功!", toast());
        assertNull(booking("钱七"));

        bookings.pause().stop().restart().resume(); // back on the list, which reloads
        ListView rows = (ListView) bookings.get().findViewById(R.id.order_list);
        // Reloaded, the list keeps one row, 赵六's booking, once 钱七's is cancelled.
        waitFor("the list without 钱七", () -> rows.getAdapter().getCount() == 1);
        OrderInfoActivity due = open(bookings.get(), "赵六");
        // The room spinner comes preselected with a free room of the booked type.
        assertEquals("101", ((Spinner) due.findViewById(R.id.room_number)).getSelectedItem());
        click(root(due), R.id.order_add_user); // a second guest, with a passport
        ViewGroup guests = (ViewGroup) due.findViewById(R.id.order_ll_user);
        // The added guest form is appended, so the last child is the new one.
        View guest = guests.getChildAt(guests.getChildCount() - 1);
        type(guest, R.id.user_name_et, "同住甲");
        choose(guest, R.id.living_type, "港澳通行证");
        click(root(due), R.id.check_in_room);
        // A check-in moves on to the accounts screen rather than finishing back to the list.
        next(due, AccountsActivity.class);
        assertTrue(ShadowToast.showedToast("入住成功!"));
        String stay = fetch("account/pre/6001/1001/db1001");
        // The stay on the back end lists both guests and the room, and the booking itself is gone.
        assertTrue(stay, stay.contains("赵六") && stay.contains("同住甲") && stay.contains("101"));
        assertNull(booking("赵六"));
    }

    @Test
    public void noFreeRoomToCheckIn() {
        for (String room : new String[] {"101", "102"}) { // walk-ins take the clean 标准间 rooms
            // Walk-in check-ins go straight to the back end, occupying both rooms before the
            // booking detail opens.
            fetch("checkin/", "hotelId", "1001", "room", room, "sdate", TODAY.toString(),
                    "edate", TODAY.plusDays(1).toString(), "oprice", "188", "info1", "uid#0,uname#散客" + room);
        }
        OrderInfoActivity due = open(bookings().get(), "赵六");
        // With both rooms taken, the room spinner is empty and the check-in is refused, leaving
        // the booking open.
        assertEquals(0, ((Spinner) due.findViewById(R.id.room_number)).getCount());
        click(root(due), R.id.check_in_room);
        assertEquals("入住失败，当前没有可入住房间", toast());
        assertFalse(due.isFinishing());
        assertNotNull(booking("赵六"));
    }

    /** The server's detail of a person's open booking. */
    private static JSONObject detail(String person) {
        JSONObject b = booking(person);
        // hid and gid from the list entry address the same booking's detail.
        return call("order/detail/" + b.getString("hid") + "/" + b.getString("gid") + "/db1001").getJSONObject("orderDetail");
    }

    /** The server's open booking of a person, or null. */
    private static JSONObject booking(String person) {
        // Asks the server afresh each call and returns the first booking whose bookPerson equals
        // the name.
        for (Object b : call("order/list/1001/db1001").getJSONArray("orderParts")) {
            if (person.equals(((JSONObject) b).getString("bookPerson"))) {
                return (JSONObject) b;
            }
        }
        return null;
    }
}
