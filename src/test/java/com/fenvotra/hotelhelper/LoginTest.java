/*
 * Drives the login screen against the back end. A good login leads to the hotel list grouped by
 * city, while empty fields are refused before any loading dialog opens. A wrong password or an
 * unreachable host leaves the user on the screen, and back finishes it. The reset-password dialog
 * sends a code and then a new password by SMS, and the register link opens a web page. Answers
 * arrive after the click, so their toasts, dialogs and next screens are polled with waitFor
 * instead of being read at once.
 */
package com.fenvotra.hotelhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.fenvotra.hotelhelper.activity.LoginActivity;
import com.fenvotra.hotelhelper.activity.RegistActivity;
import com.fenvotra.hotelhelper.activity.SelectCityActivity;
import com.fenvotra.hotelhelper.util.Constant;
import com.fenvotra.hotelhelper.util.DialogUtils;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;

/** Log in, reset password, register. */
public class LoginTest extends AppTestCase {

    /** Waits until the request the login button sent has been answered and its dialog closed. */
    private static void answered() {
        waitFor("the answer", () -> DialogUtils.loading == null);
    }

    @Test
    public void logInOpensTheHotelListByCity() {
        SelectCityActivity cities = logIn("admin", "123456");
        ExpandableListView list = (ExpandableListView) cities.findViewById(R.id.city_hotel_list);
        waitFor("the hotel list", () -> list.getExpandableListAdapter() != null);
        // Both city groups are expanded and the view idled so their hotel rows are laid out. The
        // expected text shows each city with its hotel count and then its hotels: 杭州 with 1, 上海
        // with 2.
        list.expandGroup(0);
        list.expandGroup(1);
        idle();
        assertEquals("选择酒店 | 杭州 | 1 | 西湖店 | 上海 | 2 | 外滩店 | 浦东店 |", screenText(cities.findViewById(android.R.id.content)));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordKeepTheUserOnTheLoginScreen() {
        LoginActivity login = launchToLogin();
        logInWith(login, "", "123456");
        assertEquals("用户名不能为空.", toast());
        logInWith(login, "admin", "");
        assertEquals("密码不能为空.", toast());
        // Neither empty-field attempt opened a loading dialog, so both were refused without
        // sending a request.
        assertNull(DialogUtils.loading);
        logInWith(login, "admin", "654321");
        // Unlike the empty-field toasts, this refusal comes from the answer, so it is polled for.
        waitFor("the refusal", () -> "用户名或密码错误".equals(toast()));
        answered();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anUnreachableBackEndClosesTheDialogAndTheUserCanTryAgain() throws Exception {
        LoginActivity login = launchToLogin();
        String host = Constant.HOST_URL;
        int closed;
        // Binding port 0 and closing the socket at once gives a free port that nothing should be
        // listening on, so a login sent there fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Constant.HOST_URL = "http://127.0.0.1:" + closed + "/ims/";
        try {
            type(root(login), R.id.user_name_et, "admin");
            type(root(login), R.id.user_password, "123456");
            login.findViewById(R.id.login_bt).performClick();
            // Read right after the click: the loading dialog must be showing while the request is
            // outstanding, and the same dialog must be closed once it fails.
            Dialog loading = DialogUtils.loading;
            assertTrue(loading.isShowing());
            answered();
            assertFalse(loading.isShowing());
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            Constant.HOST_URL = host;
        }
        // The fields typed before are still filled, so the same click now logs in, showing the
        // failed attempt left the screen usable.
        click(root(login), R.id.login_bt);
        next(login, SelectCityActivity.class);
    }

    @Test
    public void backClosesTheLoginScreen() {
        LoginActivity login = launchToLogin();
        // onKeyDown returns true for back, meaning the screen handled the key, and that finishes
        // the activity.
        assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetPasswordSendsACodeThenANewPassword() {
        LoginActivity login = launchToLogin();
        click(root(login), R.id.forget_password_tv);
        Dialog reset = dialog();
        View form = reset.getWindow().getDecorView();
        type(form, R.id.et_phone_number, "13800000002");
        click(form, R.id.get_number_bt);
        waitFor("the code", () -> "验证码发送成功".equals(toast()));
        // Once a code is sent, the button turns into a 60-second countdown and cannot be clicked,
        // so a second code cannot be asked for at once.
        assertEquals("60s", text(form, R.id.get_number_bt));
        assertFalse(form.findViewById(R.id.get_number_bt).isClickable());
        // The SMS is a fixed prefix followed by the code, so removing the prefix leaves exactly
        // the code to type.
        String code = server.lastSms().replace("您的找回密码验证码为", "");
        type(form, R.id.et_input_number, code);
        click(form, R.id.ref_bt);
        waitFor("the reset", () -> "重置成功请留意短信".equals(toast()));
        assertFalse(reset.isShowing());
        String sms = server.lastSms();
        assertTrue(sms, sms.startsWith("您的账号clerk的新密码为"));
        // Advancing the main looper's clock by 60 seconds runs the whole countdown, after which
        // the button shows its first label again and takes clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(form, R.id.get_number_bt));
        assertTrue(form.findViewById(R.id.get_number_bt).isClickable());

        // The reset SMS names clerk as the account for 13800000002, and the old password 123456 is
        // now refused. The new password is the last six characters of that SMS.
        logInWith(login, "clerk", "123456");
        waitFor("the refusal", () -> "用户名或密码错误".equals(toast()));
        logInWith(login, "clerk", sms.substring(sms.length() - 6));
        next(login, SelectCityActivity.class);
    }

    @Test
    public void resetPasswordNeedsAPhoneAndTheRightCode() {
        LoginActivity login = launchToLogin();
        click(root(login), R.id.forget_password_tv);
        View form = dialog().getWindow().getDecorView();
        // The checks come in a fixed order: the phone first (for both buttons), then the code, so
        // each toast shows only once the field before it is filled.
        click(form, R.id.get_number_bt);
        assertEquals("手机号码不能为空", toast());
        click(form, R.id.ref_bt);
        assertEquals("手机号码不能为空", toast());
        type(form, R.id.et_phone_number, "13800000002");
        click(form, R.id.ref_bt);
        assertEquals("验证码不能为空", toast());
        type(form, R.id.et_input_number, "0");
        click(form, R.id.ref_bt);
        waitFor("the refusal", () -> "验证码错误".equals(toast()));
        assertTrue(dialog().isShowing());
        // A phone bound to no employee account is refused when a code is requested. answered()
        // then waits for that request's dialog to close before cancel is tapped.
        type(form, R.id.et_phone_number, "13000000000");
        click(form, R.id.get_number_bt);
        waitFor("the refusal", () -> "该手机号未绑定员工账号".equals(toast()));
        answered();
        click(form, R.id.bt_cancel);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void registerOpensTheRegistrationPage() {
        LoginActivity login = launchToLogin();
        click(root(login), R.id.regist_tv);
        RegistActivity regist = next(login, RegistActivity.class);
        WebView web = (WebView) regist.findViewById(R.id.gallary_info_web);
        // The register link opens a web view loaded with a fixed registration page.
        assertEquals("https://www.app.example/register.html", shadowOf(web).getLastLoadedUrl());
    }
}
