/*
 * Exercises three areas reached from the side menu against the back end's seeded 西湖店 data. In room
 * status it cleans a dirty room, checks which rooms get the clean button and pulls to refresh
 * online and offline. In reports it checks the list and the URL built for today. In the shop it
 * adds goods across category tabs, charges them to a room or as cash, stops counts at the stock
 * and opens an empty department. Private helpers find list rows by their visible text, tap rows
 * and goods buttons, and read the stock back from the back end. Each test can therefore check both
 * the screen and the stored result.
 */
package com.fenvotra.hotelhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenvotra.hotelhelper.activity.BillActivity;
import com.fenvotra.hotelhelper.activity.ChangeRoomActivity;
import com.fenvotra.hotelhelper.activity.FormDetailActivity;
import com.fenvotra.hotelhelper.activity.HostActivity;
import com.fenvotra.hotelhelper.activity.SettleAccountsActivity;
import com.fenvotra.hotelhelper.activity.SlidingActivity;
import com.fenvotra.hotelhelper.activity.TableActivity;
import com.fenvotra.hotelhelper.activity.shop.DepartmentActivity;
import com.fenvotra.hotelhelper.activity.shop.PayForActivity;
import com.fenvotra.hotelhelper.activity.shop.ShopingActivity;
import com.fenvotra.hotelhelper.vo.Room;
import com.fenvotra.hotelhelper.widget.SwipeRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Room status, reports, shop: each opened from the side menu of the home screen. */
public class RoomsReportsShopTest extends AppTestCase {
    /**
     * The current test's home screen. Tests keep it so they can return to its check-in and
     * check-out tabs after a menu screen closes; fromMenu or the test itself sets it anew.
     */
    private SlidingActivity home;

    /** Logs in to 西湖店 as admin, opens the side menu and taps an entry: the screen it opens. */
    private <T extends Activity> T fromMenu(int entry, Class<T> screen) {
        home = home("admin", "西湖店");
        // Calls the inherited three-argument fromMenu with the home just opened and takes the
        // screen out of its result with get().
        return fromMenu(home, entry, screen).get();
    }

    /** The shown row of a list (or tab of a tab strip) whose visible texts start with text. */
    private static View row(ViewGroup parent, String text) {
        // A one-element array lets the polling lambda hand the found row out, since a lambda
        // cannot assign a local variable.
        View[] found = new View[1];
        waitFor(text, () -> {
            for (int i = 0; i < parent.getChildCount(); i++) {
                // The " |" suffix keeps "10" from matching the row "103 | 标准间 | 置净 |". When
                // several rows match, the last one found wins.
                if (screenText(parent.getChildAt(i)).startsWith(text + " |")) {
                    found[0] = parent.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void tapRow(AbsListView list, String text) {
        View row = row(list, text);
        // performItemClick with the row's adapter position reproduces a tap, running the list's
        // item click listener; idle then lets the work it queued run.
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
    }

    private static boolean hasCleanButton(ListView rooms, String roomnum) {
        // Every row has the clean button, so its visibility, not its presence, tells whether the
        // room is offered for cleaning.
        return row(rooms, roomnum).findViewById(R.id.change_button).getVisibility() == View.VISIBLE;
    }

    /** The goods list of the shop's current page (the category of the chosen tab). */
    private static ListView currentPage(ShopingActivity shop) {
        ViewPager pager = (ViewPager) shop.findViewById(R.id.pager);
        Fragment[] page = new Fragment[1];
        // Waits until the pager has an adapter and the fragment for the current tab has built its
        // view. The assignment inside the condition keeps that fragment in page[0] for the return
        // below.
        waitFor("the goods", () -> pager.getAdapter() != null
                && (page[0] = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())).getView() != null);
        return (ListView) page[0].getView().findViewById(R.id.shop_ls);
    }

    private static void tapGoods(ShopingActivity shop, String name, int button, int times) {
        for (int i = 0; i < times; i++) {
            // Each tap finds the row by name again on the current page and clicks the given button
            // in it, add or minus, once per pass.
            click(row(currentPage(shop), name), button);
        }
    }

    private static void tapTab(ShopingActivity shop, String title) {
        // The tabs are the children of the strip's first child, so that group is searched for the
        // tab whose text starts with title.
        row((ViewGroup) ((ViewGroup) shop.findViewById(R.id.tabs)).getChildAt(0), title).performClick();
        idle();
    }

    /** The stock the back end holds of a good of 商务中心, by category and place in it. */
    private static String stock(int category, int good) {
        // Asks the back end on each call, so the value shows sales already settled. category and
        // good are zero-based indexes into its consumptions and consumptionGoods arrays.
        return call("consumption/goods/1001/11/db1001").getJSONArray("consumptions").getJSONObject(category)
                .getJSONArray("consumptionGoods").getJSONObject(good).getString("amount");
    }

    private static ShopingActivity openDepartment(DepartmentActivity departments, String name) {
        tapRow((AbsListView) departments.findViewById(R.id.gv_department), name);
        ShopingActivity shop = next(departments, ShopingActivity.class);
        // The shop's header starts with 返回 and the department name, confirming which department
        // the tap opened.
        assertTrue(screenText(root(shop)).startsWith("返回 | " + name + " |"));
        return shop;
    }

    @Test
    public void aDirtyRoomMadeCleanIsOfferedForCheckIn() {
        ChangeRoomActivity status = fromMenu(R.id.my_question_textview, ChangeRoomActivity.class);
        ListView rooms = (ListView) status.findViewById(R.id.rooms_list);
        // 103 is dirty, so its row shows the 置净 button after the number and room type.
        assertEquals("103 | 标准间 | 置净 |", screenText(row(rooms, "103")));
        click(row(rooms, "103"), R.id.change_button);
        // After the clean request the list reloads; the button vanishing from 103 marks the change
        // as stored.
        waitFor("the list reloaded", () -> !hasCleanButton(rooms, "103"));
        assertEquals("修改成功", toast());

        // Back finishes room status, and home was kept in the field, so its check-in tab can be
        // tapped next.
        click(root(status), R.id.back_bt);
        assertTrue(status.isFinishing());
        click(root(home), R.id.checkin_tab1);
        HostActivity desk = next(home, HostActivity.class);
        ListView offered = (ListView) desk.findViewById(R.id.clear_room_list);
        assertEquals("103 | 标准间 |", screenText(row(offered, "103")));
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < offered.getAdapter().getCount(); i++) {
            numbers.add(((Room) offered.getAdapter().getItem(i)).getRoomnum());
        }
        // The exact list shows that 103 has joined the rooms offered for check-in, in number
        // order, while occupied 104 and 105 stay out.
        assertEquals("[101, 102, 103, 201, 202, 301, 302]", numbers.toString()); // 203 is still dirty
    }

    @Test
    public void onlyDirtyRoomsGetTheCleanButton() {
        ChangeRoomActivity status = fromMenu(R.id.my_question_textview, ChangeRoomActivity.class);
        ListView rooms = (ListView) status.findViewById(R.id.rooms_list);
        assertTrue(hasCleanButton(rooms, "103"));
        assertEquals("101 | 标准间 |", screenText(row(rooms, "101"))); // clean
        assertFalse(hasCleanButton(rooms, "104")); // occupied
        // Typing 20 filters the rooms so that the 20x rows can be found and checked.
        type(root(status), R.id.search_et, "20");
        assertTrue(hasCleanButton(rooms, "203"));
        assertFalse(hasCleanButton(rooms, "202"));
    }

    @Test
    public void aPullWhileOfflineStopsTheSpinnerAndAPullOnlineLoadsTheRooms() {
        home = home("admin", "西湖店");
        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // With no active network the app sees no connection. The saved online info is put back
        // before the second pull.
        shadowOf(manager).setActiveNetworkInfo(null);
        ChangeRoomActivity status = fromMenu(home, R.id.my_question_textview, ChangeRoomActivity.class).get();
        SwipeRefreshLayout pull = (SwipeRefreshLayout) status.findViewById(R.id.id_swipe_ly);
        pull.setRefreshing(true); // a pull down, as the layout starts it
        // onRefresh is called directly, as the layout's listener would be after a real pull.
        status.onRefresh();
        requestsAnswered();
        // Even though nothing loads offline, the refresh must turn the spinner off, or it would
        // keep spinning.
        assertFalse(pull.isRefreshing());
        shadowOf(manager).setActiveNetworkInfo(online);
        pull.setRefreshing(true);
        status.onRefresh();
        ListView rooms = (ListView) status.findViewById(R.id.rooms_list);
        // Online, the refresh loads the rooms, so 103's row appears with its clean button and the
        // spinner stops.
        assertTrue(hasCleanButton(rooms, "103"));
        assertFalse(pull.isRefreshing());
        shadowOf(manager).setActiveNetworkInfo(null);
        pull.setRefreshing(true);
        status.onRefresh();
        requestsAnswered();
        assertEquals("", screenText(rooms)); // no row left to tap into a room that is gone
    }

    @Test
    public void aReportOpensThePageTheServerBuildsForToday() throws Exception {
        TableActivity reports = fromMenu(R.id.my_collection_textview, TableActivity.class);
        AbsListView list = (AbsListView) reports.findViewById(R.id.select_table_list);
        // Waits for the first report row before the whole list's text is read.
        row(list, "营收报表");
        assertTrue(screenText(list).startsWith("营收报表 | 营业日报 | 夜审营业日报 | 房态报表 | 房态统计 |"));
        tapRow(list, "营业日报");
        FormDetailActivity detail = next(reports, FormDetailActivity.class);
        String url = shadowOf((WebView) detail.findViewById(R.id.wv_form_detail)).getLastLoadedUrl();
        // Both sdate and edate are today's date in the JVM's default zone, so the page covers the
        // current day only.
        String today = java.time.LocalDate.now().toString();
        assertEquals("http://ims.example:8080/ims/report/view?reportId=1&hotelId=1001&sdate=" + today + "&edate=" + today, url);
    }

    @Test
    public void goodsFromTwoCategoriesAreChargedToAnOccupiedRoom() throws Exception {
        DepartmentActivity departments = fromMenu(R.id.shoping_textview, DepartmentActivity.class);
        ShopingActivity shop = openDepartment(departments, "商务中心");
        // Two cola, then three crisps on the 零食 tab less one, leave 2 of each in the cart.
        tapGoods(shop, "可乐", R.id.add, 2);
        tapTab(shop, "零食");
        tapGoods(shop, "薯片", R.id.add, 3);
        tapGoods(shop, "薯片", R.id.minus, 1);
        click(root(shop), R.id.bt_money);

        PayForActivity pay = next(shop, PayForActivity.class);
        Spinner rooms = (Spinner) pay.findViewById(R.id.sp_romm_num);
        // The room spinner starts on its first room, 104, whose folio number ends in 9001, so the
        // check waits for that folio to load.
        waitFor("the folio of the first room, 104", () -> text(root(pay), R.id.tv_gid).endsWith("9001"));
        // Tapping cash and then room charge checks that room charge can be chosen again after
        // cash.
        click(root(pay), R.id.bt_money);
        click(root(pay), R.id.bt_room_money); // back to 挂房账
        // Index 1 is room 105, whose folio ends in 9002.
        rooms.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame lays it out
        waitFor("the folio of 105", () -> text(root(pay), R.id.tv_gid).endsWith("9002"));
        String screen = screenText(root(pay));
        // The total comes from cola 2 × ￥5 = 10 and crisps 2 × ￥8 = 16, which gives 26.0.
        assertTrue(screen, screen.contains("房间号 | 105 | 客单号：    9002 | 已选商品 (名称 / 数量 / 单价) | "
                + "可乐 | × | 2 | ￥ | 5 | 删除 | 薯片 | × | 2 | ￥ | 8 | 删除 | 合计： | 26.0元 |"));
        click(root(pay), R.id.bt_aff_money);
        waitFor("the settlement", pay::isFinishing);
        assertEquals("商品结算成功", toast());
        // A successful settlement finishes the pay, shop and department screens together, leaving
        // home on top.
        assertTrue(shop.isFinishing() && departments.isFinishing());

        click(root(home), R.id.checkout_tab2);
        HostActivity desk = next(home, HostActivity.class);
        // 105 is listed for check-out; the bill reached from its settle screen has one line per
        // good charged under folio 9002.
        tapRow((AbsListView) desk.findViewById(R.id.check_out_list), "105");
        SettleAccountsActivity settle = next(desk, SettleAccountsActivity.class);
        click(root(settle), R.id.btn_settle_accounts_bill);
        BillActivity bill = next(settle, BillActivity.class);
        waitFor("the bill lines", () -> screenText(root(bill)).contains("薯片"));
        String lines = screenText(root(bill));
        assertTrue(lines, lines.contains("可乐 | 消费 | 客单号：9002 | 消费金额：￥10   结算金额：￥0 | 消费数量：2"));
        assertTrue(lines, lines.contains("薯片 | 消费 | 客单号：9002 | 消费金额：￥16   结算金额：￥0 | 消费数量：2"));

        assertEquals("-1", stock(0, 0)); // 可乐: unlimited
        assertEquals("1", stock(1, 0)); // 薯片: 3 in stock, 2 sold
    }

    @Test
    public void aCashSaleLowersTheStockAndChargesNoRoom() {
        DepartmentActivity departments = fromMenu(R.id.shoping_textview, DepartmentActivity.class);
        ShopingActivity shop = openDepartment(departments, "商务中心");
        tapTab(shop, "零食");
        tapGoods(shop, "薯片", R.id.add, 1);
        click(root(shop), R.id.bt_money);

        PayForActivity pay = next(shop, PayForActivity.class);
        waitFor("the folio of the first room, 104", () -> text(root(pay), R.id.tv_gid).endsWith("9001"));
        call("account/checkout_sf", "hotelId", "1001", "gid", "5002"); // 105 checks out at another desk
        ((Spinner) pay.findViewById(R.id.sp_romm_num)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame lays it out
        // Waits for the folio lookup of 105 to be answered, so the settle tap below sees no folio.
        requestsAnswered();
        click(root(pay), R.id.bt_aff_money); // 105 has no folio: not charged to 104's guest
        assertEquals("请选择房间号", toast());
        click(root(pay), R.id.bt_money);
        String screen = screenText(root(pay));
        // In cash mode the header and both mode buttons come before the chosen goods, and the cash
        // mark below is shown.
        assertTrue(screen, screen.startsWith("返回 | 商品结算 | 现金结账 | 挂房账 | 已选商品"));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.green_ic_money_tv).getVisibility());
        click(root(pay), R.id.bt_aff_money);
        waitFor("the settlement", pay::isFinishing);
        assertEquals("商品结算成功", toast());
        assertTrue(shop.isFinishing() && departments.isFinishing());
        // 104's bill, fetched from the back end, has no crisps line, so the cash sale was charged
        // to no room.
        assertFalse(bill("5001", "9001", "104").toString().contains("薯片"));
        assertEquals("2", stock(1, 0)); // 薯片: 3 in stock, 1 sold
    }

    @Test
    public void anEmptyDepartmentToastsAndACountStopsAtTheStock() {
        DepartmentActivity departments = fromMenu(R.id.shoping_textview, DepartmentActivity.class);
        ShopingActivity empty = openDepartment(departments, "餐饮部");
        // The empty department has no category, which is shown by this toast, polled because it
        // follows the answer.
        waitFor("the toast 暂无分类，敬请期待", () -> "暂无分类，敬请期待".equals(toast()));
        // Tapping the header closes the empty shop, so the department list can open 商务中心 next.
        click(root(empty), R.id.head_layout);
        assertTrue(empty.isFinishing());

        ShopingActivity shop = openDepartment(departments, "商务中心");
        tapTab(shop, "零食");
        // Four adds of crisps stop at 3, their stock, while noodles reach 4; each row shows its
        // count between 减 and 加.
        tapGoods(shop, "薯片", R.id.add, 4);
        tapGoods(shop, "方便面", R.id.add, 4);
        String goods = screenText(currentPage(shop));
        assertTrue(goods, goods.contains("薯片 | ￥8 | 减 | 3 | 加 | 方便面 | ￥6 | 减 | 4 | 加 |"));
    }
}
