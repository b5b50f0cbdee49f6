/*
 * Covers setting a new password by SMS code, both from the forgotten-password screen and from the
 * password screen of a logged-in user. newPassword() drives the form both screens share: it
 * requests a code, types the code the server issued, enters mismatched and then matching
 * passwords, and confirms the change by logging in over the API. The second test also checks the
 * masked phone, the logout and redirect to login, and that the next account to log in is the one
 * that gets stored.
 */
package com.welrora.farmingcloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.TestApi;
import com.welrora.farmingcloud.model.Location;
import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.LoginParams;
import com.welrora.farmingcloud.ui.activity.ForgetPwdActivity;
import com.welrora.farmingcloud.ui.activity.LoginActivity;
import com.welrora.farmingcloud.ui.activity.MainActivity;
import com.welrora.farmingcloud.ui.activity.ModifyPwdActivity;
import com.welrora.farmingcloud.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordsTest {

    /**
     * Precondition: the screen already knows the phone, either typed in or taken from the
     * logged-in user, because the code is requested for it and read back from the server by that
     * phone.
     */
    static void newPassword(Activity screen, String phone) {
        LoginTest.tap(screen, R.id.text_get_verify);
        LoginTest.type(screen, R.id.edit_code, TestApi.server().smsCode(phone));
        LoginTest.type(screen, R.id.edit_pwd, "better1");
        LoginTest.type(screen, R.id.edit_pwc_confirm, "better2");
        LoginTest.tap(screen, R.id.text_commit);
        // A mismatch between the two password fields is refused with a toast, and the screen stays
        // open for the retry.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        LoginTest.type(screen, R.id.edit_pwc_confirm, "better1");
        LoginTest.tap(screen, R.id.text_commit);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // Logging in as n followed by the phone, with the new password, proves the server stored
        // it. The returned phone must match.
        UserInfoModel user = (UserInfoModel) TestApi.result(ApiRequests.getData(LoginParams.buildLoginParams("n" + phone, "better1"), UserInfoModel.class));
        assertEquals(phone, user.getPhone());
    }

    @Test
    public void aForgottenPasswordIsSetAnewByCode() {
        TestApi.fresh();
        String phone = RegisterTest.register();
        Activity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        LoginTest.type(forget, R.id.edit_phone, phone);
        newPassword(forget, phone);
    }

    @Test
    public void theLoggedInUserChangesThePasswordByCodeAndLogsInAgain() {
        TestApi.fresh();
        String other = RegisterTest.register();
        String phone = RegisterTest.register();
        // The farmer is logged in only to take a location, which is saved after the new user's
        // login so that a location is stored for the screens that follow.
        Location place = TestApi.login("farmer", "123456").getLocation();
        UserInfoModel user = TestApi.login("n" + phone, "secret1");
        AppPreferences.getInstance().saveLocation(place);
        Robolectric.buildActivity(MainActivity.class).create();
        Activity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        // The phone keeps its first 3 and last 4 digits. For an 11-digit number, digits 4 to 7
        // become ****.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), ((TextView) modify.findViewById(R.id.text_phone)).getText().toString());
        newPassword(modify, user.getPhone());
        Intent next = shadowOf(modify).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A successful change clears the stored user and starts LoginActivity.
        assertNull(AppPreferences.getInstance().getUserInfo());

        // another account, whose reply has no location, logs in next and is the one stored
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        LoginTest.type(login, R.id.edit_name, "n" + other);
        LoginTest.type(login, R.id.edit_pwd, "secret1");
        LoginTest.tap(login, R.id.text_login);
        assertEquals(other, AppPreferences.getInstance().getUserInfo().getPhone());
    }
}
