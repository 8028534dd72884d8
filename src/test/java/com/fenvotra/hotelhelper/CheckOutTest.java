/*
 * Exercises settling, extending and moving an occupied stay, reached through settle() on the home
 * screen's 结账 page, or directly through SettleAccount's request body. openGuest expands the first
 * guest row, and extendTo and changeRoom build on it to open the date picker or the change-room
 * screen for room 104. Each test checks the screen and toasts, then reads the room and bill
 * records back with room() and bill() to confirm what the server holds, including that refused
 * actions left them unchanged. Hotel 1001 is used throughout except in the cash-basis case, which
 * logs in to hotel 2001.
 */
package com.fenvotra.hotelhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.fenvotra.hotelhelper.activity.ChangeHouseActivity;
import com.fenvotra.hotelhelper.activity.HostActivity;
import com.fenvotra.hotelhelper.activity.CheckInRoomPriceActivity;
import com.fenvotra.hotelhelper.activity.SelectCityActivity;
import com.fenvotra.hotelhelper.activity.SettleAccountsActivity;
import com.fenvotra.hotelhelper.activity.SlidingActivity;
import com.fenvotra.hotelhelper.vo.CostAccount;
import com.fenvotra.hotelhelper.vo.SettleAccount;

import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

/** Check out, extend a stay, change room: from the home screen's 结账 tile. */
public class CheckOutTest extends AppTestCase {

    /** Taps the first guest row, which opens to show the details and the 换房 and 续住 buttons. */
    private static View openGuest(SettleAccountsActivity settle) {
        ListView users = (ListView) settle.findViewById(R.id.settle_users_list);
        users.performItemClick(users.getChildAt(0), 0, 0);
        idle();
        // The row is fetched again after the click, since the tapped row is the one that now shows
        // the details and buttons.
        return users.getChildAt(0);
    }

    @Test
    public void theRawCheckoutBodyKeepsATypedNoteInItsOwnField() throws Exception {
        // One line of 2 at price 1 gives the body a cost entry to serialise.
        CostAccount line = new CostAccount();
        line.setPrice("1");
        line.setAmount("2");
        SettleAccount sa = new SettleAccount();
        sa.setCustAccount(line);
        sa.setRmNumber("105");
        // The note holds an ampersand and a room field, which unescaped would read as parameters
        // of their own.
        sa.setNote("退房 & room=205");
        String body = sa.toString();
        // The real room sits between ampersands, and the note appears only URL-encoded under
        // remark.
        assertTrue(body, body.contains("&room=105&") && body.contains("&remark=" + URLEncoder.encode("退房 & room=205", "UTF-8") + "&"));
        // A raw room=205 anywhere in the body fails the test.
        assertFalse(body, body.contains("room=205"));
    }

    @Test
    public void settlesAStayWithNothingDue() throws Exception {
        SettleAccountsActivity settle = settle(home("admin", "西湖店"), "105");
        // Consumption of 188 less the 300 received gives change of ￥-112, so nothing is due and
        // submit settles at once.
        assertTrue(screenText(root(settle)), screenText(root(settle))
                .contains("105 | 李四 | 105 | 王五 | 消费 | ￥188 | 收款 | ￥300 | 找零 | ￥-112"));
        click(root(settle), R.id.btn_settle_accounts_submit);
        waitFor("the check-out", settle::isFinishing);
        assertEquals("结账成功!", toast());
        // A settled room turns 脏房, and the bill read back balances to zero and can no longer be
        // changed.
        assertEquals("脏房", room("1001", "db1001", "105").getString("title"));
        JSONObject folio = bill("5002", "9002", "105");
        assertEquals(0, folio.getJSONObject("custAccountStatistic").getDoubleValue("balance"), 0.001);
        assertFalse(folio.getJSONObject("checkInUser").getBooleanValue("canBeChanged"));
    }

    @Test
    public void chargesTheRentDueThenSettles() throws Exception {
        SettleAccountsActivity settle = settle(home("admin", "西湖店"), "104");
        click(root(settle), R.id.btn_settle_accounts_submit);
        // With rent still due, submit opens the rent screen instead of settling.
        CheckInRoomPriceActivity rent = next(settle, CheckInRoomPriceActivity.class);
        String screen = screenText(root(rent));
        // 376.0 is two days at 188, from two days ago to today; less the 500 received, it gives
        // change of ￥-124.0.
        assertTrue(screen, screen.contains("消费 | ￥376.0 | 已收款 | ￥500 | 找零 | ￥-124.0"));
        assertTrue(screen, screen.contains("日租合计：￥376.0 | 房间号：104 | 应收房租：￥376 | 开始时间："
                + LocalDate.now().minusDays(2) + " | 结束时间：" + LocalDate.now() + " | 确认房租并结账"));
        // Confirming the rent charges it and settles in one step.
        click(root(rent), R.id.aff_check);
        waitFor("the check-out", rent::isFinishing);
        assertEquals("结账成功!", toast());
        assertEquals("脏房", room("1001", "db1001", "104").getString("title"));
        JSONObject folio = bill("5001", "9001", "104");
        assertEquals(0, folio.getJSONObject("custAccountStatistic").getDoubleValue("balance"), 0.001);
        // The rent shows as the bill's second account line, for the full 376.
        assertEquals("日租房费 376", folio.getJSONArray("accounts").getJSONObject(1).getString("projectname") + " "
                + folio.getJSONArray("accounts").getJSONObject(1).getString("dmoney"));
    }

    @Test
    public void aCashBasisHotelSettlesServerSide() throws Exception {
        // Logging in to the second hotel needs the authorisation step: the code fetched from the
        // form is typed back before the login button.
        SelectCityActivity cities = logIn("admin", "123456");
        View form = authorisation(cities);
        type(form, R.id.et_input_number, fetchCode(form));
        click(form, R.id.aff_login_bt);
        SettleAccountsActivity settle = settle(next(cities, SlidingActivity.class), "8104");
        // Room 8104 of hotel 2001 is owed ￥12 in change before submitting.
        assertEquals("￥-12", text(root(settle), R.id.should_pay_tv));
        click(root(settle), R.id.btn_settle_accounts_submit);
        waitFor("the check-out", settle::isFinishing);
        // This toast ends in a full-width mark, unlike the one in settlesAStayWithNothingDue, so
        // the text tells the two settlement paths apart.
        assertEquals("结账成功！", toast());
        assertEquals("脏房", room("2001", "db2001", "8104").getString("title"));
        JSONObject folio = bill("5004", "9006", "8104"); // settled by the server: change of 12 given back
        assertEquals(0, folio.getJSONObject("custAccountStatistic").getDoubleValue("balance"), 0.001);
        // The change is recorded as the third account line, with a cmoney of -12, and the balance
        // comes to zero.
        assertEquals("-12", folio.getJSONArray("accounts").getJSONObject(2).getString("cmoney"));
    }

    @Test
    public void aGroupStayIsRefused() throws Exception {
        // Room 204 holds a group stay: submit stops with a toast, and the room stays occupied.
        SettleAccountsActivity settle = settle(home("admin", "西湖店"), "204");
        click(root(settle), R.id.btn_settle_accounts_submit);
        assertEquals("暂不支持团队结账功能", toast());
        assertFalse(settle.isFinishing());
        assertEquals("在住房", room("1001", "db1001", "204").getString("title"));
    }

    @Test
    public void aSearchTypedEarlyThenClearedOpensTheRoomTapped() {
        SlidingActivity home = home("admin", "西湖店");
        // The request pool is held so that the search is typed before the occupied rooms arrive.
        CountDownLatch hold = CheckInTest.holdRequests();
        click(root(home), R.id.checkout_tab2);
        HostActivity host = next(home, HostActivity.class);
        View page = host.fragments.get(1).getView();
        type(page, R.id.search_et, "204"); // before the rooms arrive
        hold.countDown();
        ListView list = (ListView) page.findViewById(R.id.check_out_list);
        // Four rows show that the early search did not filter the list that arrived.
        waitFor("the occupied rooms", () -> list.getCount() == 4);
        // Typing 204 and then clearing it leaves the unfiltered list, so the tap on row 0 must
        // open 104.
        type(page, R.id.search_et, "204");
        type(page, R.id.search_et, "");
        idle();
        list.performItemClick(list.getChildAt(0), 0, 0);
        SettleAccountsActivity settle = next(host, SettleAccountsActivity.class);
        waitFor("the guests", () -> screenText(root(settle)).contains("104 | 张三")); // not 204 of the search
    }

    /** 续住 on the guest row, then a day picked in the date picker and Done. */
    private static SettleAccountsActivity extendTo(LocalDate day) {
        SettleAccountsActivity settle = settle(home("admin", "西湖店"), "104");
        // contract_bt is the 续住 button inside the expanded row.
        click(openGuest(settle), R.id.contract_bt);
        pickDay(settle, SettleAccountsActivity.DATEPICKER_TAG, day);
        return settle;
    }

    @Test
    public void extendsAStayToALaterDate() throws Exception {
        // Four days from today lies past the stay's current end date of tomorrow.
        LocalDate later = LocalDate.now().plusDays(4);
        SettleAccountsActivity settle = extendTo(later);
        // The reply is handled off the test thread, so the toast is awaited before its text is
        // checked.
        waitFor("the reply", () -> toast() != null);
        assertEquals("续住成功", toast());
        // The new end date shows in room_money_text1 once the reply is handled, and the bill's
        // edate matches it.
        waitFor("the new end date", () -> later.toString().equals(text(root(settle), R.id.room_money_text1)));
        assertEquals(later.toString(), bill("5001", "9001", "104").getJSONObject("checkInUser").getString("edate"));
    }

    @Test
    public void aDateBeforeTheEndDateIsRefused() throws Exception {
        // Today is before the end date of tomorrow, so the picker refuses it and neither the
        // screen nor the server changes.
        SettleAccountsActivity settle = extendTo(LocalDate.now());
        assertEquals("续住日期不能小于离店日期", toast());
        assertEquals(LocalDate.now().plusDays(1).toString(), text(root(settle), R.id.room_money_text1));
        assertEquals(LocalDate.now().plusDays(1).toString(),
                bill("5001", "9001", "104").getJSONObject("checkInUser").getString("edate"));
    }

    /** 换房 on the guest row: the change-room screen with the rooms of the first type loaded. */
    private static ChangeHouseActivity changeRoom() {
        SettleAccountsActivity settle = settle(home("admin", "西湖店"), "104");
        click(openGuest(settle), R.id.change_bt);
        ChangeHouseActivity change = next(settle, ChangeHouseActivity.class);
        // Answering the pending requests fills both spinners with the types and the first type's
        // rooms.
        requestsAnswered();
        return change;
    }

    @Test
    public void movesAGuestToAFreeRoom() throws Exception {
        ChangeHouseActivity change = changeRoom();
        // The screen opens on the first type, 标准间, with its first free room, 101, as the target.
        assertTrue(screenText(root(change)), screenText(root(change))
                .contains("原房号 | 104 | 原房价 | 188 | 目标房型 | 标准间 | 目标房间 | 101"));
        Spinner types = (Spinner) change.findViewById(R.id.house_room_type_sp);
        Spinner rooms = (Spinner) change.findViewById(R.id.house_room_sp);
        assertEquals("标准间 商务套房 豪华大床房", types.getItemAtPosition(0) + " " + types.getItemAtPosition(1)
                + " " + types.getItemAtPosition(2));
        // Index 2 is 豪华大床房; picking it reloads the room spinner with that type's two free rooms,
        // 201 first.
        types.setSelection(2);
        requestsAnswered();
        assertEquals("201", text(root(change), R.id.select_room_number));
        assertEquals(2, rooms.getCount());
        rooms.setSelection(1);
        requestsAnswered();
        // Priced by the new room: 288 less the old 188 shows 100.0 as the difference.
        click(root(change), R.id.relativeLayout1); // 按新房间房价
        assertEquals("202 288 100.0", text(root(change), R.id.select_room_number) + " "
                + text(root(change), R.id.select_room_price) + " " + text(root(change), R.id.money_tv2));
        type(root(change), R.id.note_tv, "客人要求换大床");
        click(root(change), R.id.aff_chang_room);
        waitFor("the move", change::isFinishing);
        assertEquals("换房成功", toast());
        // Room 104 turns dirty and 202 now holds the same guest id, 5001, at 288.
        assertEquals("脏房", room("1001", "db1001", "104").getString("title"));
        JSONObject moved = room("1001", "db1001", "202");
        assertEquals("在住房 5001 张三 288", moved.getString("title") + " " + moved.getString("gid") + " "
                + moved.getString("username") + " " + moved.getString("oprice"));
    }

    @Test
    public void aRoomChangeNeedsANote() throws Exception {
        ChangeHouseActivity change = changeRoom();
        // A custom price of just "." counts as 0, so the difference is 0 less 188, which is
        // -188.0.
        click(root(change), R.id.relativeLayout2); // 自定义房价, starting with the point
        type(root(change), R.id.input_number_price, ".");
        assertEquals("-188.0", text(root(change), R.id.money_tv2));
        ((Spinner) change.findViewById(R.id.house_room_sp)).setSelection(1);
        requestsAnswered();
        // Moving the target to 102 keeps the custom price, now shown as 0.0.
        assertEquals("102 0.0 -188.0", text(root(change), R.id.select_room_number) + " "
                + text(root(change), R.id.input_number_price) + " " + text(root(change), R.id.money_tv2));
        click(root(change), R.id.aff_chang_room);
        // Without a note the change is refused, and both rooms keep their status.
        assertEquals("备注不能为空!", toast());
        assertFalse(change.isFinishing());
        assertEquals("在住房", room("1001", "db1001", "104").getString("title"));
        assertEquals("空净房", room("1001", "db1001", "101").getString("title"));
    }

    @Test
    public void aTypeWithNoCleanRoomOffersNoTargetRoom() throws Exception {
        // Moves the guests of 105 and 205 into 201 and 202 through call(), so the 豪华大床房 type has
        // no clean room left.
        call("changeroom", "hotelId", "1001", "fromRoom", "105", "targetRoom", "201", "changetype", "2", "note", "换房");
        call("changeroom", "hotelId", "1001", "fromRoom", "205", "targetRoom", "202", "changetype", "2", "note", "换房");
        ChangeHouseActivity change = changeRoom(); // 豪华大床房: 203 and 205 dirty, the others taken
        ((Spinner) change.findViewById(R.id.house_room_type_sp)).setSelection(2);
        requestsAnswered();
        type(root(change), R.id.note_tv, "客人要求换大床");
        click(root(change), R.id.aff_chang_room);
        requestsAnswered();
        // Submitting with that type selected reports that there is no room to move to, and nothing
        // moves.
        assertEquals("没有可换房间", toast());
        assertEquals("在住房 空净房", room("1001", "db1001", "104").getString("title") + " "
                + room("1001", "db1001", "101").getString("title"));
    }

    @Test
    public void aFullHotelOffersNoTypeAndClosesTheDialog() throws Exception {
        // Books 2, 3 and 2 rooms of types 1, 2 and 3 for tonight at 188.
        for (String[] type : new String[][] {{"1", "2"}, {"2", "3"}, {"3", "2"}}) { // every room free tonight
            call("order/reserve", "hotelId", "1001", "houseTypeId", type[0], "bookNum", type[1], "price", "188",
                    "sdate", LocalDate.now().toString(), "edate", LocalDate.now().plusDays(1).toString(),
                    "bookPerson", "赵六", "bookTel", "13700000001");
        }
        ChangeHouseActivity change = changeRoom();
        // With no type left to offer, the type spinner is empty and the dialog is no longer
        // showing.
        assertEquals(0, ((Spinner) change.findViewById(R.id.house_room_type_sp)).getCount());
        assertFalse(dialog().isShowing());
    }
}
