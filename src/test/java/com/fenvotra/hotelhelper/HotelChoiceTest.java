/*
 * Checks the phone authorisation dialog that follows picking a hotel and shift. A code fetched for
 * 外滩店 and typed back opens the home screen, and the hotel, shift and rights are then stored. A
 * missing or wrong code keeps the dialog open, and so does a code fetched at another hotel. A
 * hotel with no authorisation phone refuses to send a code at all.
 */
package com.fenvotra.hotelhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.fenvotra.hotelhelper.activity.SelectCityActivity;
import com.fenvotra.hotelhelper.activity.SlidingActivity;
import com.fenvotra.hotelhelper.util.CommonUtil;
import com.fenvotra.hotelhelper.vo.UserInfo;

import org.junit.Test;

/** Hotel, shift and the phone authorisation the 外滩店 hotel asks for. */
public class HotelChoiceTest extends AppTestCase {

    @Test
    public void theAuthorisationCodeSentToTheHotelPhoneOpensHome() {
        SelectCityActivity cities = logIn("admin", "123456");
        View form = authorisation(cities);
        // For admin the prompt asks for the user's own phone, and the masked number is shown; the
        // trainee case below gets the supervisor prompt instead.
        assertTrue(screenText(form), screenText(form).startsWith("需本人手机授权"));
        assertEquals("授权手机：139****2001", text(form, R.id.phone_number));
        type(form, R.id.et_input_number, fetchCode(form));
        click(form, R.id.aff_login_bt);
        next(cities, SlidingActivity.class);
        // These are checked only once the home screen has started, so they prove the choice was
        // stored by the successful authorisation and not earlier.
        assertEquals("外滩店", CommonUtil.getSettingValue(cities, "config", "hotelName"));
        assertEquals("1", CommonUtil.getSettingValue(cities, "config", "isShow"));
        assertEquals("2001", UserInfo.getInstance().getSubHotel().getDeptid());
        assertEquals("1", UserInfo.getInstance().getWorkInfo().getWorkName());
        assertTrue(UserInfo.getInstance().getOperRightStr().contains("A05"));
    }

    @Test
    public void noCodeAnEmptyOrAWrongCodeKeepTheDialogOpen() {
        SelectCityActivity cities = logIn("admin", "123456");
        View form = authorisation(cities);
        click(form, R.id.aff_login_bt);
        assertEquals("请获取验证码后重试!", toast());
        String code = fetchCode(form);
        // Appending a digit keeps the field non-empty but wrong, so the wrong-code toast appears
        // instead of the no-code one.
        type(form, R.id.et_input_number, code + "1");
        click(form, R.id.aff_login_bt);
        assertEquals("验证码错误", toast());
        assertTrue(dialog().isShowing());
        click(form, R.id.bt_cancel); // then another hotel that asks for a code: 外滩店's does not count there
        pickHotel(cities, "浦东店");
        pickFirstShift();
        View other = dialog().getWindow().getDecorView();
        // This dialog has had no code fetched yet, so even the code that was valid at 外滩店 gets the
        // no-code toast here rather than the wrong-code one.
        type(other, R.id.et_input_number, code);
        click(other, R.id.aff_login_bt);
        assertEquals("请获取验证码后重试!", toast());
        assertNull(shadowOf(cities).getNextStartedActivity());
    }

    @Test
    public void aHotelWithNoAuthorisationPhoneSendsNoCode() {
        SelectCityActivity cities = logIn("trainee", "123456");
        pickHotel(cities, "拱墅店");
        pickFirstShift();
        View form = dialog().getWindow().getDecorView();
        assertTrue(screenText(form), screenText(form).startsWith("需主管手机授权"));
        // Nothing follows the colon because 拱墅店 has no authorisation phone, which is why the fetch
        // button below refuses to send.
        assertEquals("授权手机：", text(form, R.id.phone_number));
        click(form, R.id.get_number_bt);
        assertEquals("请先设置验证手机号码!", toast());
    }
}
