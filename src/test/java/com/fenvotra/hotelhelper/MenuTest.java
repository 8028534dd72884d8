/*
 * Opens the home screen's side menu for several users and hotels and checks which entries are
 * shown and what each one does. For admin every entry opens its screen, 切换酒店 returns to the hotel
 * list and the authorisation dialog. A clerk sees no 切换酒店, is refused four entries by toast and
 * can log out. 滨江店 shows no 消费入账 entry.
 */
package com.fenvotra.hotelhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.fenvotra.hotelhelper.activity.ChangeRoomActivity;
import com.fenvotra.hotelhelper.activity.LoginActivity;
import com.fenvotra.hotelhelper.activity.OffInfoActivity;
import com.fenvotra.hotelhelper.activity.OrderManagement;
import com.fenvotra.hotelhelper.activity.SelectCityActivity;
import com.fenvotra.hotelhelper.activity.SlidingActivity;
import com.fenvotra.hotelhelper.activity.TableActivity;
import com.fenvotra.hotelhelper.activity.shop.DepartmentActivity;

import org.junit.Test;

/** The side menu the home screen's menu button opens. */
public class MenuTest extends AppTestCase {

    @Test
    public void eachEntryOpensItsScreen() {
        SlidingActivity home = home("admin", "西湖店");
        View menu = openMenu(home);
        assertEquals("西湖店 | admin | 房态管理 | 预订管理 | 报表 | 消费入账 | 离线数据 | 切换酒店 | 退出登录 |", screenText(menu));
        // The three arrays run in parallel: the i-th entry must open the i-th screen, whose header
        // starts with 返回 and then the i-th title.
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
        // This entry is 切换酒店: it finishes home and reopens the hotel list, and picking 外滩店 again
        // asks once more for its phone authorisation.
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
        // Compared with admin, clerk's menu has the same entries except 切换酒店.
        assertEquals("西湖店 | clerk | 房态管理 | 预订管理 | 报表 | 消费入账 | 离线数据 | 退出登录 |", screenText(menu));
        for (int entry : new int[] {R.id.my_question_textview, R.id.my_answer_textview, R.id.my_collection_textview,
                R.id.shoping_textview}) {
            click(menu, entry);
            assertEquals("您无使用此项功能的权限", toast());
            // Each refused entry shows the no-right toast and starts no activity, so home stays in
            // place for the next tap.
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        // This entry is 退出登录: it finishes home and returns to the login screen, where another user
        // can then sign in.
        click(menu, R.id.my_draft_box_textview);
        assertTrue(home.isFinishing());
        LoginActivity login = next(home, LoginActivity.class);
        logInWith(login, "admin", "123456");
        next(login, SelectCityActivity.class);
    }

    @Test
    public void aHotelWhoseDatabaseStartsWith0HasNoShop() {
        View menu = openMenu(home("night", "滨江店"));
        // 消费入账 is missing here, so no shop can be reached from 滨江店's menu.
        assertEquals("滨江店 | night | 房态管理 | 预订管理 | 报表 | 离线数据 | 退出登录 |", screenText(menu));
    }
}
