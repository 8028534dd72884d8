/*
 * Checks where the start screen goes, based on the saved version setting and the network. With no
 * saved version or an older one it opens the three-page guide, whose last page leads to login.
 * With the current version it goes straight to login. With no network it shows an alert and starts
 * nothing, even after a wait.
 */
package com.fenvotra.hotelhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.fenvotra.hotelhelper.activity.GuideViewPager;
import com.fenvotra.hotelhelper.activity.LoginActivity;
import com.fenvotra.hotelhelper.activity.StartActivity;
import com.fenvotra.hotelhelper.util.CommonUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Start and guide. */
public class StartTest extends AppTestCase {

    @Test
    public void firstRunShowsTheGuideThenLogin() {
        StartActivity start = splash();
        assertTrue(start.isFinishing());
        // The first run saves version 1.0, which is why a later start with 1.0 already saved skips
        // the guide.
        assertEquals("1.0", CommonUtil.getSettingValue(start, "config", "version"));
        GuideViewPager guide = next(start, GuideViewPager.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        idle();
        // After moving to page 2, the last of three, clicking the pager's last child leaves the
        // guide for login.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        next(guide, LoginActivity.class);
    }

    @Test
    public void returningUserGoesStraightToLogin() {
        CommonUtil.saveSettingValue(RuntimeEnvironment.getApplication(), "config", "version", "1.0");
        next(splash(), LoginActivity.class);
    }

    @Test
    public void anOlderVersionShowsTheGuideAgain() {
        // A saved 0.9 is not the 1.0 the first run stores, so the guide is shown again instead of
        // login.
        CommonUtil.saveSettingValue(RuntimeEnvironment.getApplication(), "config", "version", "0.9");
        next(splash(), GuideViewPager.class);
    }

    @Test
    public void noNetworkShowsAnAlert() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("请打开网络连接后重试！", shadowOf(alert).getMessage().toString());
        // Three seconds of main-looper time pass with the alert up, and still no next activity has
        // been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }
}
