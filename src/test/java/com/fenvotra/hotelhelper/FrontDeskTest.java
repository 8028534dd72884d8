/*
 * Checks the host screen's three tabs, 入住, 结账 and 预订, each a fragment paged by a MyViewPager.
 * Tapping a tab changes the title and page when the user holds its right and shows a refusal toast
 * when they don't. openFromTile enters the host from a home-screen tile, page reads a fragment's
 * view by index and currentPage reads the pager's position.
 */
package com.fenvotra.hotelhelper;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenvotra.hotelhelper.activity.HostActivity;
import com.fenvotra.hotelhelper.activity.SlidingActivity;
import com.fenvotra.hotelhelper.widget.MyViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The front-desk tabs: check-in, check-out and booking, each behind its right. */
public class FrontDeskTest extends AppTestCase {

    private static HostActivity openFromTile(String user, int tile) {
        SlidingActivity home = home(user, "西湖店");
        click(root(home), tile);
        return next(home, HostActivity.class);
    }

    private static View page(HostActivity host, int index) {
        return host.fragments.get(index).getView();
    }

    private static int currentPage(HostActivity host) {
        return ((MyViewPager) host.findViewById(R.id.pager)).getCurrentItem();
    }

    @Test
    public void tabsSwitchBetweenBookingCheckInAndCheckOut() {
        // The 预订 tile opens the host directly on page 2.
        HostActivity host = openFromTile("clerk", R.id.book_tab3);
        assertEquals("预订", text(root(host), R.id.text_title));
        assertEquals(2, currentPage(host));
        Spinner types = (Spinner) page(host, 2).findViewById(R.id.room_type);
        Spinner count = (Spinner) page(host, 2).findViewById(R.id.book_number_sp);
        // Both spinners are filled from replies, so their adapters are awaited before their values
        // are read.
        waitFor("the room types", () -> types.getAdapter() != null && count.getAdapter() != null);
        assertEquals("标准间", types.getSelectedItem());
        assertEquals("188", text(page(host, 2), R.id.book_prc));
        assertEquals(2, count.getCount()); // 101, 102 and dirty 103 free tonight, one booked

        click(root(host), R.id.tab_1);
        assertEquals("入住", text(root(host), R.id.text_title));
        assertEquals(0, currentPage(host));
        ListView clean = (ListView) page(host, 0).findViewById(R.id.clear_room_list);
        // Six clean rooms, the same set that the check-in tests list.
        waitFor("the clean rooms", () -> clean.getAdapter() != null && clean.getCount() == 6);
        assertEquals("101 | 标准间 | 102 | 标准间 | 201 | 豪华大床房 | 202 | 豪华大床房 | 301 | 商务套房 | 302 | 商务套房 |",
                screenText(clean));

        click(root(host), R.id.tab_2);
        assertEquals("结账", text(root(host), R.id.text_title));
        assertEquals(1, currentPage(host));
        ListView occupied = (ListView) page(host, 1).findViewById(R.id.check_out_list);
        waitFor("the occupied rooms", () -> occupied.getAdapter() != null && occupied.getCount() == 4);
        assertEquals("104 | 标准间 | 105 | 标准间 | 204 | 豪华大床房 | 205 | 豪华大床房 |", screenText(occupied));
    }

    @Test
    public void tabsWithoutTheirRightAreRefused() {
        HostActivity host = openFromTile("trainee", R.id.checkin_tab1); // trainee has A01 only
        assertEquals("入住", text(root(host), R.id.text_title));
        // Counting toasts shows that each refused tab gave its own toast, which the last toast
        // alone could not show.
        int toasts = ShadowToast.shownToastCount();
        click(root(host), R.id.tab_2);
        click(root(host), R.id.tab_3);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("您无使用此项功能的权限", toast());
        // After both refusals the title and page stay on 入住, at page 0.
        assertEquals("入住", text(root(host), R.id.text_title));
        assertEquals(0, currentPage(host));
    }
}
