/*
 * Covers the home screen after login: today's figures, the four lookup lists it stores under
 * config, the refresh link, hiding by right, and the offline-data screen that reloads each list.
 * cached reads a stored list back through CommonUtil.getObj, and labels turns it into the
 * comma-joined text held in LISTS, so KEYS[i] and LISTS[i] must stay paired by index. figures
 * waits for the first figures before any test reads the page.
 */
package com.fenvotra.hotelhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.fenvotra.hotelhelper.activity.OffInfoActivity;
import com.fenvotra.hotelhelper.activity.SlidingActivity;
import com.fenvotra.hotelhelper.http.HttpManager;
import com.fenvotra.hotelhelper.parser.ProjectTypeVo;
import com.fenvotra.hotelhelper.util.CommonUtil;
import com.fenvotra.hotelhelper.vo.CardTypeVo;
import com.fenvotra.hotelhelper.vo.ComefromVo;
import com.fenvotra.hotelhelper.vo.LiveTypeVo;
import com.fenvotra.hotelhelper.vo.ProjectPart;
import com.fenvotra.hotelhelper.vo.UserInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The home screen: today's figures and the lookup lists cached on the first run; offline data. */
public class HomeTest extends AppTestCase {
    /**
     * Same order as LISTS and as the reload buttons in eachOfflineDataButtonSavesItsList.
     */
    private static final String[] KEYS = {"cardType", "comeForm", "liveType", "userPart"};
    /**
     * userPart holds two lists, costs then balances, joined by "|".
     */
    private static final String[] LISTS = {"身份证,护照,军官证,港澳通行证", "散客,会员,协议单位,网络预订", "正常入住,钟点房,长包房",
            "房费,餐饮,商品消费,物品赔偿|现金,银行卡,微信支付"};

    private static View figures(SlidingActivity home) {
        View page = home.findViewById(R.id.center_frame);
        // "--" is the text shown until the figures reply is handled.
        waitFor("today's figures", () -> !"--".equals(text(page, R.id.tv_index_linvingnum)));
        return page;
    }

    /** The labels of the list cached under key, as the check-in and booking screens read them. */
    @SuppressWarnings("unchecked")
    private static String cached(Activity activity, String key) throws Exception {
        Object list = CommonUtil.getObj(activity, "config", key);
        // null means the list is not stored yet; callers poll on it with waitFor.
        if (list == null) {
            return null;
        }
        // userPart is stored as a ProjectTypeVo and not as a list, so its two lists are labelled
        // separately.
        if (list instanceof ProjectTypeVo) {
            return labels(((ProjectTypeVo) list).getCosts()) + "|" + labels(((ProjectTypeVo) list).getBalances());
        }
        return labels((List<Object>) list);
    }

    private static String labels(List<?> list) {
        List<String> out = new ArrayList<>();
        for (Object o : list) {
            // Each element's label getter is chosen by its class; anything that is not one of the
            // first three is cast to ProjectPart.
            out.add(o instanceof CardTypeVo ? ((CardTypeVo) o).getValue() : o instanceof ComefromVo ? ((ComefromVo) o).getTitle()
                    : o instanceof LiveTypeVo ? ((LiveTypeVo) o).getName() : ((ProjectPart) o).getProjectName());
        }
        return String.join(",", out);
    }

    @Test
    public void homeShowsTodaysFiguresAndCachesTheLookupLists() throws Exception {
        SlidingActivity home = home("admin", "西湖店");
        View page = figures(home);
        // The month figures are copied from the page itself, so only the titles, counts and
        // today's figures are fixed here.
        assertEquals("菜单 | 首页 | 刷新 | 入住 | 结账 | 预订 | 报表 | 今日信息 | 在住房 | 4 | 空净房 | 6 | 今日新增预订 | 1 | 今日预抵 | 1 | 收支"
                + " | 今日收入 | ￥300 | 今日支出 | ￥188 | 本月收入 | " + text(page, R.id.tv_index_month_income) + " | 本月支出 | "
                + text(page, R.id.tv_index_month_outcome) + " |", screenText(page));
        assertTrue(text(page, R.id.tv_index_month_income).startsWith("￥"));
        for (int i = 0; i < KEYS.length; i++) {
            String key = KEYS[i];
            // Lists are stored as their replies arrive, so each key is awaited before it is
            // compared.
            waitFor(key, () -> cached(home, key) != null);
            assertEquals(LISTS[i], cached(home, key));
        }
    }

    @Test
    public void aHomeScreenRestoredWithoutAHotelOpens() {
        UserInfo.getInstance().setSubHotel(null); // as in a new process that the system restores the home screen in
        SlidingActivity home = Robolectric.buildActivity(SlidingActivity.class).setup().get();
        requestsAnswered();
        // The figures stay at "--": the screen opens without a hotel to ask about and does not
        // fill them.
        assertEquals("--", text(home.findViewById(R.id.center_frame), R.id.tv_index_linvingnum));
    }

    @Test
    public void refreshAsksTheServerAgain() throws Exception {
        View page = figures(home("admin", "西湖店"));
        assertEquals("6", text(page, R.id.tv_index_clearnum));
        // room 103 is cleaned elsewhere
        assertEquals("success", call("houseTypeStatusChange/clear", "hotelId", "1001", "managerName", "admin",
                "databaseUrl", "db1001", "room", "103").getString("message"));
        // client is a static field, which get(null) reads; it is kept to compare after the
        // refresh.
        Field client = HttpManager.class.getDeclaredField("client");
        client.setAccessible(true);
        Object pool = client.get(null);
        click(page, R.id.ref_tv);
        // The clean count moves from 6 to 7 only once the refresh has fetched again.
        waitFor("the new figure", () -> "7".equals(text(page, R.id.tv_index_clearnum)));
        assertSame("the refresh reuses the client and its connection pool", pool, client.get(null));
    }

    @Test
    public void withoutA05MonthIncomeIsHiddenAndWithoutA04TheReportsTileIsRefused() {
        SlidingActivity home = home("clerk", "西湖店");
        View page = figures(home);
        // Without A05 the month row is hidden and a no-permission note shows in its place.
        assertEquals(View.GONE, page.findViewById(R.id.ll_month).getVisibility());
        assertTrue(screenText(page).contains("本月收入：无权限查看 | 本月支出 | ￥"));
        assertTrue(screenText(page).contains("今日收入 | ￥300 | 今日支出 | ￥188"));
        click(page, R.id.table_tab4);
        assertEquals("您无使用此项功能的权限", toast());
        // A refused tile starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void eachOfflineDataButtonSavesItsList() throws Exception {
        SlidingActivity home = home("admin", "西湖店");
        figures(home);
        // The home screen's own downloads are allowed to finish first, so none of them lands after
        // a key is overwritten below.
        for (String key : KEYS) {
            waitFor(key, () -> cached(home, key) != null);
        }
        click(home.findViewById(R.id.left_frame), R.id.my_wallet_textview);
        OffInfoActivity off = next(home, OffInfoActivity.class);
        int[] buttons = {R.id.btn_off_line_data_manager_reload_cardtype, R.id.btn_off_line_data_manager_reload_comefrom,
                R.id.btn_off_line_data_manager_reload_livetype, R.id.btn_off_line_data_manager_reload_account_project};
        String[] done = {"证件类型更新完成.", "客人来源更新完成.", "入住类型更新完成.", "入账项目更新完成."};
        for (int i = 0; i < KEYS.length; i++) {
            String key = KEYS[i];
            // Overwriting the key first means the lists checked next come from this button's
            // reload.
            CommonUtil.saveSettingValue(off, "config", key, "");
            click(root(off), buttons[i]);
            waitFor(done[i], () -> cached(off, key) != null);
            assertEquals(done[i], toast());
            assertEquals(LISTS[i], cached(off, key));
        }
        for (String key : KEYS) {
            CommonUtil.saveSettingValue(off, "config", key, "");
        }
        // The reload-all button refills all four keys in one press.
        click(root(off), R.id.btn_off_line_data_manager_reload_all);
        for (int i = 0; i < KEYS.length; i++) {
            String key = KEYS[i];
            waitFor(key, () -> cached(off, key) != null);
            assertEquals(LISTS[i], cached(off, key));
        }
        click(root(off), R.id.back_bt);
        assertTrue(off.isFinishing());
    }
}
