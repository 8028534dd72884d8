/*
 * Robolectric tests that drive the account screens end to end against a test back end. Each test
 * opens a stay from the home or check-in screen, posts a charge or a payment through
 * AddAccountActivity, then reads the bill back on screen or straight from the back end. The
 * inherited helpers carry each step, and waitFor is used wherever a screen fills in only after the
 * back end answers.
 */
package com.fenvotra.hotelhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;

import com.fenvotra.hotelhelper.activity.AccountsActivity;
import com.fenvotra.hotelhelper.activity.AddAccountActivity;
import com.fenvotra.hotelhelper.activity.BillActivity;
import com.fenvotra.hotelhelper.activity.CheckInActivity;
import com.fenvotra.hotelhelper.activity.SettleAccountsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Posting a charge or a payment, and the bill. */
public class AccountsTest extends AppTestCase {

    /**
     * Opens the posting screen for one item of a grid. Position is passed as the item view's
     * index, its position and its row id, and the activity started next is returned.
     */
    private static AddAccountActivity item(AccountsActivity accounts, int grid, int position) {
        GridView items = (GridView) accounts.findViewById(grid);
        items.performItemClick(items.getChildAt(position), position, position);
        return next(accounts, AddAccountActivity.class);
    }

    /**
     * Fills in amount and note, submits, and waits for the screen to finish before checking the
     * success toast, because the post completes only after the back end answers.
     */
    private static void post(AddAccountActivity add, String amount, String note) {
        type(root(add), R.id.et_add_account_price, amount);
        type(root(add), R.id.et_add_account_note, note);
        click(root(add), R.id.btn_add_account_submit);
        waitFor("the line posted", add::isFinishing);
        assertEquals("入账成功!", toast());
    }

    /**
     * Opens the bill from the given button and waits until the guest name line shows the expected
     * guest, which marks that the bill data has arrived.
     */
    private static BillActivity bill(android.app.Activity from, int button, String guest) {
        click(root(from), button);
        BillActivity bill = next(from, BillActivity.class);
        waitFor("the bill", () -> text(root(bill), R.id.tv_bill_guest_name).equals("客人姓名：" + guest));
        return bill;
    }

    @Test
    public void chargeAndDepositPostedToAnOccupiedRoomShowOnItsBill() {
        // Room 104, opened by user clerk, is the stay under test; the expected lines show it
        // already holds entries by admin before these posts.
        SettleAccountsActivity settle = settle(home("clerk", "西湖店"), "104");
        click(root(settle), R.id.right_button);
        AccountsActivity accounts = next(settle, AccountsActivity.class);
        // Second item of the charge grid, which the header checked below shows is 餐饮 for guest
        // 104#张三.
        AddAccountActivity add = item(accounts, R.id.gv_accounts_cost, 1);
        assertEquals("返回 | 添加账目 | 项目 | 餐饮 | 客单 | 104#张三 | 金额 | 备注 | 确认入账 |", screenText(root(add)));
        // An empty amount must be refused with a toast, and the screen must stay open.
        click(root(add), R.id.btn_add_account_submit);
        assertEquals("入账金额不能为空", toast());
        assertFalse(add.isFinishing());
        post(add, "68", "晚餐");
        post(item(accounts, R.id.gv_accounts_balance, 0), "200", "续押金");
        BillActivity bill = bill(accounts, R.id.query_order, "张三");
        // Charges 68; payments 700, the new 200 plus 500 already on the stay; balance 68 - 700 =
        // -632.
        assertEquals("消费总额：￥68.0", text(root(bill), R.id.tv_bill_cost_all));
        assertEquals("结算总额：￥700.0", text(root(bill), R.id.tv_bill_pay_all));
        assertEquals("剩余总额：￥-632.0", text(root(bill), R.id.tv_bill_balance_all));
        // endsWith is used because the bill starts with lines already seeded for this stay; the
        // last two must be the charge and the payment just posted, in that order.
        assertTrue(screenText(bill.findViewById(R.id.lv_bill)).endsWith("操作人：admin | "
                + "餐饮 | 消费 | 客单号：9001 | 消费金额：￥68   结算金额：￥0 | 消费数量：1    操作人：clerk | "
                + "现金 | 结算 | 客单号：9001 | 消费金额：￥0   结算金额：￥200 | 消费数量：1    操作人：clerk |"));
    }

    @Test
    public void stayWithTwoGuestsHasTwoFoliosAndAnEmptyOneShowsNoLines() {
        // Room 105 holds two guests, and the bill opens on 李四's folio.
        BillActivity bill = bill(settle(home("clerk", "西湖店"), "105"), R.id.btn_settle_accounts_bill, "李四");
        // 188 charged against 300 paid gives 188 - 300 = -112.
        assertEquals("剩余总额：￥-112.0", text(root(bill), R.id.tv_bill_balance_all));
        assertEquals("房费 | 消费 | 客单号：9002 | 消费金额：￥188   结算金额：￥0 | 消费数量：1    操作人：admin | "
                + "现金 | 结算 | 客单号：9002 | 消费金额：￥0   结算金额：￥300 | 消费数量：1    操作人：admin |",
                screenText(bill.findViewById(R.id.lv_bill)));
        // The folio switch button appears only once the guest list has loaded.
        waitFor("the folios", () -> bill.findViewById(R.id.right_button).getVisibility() == View.VISIBLE);
        click(root(bill), R.id.right_button);
        AlertDialog folios = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("选择房间号 | 105     李四 | 105     王五 |", screenText(folios.getWindow().getDecorView()));
        // Item 1 is the second guest, 王五.
        shadowOf(folios).clickOnItem(1);
        // An empty folio hides the line list instead of showing it empty, and the detail rows
        // checked below are hidden too.
        waitFor("王五's folio", () -> bill.findViewById(R.id.lv_bill).getVisibility() == View.GONE);
        assertEquals("客人姓名：王五", text(root(bill), R.id.tv_bill_guest_name));
        assertEquals(View.GONE, bill.findViewById(R.id.tv_bill_cost_detail).getVisibility());
        assertEquals(View.GONE, bill.findViewById(R.id.ll_bill_price_detail).getVisibility());
    }

    @Test
    public void billOfAStayTheBackEndNoLongerHasSaysNoData() {
        // Checks a new guest into room 102, which creates stay 10000 on the back end.
        CheckInActivity form = CheckInTest.open(CheckInTest.checkInTab("clerk"), "102");
        type(root(form), R.id.user_name_et, "王小明");
        click(root(form), R.id.aff_check_in_bt);
        AccountsActivity accounts = next(form, AccountsActivity.class);
        server.reset(); // the back end restarts from its seed: stay 10000 is gone
        click(root(accounts), R.id.query_order);
        BillActivity bill = next(accounts, BillActivity.class);
        // The bill screen reports the missing stay with a toast and leaves the guest name blank.
        waitFor("the answer", () -> "没有该数据".equals(toast()));
        assertEquals("客人姓名：", text(root(bill), R.id.tv_bill_guest_name));
    }

    @Test
    public void paymentGoesToTheFolioPickedForAStayOfTwoGuests() {
        CheckInActivity form = CheckInTest.open(CheckInTest.checkInTab("clerk"), "102");
        type(root(form), R.id.user_name_et, "王小明");
        // Adds a second guest form; the new one is the last child of the guest list.
        click(root(form), R.id.add_user_info);
        ViewGroup guests = (ViewGroup) form.findViewById(R.id.user_ll);
        type(guests.getChildAt(guests.getChildCount() - 1), R.id.user_name_et, "李小红");
        click(root(form), R.id.aff_check_in_bt);
        AccountsActivity accounts = next(form, AccountsActivity.class);
        // Item 2 of the payment grid; the posting screen defaults to the first guest's folio.
        AddAccountActivity add = item(accounts, R.id.gv_accounts_balance, 2);
        assertEquals("102#王小明", text(root(add), R.id.tv_add_account_guset_c));
        click(root(add), R.id.tv_add_account_guset_c);
        AlertDialog folios = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("选择客单 | 102#王小明 | 102#李小红 |", screenText(folios.getWindow().getDecorView()));
        shadowOf(folios).clickOnItem(1);
        assertEquals("102#李小红", text(root(add), R.id.tv_add_account_guset_c));
        post(add, "300", "");
        // Reads the bill straight from the back end by stay, folio and room: 10002 is the
        // companion's folio and 10001 the first guest's.
        JSONObject companion = bill("10000", "10002", "102");
        assertEquals("李小红", companion.getString("uname"));
        // Item 2 of the payment grid is 微信支付 here, so that is the project recorded.
        assertEquals("微信支付", companion.getJSONArray("accounts").getJSONObject(0).getString("projectname"));
        // Paying 300 with no charges leaves a balance of 0 - 300 = -300.
        assertEquals(-300, companion.getJSONObject("custAccountStatistic").getDoubleValue("balance"), 0);
        // The first guest's folio got no lines, so the back end answers that there is no bill.
        assertEquals("没有账单", bill("10000", "10001", "102").getString("message"));
    }
}
