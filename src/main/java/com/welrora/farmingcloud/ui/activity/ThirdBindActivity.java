/*
 * Binds a phone number to a third-party login. The token, user name, poster and platform arrive as
 * Intent extras and go with both the code request and the bind request. Asking for a code needs
 * saved device info. When none exists, the screen first asks for the phone-state permission and
 * builds that info from the device ID. Submitting the phone and code either logs the user in or
 * sends them to RegisterActivity. Login then reconciles the stored location with the one the
 * server returned, saves the user, posts bus events, and closes the screen.
 */
package com.welrora.farmingcloud.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.event.LocationChangedEvent;
import com.welrora.farmingcloud.event.LoginSuccessEvent;
import com.welrora.farmingcloud.model.Location;
import com.welrora.farmingcloud.model.PhoneInfoModel;
import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.model.VerifyModel;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.CodeParams;
import com.welrora.farmingcloud.network.request.ThirdBindRequest;
import com.welrora.farmingcloud.ui.base.BaseActivity;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.BusProvider;
import com.welrora.farmingcloud.util.NetworkUtils;
import com.welrora.farmingcloud.util.ToastUtils;
import com.welrora.farmingcloud.util.ValidationUtils;
import com.welrora.farmingcloud.util.VerifyCodeTimer;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * 三方登录绑定手机号页面
 */
public class ThirdBindActivity extends BaseActivity {

    /**
     * These fields are filled by the matching ViewBinder; each annotated id must exist in
     * activity_third_bind, or binding fails.
     */
    @BindView(R.id.text_title)
    TextView textTitle;

    @BindView(R.id.edit_phone)
    EditText editPhone;

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.edit_code)
    EditText editCode;

    @BindView(R.id.text_get_verify)
    TextView textGetVerify;

    @BindView(R.id.text_next)
    TextView textNext;

    // 倒计时计时器
    private VerifyCodeTimer countDownTimer;

    /**
     * Stays null until loaded from preferences or built after the permission grant;
     * requestVerifyCode reads its device ID, so it must be set before that call.
     */
    private PhoneInfoModel phoneInfo;

    /**
     * Third-party credentials copied from the Intent in initData; any extra that was not supplied
     * is null here and is sent on as null.
     */
    private String token;
    private String userName;
    private String poster;
    private String platform;

    /**
     * Holds the phone text from the most recent code request or submit; submitBind's value is the
     * one handed to RegisterActivity.
     */
    private String phone;

    private final String TAG = getClass().getSimpleName();

    /**
     * The extra keys written here must match the keys initData reads back.
     */
    public static void start(Context context, String token, String userName, String poster, String platform) {
        Intent starter = new Intent(context, ThirdBindActivity.class);
        starter.putExtra("token", token);
        starter.putExtra("userName", userName);
        starter.putExtra("poster", poster);
        starter.putExtra("platform", platform);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_bind;
    }

    @Override
    protected void initData() {
        textTitle.setText(getString(R.string.activity_third_bind_title));
        token = getIntent().getStringExtra("token");
        userName = getIntent().getStringExtra("userName");
        poster = getIntent().getStringExtra("poster");
        platform = getIntent().getStringExtra("platform");
        // A null result means no device info was saved yet, which sends the code button through
        // the permission request first.
        phoneInfo = AppPreferences.getInstance().getDeviceInfo();
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.img_back, R.id.text_get_verify, R.id.text_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.text_get_verify:
                // Without device info, the permission callback builds it and then calls
                // requestVerifyCode itself, so one tap still ends in a code request.
                if (phoneInfo == null) {
                    checkPhonePermission();
                } else {
                    requestVerifyCode();
                }
                break;
            case R.id.text_next:
                submitBind();
                break;
        }
    }

    /**
     * 绑定手机号
     */
    private void submitBind() {
        // Only emptiness is checked here; the phone format check exists only in requestVerifyCode.
        phone = editPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, getString(R.string.please_input_phone_number));
            return;
        }
        final String code = editCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(this, getString(R.string.please_input_verify));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(this, getString(R.string.not_network));
            return;
        }
        // The loading indicator is dismissed in the success callback; on failure the outcome
        // depends on errorAction.
        showLoading();
        // compose(bindToLifecycle()) ties the request to this screen's lifecycle, and failures go
        // to the shared errorAction.
        ApiRequests.getData(ThirdBindRequest.buildParams(phone, code, platform, token, userName, poster),
                UserInfoModel.class)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1<UserInfoModel>() {
                    @Override
                    public void call(UserInfoModel model) {
                        dismissLoading();
                        // Only the exact string "0" counts as already registered; any other value,
                        // including null, takes the registration path.
                        if (TextUtils.equals("0", model.getNeedRegist())) { // 不需要注册
                            handleLoginResult(model);
                        } else {
                            // 需要注册，跳转注册页面
                            RegisterActivity.startWithExtras(ThirdBindActivity.this, phone, code, token, userName, poster, platform);
                            // The screen closes once registration has started, so back from
                            // registration does not return here.
                            finish();
                        }
                    }
                }, errorAction);
    }

    /**
     * 处理绑定手机号返回结果
     */
    private void handleLoginResult(UserInfoModel userInfo) {
        // There are three cases. With no stored location and an empty response location, the user
        // is sent to pick one. With a stored location and an empty response, the stored location
        // is kept. With a non-empty response location, it replaces whatever is stored.
        Location locationResponse = userInfo.getLocation();
        Location savedLocation = AppPreferences.getInstance().getLocation();
        // 非空判断
        boolean isLoginLocationEmpty = locationResponse == null || locationResponse.isEmpty();
        if (savedLocation == null && isLoginLocationEmpty) {
            ToastUtils.show(this, getString(R.string.activity_login_success));
            if (AppPreferences.getInstance().saveUserInfo(userInfo)) {
                BusProvider.getBus().post(userInfo);
            }
            // The user is saved without any location, so SetLocationActivity is opened to choose
            // one.
            SetLocationActivity.start(this);
        } else if (isLoginLocationEmpty) {
            // A previously saved user is preferred over the new response; whichever is used gets
            // the stored location copied onto it before saving.
            UserInfoModel savedUserInfo = AppPreferences.getInstance().getUserInfo();
            if (savedUserInfo != null) {
                savedUserInfo.setLocation(AppPreferences.getInstance().getLocation());
                if (AppPreferences.getInstance().saveUserInfo(savedUserInfo)) {
                    BusProvider.getBus().post(savedUserInfo);
                }
            } else {
                userInfo.setLocation(AppPreferences.getInstance().getLocation());
                if (AppPreferences.getInstance().saveUserInfo(userInfo)) {
                    BusProvider.getBus().post(userInfo);
                }
            }
            // This event is posted whether or not the save above succeeded.
            BusProvider.getBus().post(new LocationChangedEvent());
            ToastUtils.show(this, getString(R.string.activity_login_success));
        } else { // 取本次登录Location并更新
            if (AppPreferences.getInstance().saveUserInfo(userInfo)) {
                BusProvider.getBus().post(userInfo);
            }
            // The server's location overwrites the stored one and is posted on the bus as well.
            AppPreferences.getInstance().saveLocation(locationResponse);
            BusProvider.getBus().post(locationResponse);
            ToastUtils.show(this, getString(R.string.activity_login_success));
        }
        // Every branch finishes the screen before LoginSuccessEvent is posted.
        finish();
        BusProvider.getBus().post(new LoginSuccessEvent());
    }

    /**
     * Checks in order that the phone is non-empty, that it passes ValidationUtils, and that the
     * network is available; each failure shows a toast and sends no request.
     */
    private void requestVerifyCode() {
        phone = editPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, getString(R.string.please_input_phone_number));
            return;
        }
        if (!ValidationUtils.isValidPhone(phone)) {
            ToastUtils.show(this, getString(R.string.phone_patten_error));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(this, getString(R.string.not_network));
            return;
        }
        showLoading();
        // phoneInfo must be non-null here, as onClick and the permission callback arrange.
        ApiRequests.getData(CodeParams.buildThirdPartyCodeParams(phone, platform, token, phoneInfo.getDeviceID()),
                VerifyModel.class)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1<VerifyModel>() {
                    @Override
                    public void call(VerifyModel result) {
                        dismissLoading();
                        // The countdown starts only after the server accepts the request: 60000 ms
                        // in 1000 ms steps gives 60 ticks shown on the code button.
                        countDownTimer = new VerifyCodeTimer(60000L, 1000L, textGetVerify);
                        countDownTimer.start();
                    }
                }, errorAction);
    }


    /**
     * 请求基础权限，获取设备信息
     */
    private void checkPhonePermission() {
        // Only READ_PHONE_STATE is requested, since the device ID read below needs it.
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, getString(R.string.permission_item_phone),
                R.drawable.permission_ic_phone));
        HiPermission.create(this)
                .title(getString(R.string.permission_title))
                .permissions(permissionItems)
                .filterColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.red, getTheme()))
                .msg(getString(R.string.permission_cus_register))
                .style(R.style.PermissionRedStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onFinish() {
                        // Device info is built from the TelephonyManager device ID and
                        // Build.MODEL, then saved; the code request goes out only when the save
                        // reports success.
                        phoneInfo = new PhoneInfoModel();
                        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        phoneInfo.setDeviceID(tm.getDeviceId());
                        phoneInfo.setModel(Build.MODEL);
                        if (AppPreferences.getInstance().saveDeviceInfo(phoneInfo)) {
                            requestVerifyCode();
                        }
                    }

                    // Closing the dialog leaves phoneInfo null, so the next tap on the code button
                    // asks for the permission again.
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }
                });
    }
}
