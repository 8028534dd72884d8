package com.fenvotra.hotelhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvotra.hotelhelper.activity.HostActivity;
import com.fenvotra.hotelhelper.activity.LoginActivity;
import com.fenvotra.hotelhelper.activity.SelectCityActivity;
import com.fenvotra.hotelhelper.activity.SettleAccountsActivity;
import com.fenvotra.hotelhelper.activity.SlidingActivity;
import com.fenvotra.hotelhelper.vo.Hotel;
import com.fenvotra.hotelhelper.vo.Room;
import com.fenvotra.hotelhelper.activity.StartActivity;
import com.fenvotra.hotelhelper.util.CommonUtil;
import com.fenvotra.hotelhelper.util.ThreadPoolManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import hotelbackend.BackendServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app's own screens under Robolectric against the replacement back end in stubs/.
 * The app's HTTP work runs on its own threads and posts results to the main looper, so waitFor
 * idles that looper until the screen shows the result.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the app's requests are answered and their replies shown, letting frames pass: a
     * spinner may report one selection twice, so a reply can come after the one a test waits for.
     */
    protected static void requestsAnswered() {
        try {
            Field service = ThreadPoolManager.class.getDeclaredField("service");
            service.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) service.get(ThreadPoolManager.getInstance());
            waitFor("the app's requests", () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return pool.getTaskCount() == pool.getCompletedTaskCount() && shadowOf(Looper.getMainLooper()).isIdle();
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that `from` last started, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        waitFor(expected.getSimpleName(), () -> peek(from, expected));
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static boolean peek(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        if (intent == null) {
            return false;
        }
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return true;
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        idle();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** In the date picker the activity shows under tag, taps the day and Done. */
    protected static void pickDay(FragmentActivity activity, String tag, LocalDate day) {
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(picker.getDialog().isShowing());
        picker.onDayOfMonthSelected(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(picker.getDialog().getWindow().getDecorView(), com.fourmob.datetimepicker.R.id.done);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * What the replacement back end answers to a call of the app's API, as another terminal of the
     * hotel reads it: a POST of the form's name and value pairs, or a GET without them.
     */
    protected static String fetch(String address, String... form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/ims/v4/client/" + address).openConnection();
            if (form.length > 0) {
                StringBuilder body = new StringBuilder();
                for (int i = 0; i < form.length; i += 2) {
                    body.append(i > 0 ? "&" : "").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
                }
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static JSONObject call(String address, String... form) {
        return JSON.parseObject(fetch(address, form));
    }

    /** The room as the room-status list shows it: title 脏房, 空净房 or 在住房, gid, cid, username, oprice. */
    protected static JSONObject room(String hotel, String db, String roomnum) {
        for (Object r : call("houseTypeStatus/zf/" + hotel + "/" + db).getJSONArray("rooms")) {
            if (roomnum.equals(((JSONObject) r).getString("roomnum"))) {
                return (JSONObject) r;
            }
        }
        throw new AssertionError("no room " + roomnum);
    }

    protected static JSONObject bill(String gid, String cid, String roomnum) {
        return call("account/custacct/" + gid + "/" + cid + "/" + roomnum + "/1001/0/db1001");
    }

    /** The visible texts of a view tree, as a user reads the screen. */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The splash screen, once it has started the next screen. */
    protected static StartActivity splash() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor("the next screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(start).peekNextStartedActivity() != null;
        });
        return start;
    }

    /** Splash (version already seen) to the login screen: the start as a returning user has it. */
    protected static LoginActivity launchToLogin() {
        CommonUtil.saveSettingValue(RuntimeEnvironment.getApplication(), "config", "version", "1.0");
        return next(splash(), LoginActivity.class);
    }

    protected static void logInWith(LoginActivity login, String user, String password) {
        type(root(login), R.id.user_name_et, user);
        type(root(login), R.id.user_password, password);
        click(root(login), R.id.login_bt);
    }

    /** Logs in through the login screen and returns the hotel list it opens. */
    protected static SelectCityActivity logIn(String user, String password) {
        LoginActivity login = launchToLogin();
        logInWith(login, user, password);
        return next(login, SelectCityActivity.class);
    }

    /** Taps the named hotel in the hotel list, as a user expands its city and picks it. */
    protected static void pickHotel(SelectCityActivity cities, String hotelName) {
        ExpandableListView list = (ExpandableListView) cities.findViewById(R.id.city_hotel_list);
        waitFor("the hotel list", () -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (hotelName.equals(((Hotel) adapter.getChild(g, c)).getDeptname())) {
                    list.expandGroup(g);
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(null, flat, adapter.getChildId(g, c));
                    idle();
                    return;
                }
            }
        }
        fail("no hotel " + hotelName);
    }

    /** Picks the first shift in the shift chooser that the hotel choice opens (not the progress dialog before it). */
    protected static void pickFirstShift() {
        waitFor("the shift chooser", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
    }

    /** admin picks 外滩店 and a shift: the authorisation dialog. */
    protected static View authorisation(SelectCityActivity cities) {
        pickHotel(cities, "外滩店");
        pickFirstShift();
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Gets the code; the app has it once OK with no code typed asks for the code, not to fetch one. */
    protected static String fetchCode(View form) {
        click(form, R.id.get_number_bt);
        assertEquals("60s后重新获取", text(form, R.id.get_number_bt));
        waitFor("the code", () -> {
            click(form, R.id.aff_login_bt);
            return "请输入验证码".equals(toast());
        });
        assertTrue(server.lastSms().startsWith("您的授权验证码为"));
        return server.lastSms().replace("您的授权验证码为", "");
    }

    /** Logs in, picks a hotel that needs no authorisation and the first shift: the home screen, loaded. */
    protected static SlidingActivity home(String user, String hotelName) {
        SelectCityActivity cities = logIn(user, "123456");
        pickHotel(cities, hotelName);
        pickFirstShift();
        SlidingActivity home = next(cities, SlidingActivity.class);
        requestsAnswered(); // today's figures and, on a first run, the lookup lists the other screens read
        return home;
    }

    protected static View openMenu(SlidingActivity home) {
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

    /** The menu button, then an entry of the side menu: the screen it opens, kept to be brought back. */
    protected static <T extends Activity> ActivityController<T> fromMenu(SlidingActivity home, int entry, Class<T> screen) {
        click(openMenu(home), entry);
        waitFor(screen.getSimpleName(), () -> peek(home, screen));
        return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup();
    }

    /** 结账 tile, then a tap on the room in the check-out list: the settle screen with its totals. */
    protected static SettleAccountsActivity settle(SlidingActivity home, String roomnum) {
        click(root(home), R.id.checkout_tab2);
        HostActivity host = next(home, HostActivity.class);
        assertEquals("结账", text(root(host), R.id.text_title));
        ListView list = (ListView) host.findViewById(R.id.check_out_list);
        waitFor("the occupied rooms", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (roomnum.equals(((Room) list.getAdapter().getItem(i)).getRoomnum())) {
                list.performItemClick(list.getChildAt(i), i, i);
                SettleAccountsActivity settle = next(host, SettleAccountsActivity.class);
                waitFor("the totals", () -> text(root(settle), R.id.consumption_tv).length() > 0);
                return settle;
            }
        }
        throw new AssertionError("room " + roomnum + " not in the check-out list");
    }
}
