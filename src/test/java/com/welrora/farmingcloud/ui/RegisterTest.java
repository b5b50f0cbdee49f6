/*
 * Covers sign-up through RegisterActivity's three steps and the path from ThirdBindActivity, where
 * an unknown phone goes on to register. newPhone and register are package-level helpers.
 * register() creates an account through ApiRequests alone, with no screens, for tests that need a
 * fresh user. Both tests read SMS codes straight from the fake server rather than from any
 * message.
 */
package com.welrora.farmingcloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.TestApi;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.CodeParams;
import com.welrora.farmingcloud.network.request.RegisterRequest;
import com.welrora.farmingcloud.ui.activity.OutLinkActivity;
import com.welrora.farmingcloud.ui.activity.RegisterActivity;
import com.welrora.farmingcloud.ui.activity.UserInfoActivity;
import com.welrora.farmingcloud.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Gives "139" plus eight zero-padded random digits, always 11 digits. For example, nextInt
     * returning 4521 gives "13900004521". The randomness makes a clash with an already registered
     * phone unlikely.
     */
    static String newPhone() {
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** Registers a new phone user, "n" + phone with password "secret1", through the app's API calls. */
    static String register() {
        String phone = newPhone();
        // The server only has a code for the phone after it has been asked for one, so this
        // request must come before the registration.
        TestApi.result(ApiRequests.getData(CodeParams.buildGetCodeParams(phone, "")));
        // The username "n" + phone matches the name the UI flow prefills, checked in the first
        // test below.
        TestApi.result(ApiRequests.getData(RegisterRequest.buildParams(TestApi.server().smsCode(phone), phone, "secret1", "secret1", "n" + phone, "")));
        return phone;
    }

    @Test
    public void aNewPhoneRegistersInThreeStepsAndAKnownOneIsTurnedAway() {
        TestApi.fresh();
        // Granting READ_PHONE_STATE lets the code request store device info, which is checked a
        // few lines down.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        LoginTest.tap(register, R.id.text_agreement);
        assertEquals(OutLinkActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        // This phone already has an account in the server data, so the flow must stop with the
        // already-registered toast.
        LoginTest.type(register, R.id.edit_phone, "13800000001");
        LoginTest.tap(register, R.id.text_get_verify);
        assertTrue(AppPreferences.getInstance().getDeviceInfo() != null);
        LoginTest.type(register, R.id.edit_code, TestApi.server().smsCode("13800000001"));
        LoginTest.tap(register, R.id.text_next);
        // Until the agreement box is checked, Next is refused before the phone is looked at.
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        LoginTest.tap(register, R.id.text_next);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        String phone = newPhone();
        LoginTest.type(register, R.id.edit_phone, phone);
        LoginTest.tap(register, R.id.text_get_verify);
        LoginTest.type(register, R.id.edit_code, TestApi.server().smsCode(phone));
        LoginTest.tap(register, R.id.text_next);
        // Step two prefills the username from the phone and locks it, so it can't be edited.
        EditText username = register.findViewById(R.id.edit_username);
        assertEquals("n" + phone, username.getText().toString());
        assertFalse(username.isEnabled());

        LoginTest.type(register, R.id.edit_code, "secret1");
        LoginTest.type(register, R.id.edit_password_confirm, "secret2");
        // A confirmation that differs stops the commit with the mismatch toast, and no user is
        // stored.
        LoginTest.tap(register, R.id.text_commit);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        LoginTest.type(register, R.id.edit_password_confirm, "secret1");
        LoginTest.tap(register, R.id.text_commit);
        assertEquals(phone, AppPreferences.getInstance().getUserInfo().getPhone());

        LoginTest.tap(register, R.id.text_immediately_experience);
        // The last step's button opens UserInfoActivity and closes registration.
        assertEquals(UserInfoActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertTrue(register.isFinishing());
    }

    @Test
    public void aNewPhoneBindingAPlatformAccountGoesOnToRegisterItFromStepTwo() {
        TestApi.fresh();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        Activity from = Robolectric.buildActivity(com.welrora.farmingcloud.ui.activity.LoginActivity.class).setup().get();
        // The arguments are the platform token, the display name, an avatar URI and the platform
        // type "1". The third-login request below uses the same token and type.
        com.welrora.farmingcloud.ui.activity.ThirdBindActivity.start(from, "wx-token", "微信用户", "android.resource://android/1", "1");
        Activity bind = Robolectric.buildActivity(com.welrora.farmingcloud.ui.activity.ThirdBindActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        String phone = newPhone();
        LoginTest.type(bind, R.id.edit_phone, phone);
        LoginTest.tap(bind, R.id.text_get_verify);
        LoginTest.type(bind, R.id.edit_code, TestApi.server().smsCode(phone));
        LoginTest.tap(bind, R.id.text_next);
        Intent next = shadowOf(bind).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // An unregistered phone hands over to RegisterActivity, and the bind screen finishes.
        assertTrue(bind.isFinishing());

        Activity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        // The activity opens past the phone step, so the password fields can be filled straight
        // away.
        TestApi.runFor(300);
        LoginTest.type(register, R.id.edit_code, "secret1");
        LoginTest.type(register, R.id.edit_password_confirm, "secret1");
        LoginTest.tap(register, R.id.text_commit);
        assertEquals(phone, AppPreferences.getInstance().getUserInfo().getPhone());
        // the account logs in by the platform from now on
        com.welrora.farmingcloud.model.UserInfoModel user = (com.welrora.farmingcloud.model.UserInfoModel) TestApi.result(ApiRequests.getData(
                com.welrora.farmingcloud.network.request.ThirdLoginRequest.buildParams("1", "wx-token", "微信用户", ""), com.welrora.farmingcloud.model.UserInfoModel.class));
        // The platform login now returns the newly registered account, which shows the binding was
        // saved.
        assertEquals(phone, user.getPhone());
        // Removes the type-"1" binding from every user, so a later platform login with this token
        // doesn't find this test's account.
        TestApi.server().data().getAsJsonArray("users").forEach(u -> u.getAsJsonObject().getAsJsonObject("third").remove("1"));
    }
}
