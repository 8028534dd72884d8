package com.fenvotra.hotelhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.fenvotra.hotelhelper.activity.ChangeRoomActivity;
import com.fenvotra.hotelhelper.activity.LoginActivity;
import com.fenvotra.hotelhelper.activity.OffInfoActivity;
import com.fenvotra.hotelhelper.activity.OrderManagement;
import com.fenvotra.hotelhelper.activity.SelectCityActivity;
import com.fenvotra.hotelhelper.activity.SlidingActivity;
import com.fenvotra.hotelhelper.activity.TableActivity;
import com.fenvotra.hotelhelper.activity.shop.DepartmentActivity;

import java.time.Duration;

import org.junit.Test;

/** J8: the side menu the home screen's menu button opens. */
public class MenuTest extends AppTestCase {

    private static View openMenu(SlidingActivity home) {
        click(root(home), R.id.showLeft_bt);
        View menu = home.findViewById(R.id.left_frame);
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.slidingMenu);
        // Robolectric draws no frames: step the drawer's slide as each frame would
        waitFor("the menu", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
            return drawer.isDrawerOpen(menu);
        });
        return menu;
    }

    @Test
    public void eachEntryOpensItsScreen() {
        SlidingActivity home = home("admin", "西湖店");
        View menu = openMenu(home);
        assertEquals("西湖店 | admin | 房态管理 | 预订管理 | 报表 | 消费入账 | 离线数据 | 切换酒店 | 退出登录 |", screenText(menu));
        int[] entries = {R.id.my_question_textview, R.id.my_answer_textview, R.id.my_collection_textview,
                R.id.shoping_textview, R.id.my_wallet_textview};
        Class<?>[] screens = {ChangeRoomActivity.class, OrderManagement.class, TableActivity.class,
                DepartmentActivity.class, OffInfoActivity.class};
        String[] titles = {"房态管理", "预订管理", "报表", "消费部门", "离线数据"};
        for (int i = 0; i < entries.length; i++) {
            click(menu, entries[i]);
            Activity screen = next(home, screens[i].asSubclass(Activity.class));
            assertTrue(screenText(root(screen)), screenText(root(screen)).startsWith("返回 | " + titles[i] + " |"));
        }
        click(menu, R.id.my_focus_textview);
        assertTrue(home.isFinishing());
        pickHotel(next(home, SelectCityActivity.class), "外滩店");
        pickFirstShift();
        assertEquals("授权手机：139****2001", text(dialog().getWindow().getDecorView(), R.id.phone_number));
    }

    @Test
    public void aClerkIsRefusedTheEntriesWithoutTheRightAndLogsOut() {
        SlidingActivity home = home("clerk", "西湖店");
        View menu = openMenu(home);
        assertEquals("西湖店 | clerk | 房态管理 | 预订管理 | 报表 | 消费入账 | 离线数据 | 退出登录 |", screenText(menu));
        for (int entry : new int[] {R.id.my_question_textview, R.id.my_answer_textview, R.id.my_collection_textview,
                R.id.shoping_textview}) {
            click(menu, entry);
            assertEquals("您无使用此项功能的权限", toast());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        click(menu, R.id.my_draft_box_textview);
        assertTrue(home.isFinishing());
        LoginActivity login = next(home, LoginActivity.class);
        type(root(login), R.id.user_name_et, "admin");
        type(root(login), R.id.user_password, "123456");
        click(root(login), R.id.login_bt);
        next(login, SelectCityActivity.class);
    }

    @Test
    public void aHotelWhoseDatabaseStartsWith0HasNoShop() {
        View menu = openMenu(home("night", "滨江店"));
        assertEquals("滨江店 | night | 房态管理 | 预订管理 | 报表 | 离线数据 | 退出登录 |", screenText(menu));
    }
}
