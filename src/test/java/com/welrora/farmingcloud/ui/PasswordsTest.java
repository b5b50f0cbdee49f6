package com.welrora.farmingcloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.TestApi;
import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.ui.activity.ForgetPwdActivity;
import com.welrora.farmingcloud.ui.activity.LoginActivity;
import com.welrora.farmingcloud.ui.activity.ModifyPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordsTest {

    static void newPassword(Activity screen, String phone) {
        LoginTest.tap(screen, R.id.text_get_verify);
        LoginTest.type(screen, R.id.edit_code, TestApi.server().smsCode(phone));
        LoginTest.type(screen, R.id.edit_pwd, "better1");
        LoginTest.type(screen, R.id.edit_pwc_confirm, "better2");
        LoginTest.tap(screen, R.id.text_commit);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        LoginTest.type(screen, R.id.edit_pwc_confirm, "better1");
        LoginTest.tap(screen, R.id.text_commit);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(phone, TestApi.login("n" + phone, "better1").getPhone());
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
        String phone = RegisterTest.register();
        UserInfoModel user = TestApi.login("n" + phone, "secret1");
        Activity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), ((TextView) modify.findViewById(R.id.text_phone)).getText().toString());
        newPassword(modify, user.getPhone());
        assertEquals(LoginActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
    }
}
