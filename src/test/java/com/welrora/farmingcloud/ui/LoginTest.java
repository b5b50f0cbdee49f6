/*
 * Tests LoginActivity and the screens it leads to under Robolectric. Its static helpers login,
 * type, tap and online are reused by the other test classes. tap clicks a view and then calls
 * TestApi.runFor, so the click's effects land before assertions. online swaps the active network
 * on the shadow connectivity manager. Tests check toasts, what is stored in AppPreferences,
 * UserInfoModel posts collected by the bus subscriber, and which activity was started next.
 */
package com.welrora.farmingcloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.TestApi;
import com.welrora.farmingcloud.event.LoginSuccessEvent;
import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.ui.activity.ForgetPwdActivity;
import com.welrora.farmingcloud.ui.activity.LoginActivity;
import com.welrora.farmingcloud.ui.activity.RegisterActivity;
import com.welrora.farmingcloud.ui.activity.SetLocationActivity;
import com.welrora.farmingcloud.ui.activity.ThirdBindActivity;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.BusProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Filled by user() only after a test registers this object on the bus.
     */
    private final List<Object> posted = new ArrayList<>();

    @com.squareup.otto.Subscribe
    public void user(UserInfoModel user) {
        posted.add(user);
    }

    /**
     * Calls TestApi.fresh() before building, so every caller starts from the state fresh() sets
     * up.
     */
    static LoginActivity login() {
        TestApi.fresh();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void tap(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestApi.runFor(300);
    }

    /**
     * Passing false sets the active network to null; true installs a connected Wi-Fi network.
     */
    static void online(android.app.Activity activity, boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void aUsernameAndPasswordLoginChecksTheFormThenStoresAndPostsTheUser() {
        LoginActivity login = login();
        // Checks run in a fixed order: network, then username, then password, then the server's
        // answer. Each tap shows the toast of the first check that fails.
        online(login, false);
        tap(login, R.id.text_login);
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        online(login, true);
        tap(login, R.id.text_login);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_name, "farmer");
        tap(login, R.id.text_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_pwd, "wrong");
        tap(login, R.id.text_login);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // Registered only before the successful attempt, so exactly one user post is expected.
        BusProvider.getBus().register(this);
        type(login, R.id.edit_pwd, "123456");
        tap(login, R.id.text_login);
        assertEquals("1001", AppPreferences.getInstance().getUserInfo().getUserid());
        // Logging in also stores the user's location as the default place.
        assertEquals("370102", AppPreferences.getInstance().getLocation().getArea().getAreaID());
        assertEquals(1, posted.size());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aPhoneLoginSendsACodeCountsDownAndLogsInWithIt() {
        LoginActivity login = login();
        // Switches to phone login, after which the toggle label offers the password mode.
        tap(login, R.id.text_login_type);
        assertEquals("账号密码登录", ((TextView) login.findViewById(R.id.text_login_type)).getText().toString());
        // Ten digits fail the format check; the eleven-digit number below passes.
        type(login, R.id.edit_phone, "1380000000");
        tap(login, R.id.text_get_verify);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_phone, "13800000001");
        tap(login, R.id.text_get_verify);
        // After the tap's own wait plus 1500 more, the button shows 58s, a countdown in seconds.
        TestApi.runFor(1500);
        assertEquals("58s", ((TextView) login.findViewById(R.id.text_get_verify)).getText().toString());

        // The code is read from the test server for that phone number.
        type(login, R.id.edit_code, TestApi.server().smsCode("13800000001"));
        tap(login, R.id.text_login);
        assertEquals("1001", AppPreferences.getInstance().getUserInfo().getUserid());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aLoginWithNoLocationAnywhereAsksForOne() {
        TestApi.fresh();
        // A newly registered user has no location, so logging in starts SetLocationActivity next.
        String phone = RegisterTest.register();
        LoginActivity login = login();
        type(login, R.id.edit_name, "n" + phone);
        type(login, R.id.edit_pwd, "secret1");
        tap(login, R.id.text_login);
        assertEquals(SetLocationActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aThirdPartyAccountMustBeBoundFirstThenLogsIn() {
        LoginActivity login = login();
        // An unbound QQ account opens the binding screen with platform 3.
        tap(login, R.id.ll_qq);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(ThirdBindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("3", bind.getStringExtra("platform"));

        // the farmer binds this QQ account, after which it logs in
        ThirdBindActivity binding = (ThirdBindActivity) Robolectric.buildActivity(ThirdBindActivity.class, bind).setup().get();
        // Phone-state permission is granted before the verify step on the binding screen.
        shadowOf(binding.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        type(binding, R.id.edit_phone, "13800000001");
        tap(binding, R.id.text_get_verify);
        type(binding, R.id.edit_code, TestApi.server().smsCode("13800000001"));
        tap(binding, R.id.text_next);
        assertEquals("1001", AppPreferences.getInstance().getUserInfo().getUserid());
        // Binding logs the user in and closes both the binding screen and the login screen.
        assertTrue(binding.isFinishing() && login.isFinishing());

        // After logout, the same QQ account logs in directly with no binding step.
        AppPreferences.getInstance().clearUserData();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(again, R.id.ll_qq);
        assertEquals("1001", AppPreferences.getInstance().getUserInfo().getUserid());

        shadowOf(again.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After write-storage permission is granted, Weibo goes to binding with platform 2.
        LoginActivity weibo = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(weibo, R.id.ll_wb);
        Intent wb = shadowOf(weibo).getNextStartedActivity();
        assertEquals("2", wb.getStringExtra("platform"));
        // Removes the QQ binding from the server data.
        TestApi.server().data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("third").remove("3");
    }

    @Test
    public void forgotPasswordAndRegisterOpenTheirScreensAndASentinelClosesIt() {
        LoginActivity login = login();
        tap(login, R.id.text_forget_pwd);
        assertEquals(ForgetPwdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        tap(login, R.id.text_register);
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A LoginSuccessEvent on the bus closes the login screen even though no login happened
        // here.
        BusProvider.getBus().post(new LoginSuccessEvent());
        assertTrue(login.isFinishing());
    }
}
