/*
 * Runs the login screen, where a user signs in with username and password, with phone number and
 * SMS code, or through a QQ, WeChat or Weibo account via the social SDK held by App. Clicks reach
 * onClick, which dispatches by view id. Each network path checks its input, sends a parameter map
 * through ApiRequests.getData bound to the activity lifecycle, and hands a returned UserInfoModel
 * to handleLoginResult. That method reconciles the server's location with the saved one, stores
 * the user info in AppPreferences, posts updates on the shared bus and closes the screen. The
 * activity stays on that bus from initData until onDestroy.
 */
package com.welrora.farmingcloud.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welrora.farmingcloud.App;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.event.LocationChangedEvent;
import com.welrora.farmingcloud.event.LoginSuccessEvent;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.CodeParams;
import com.welrora.farmingcloud.network.request.LoginParams;
import com.welrora.farmingcloud.network.request.ThirdLoginRequest;
import com.welrora.farmingcloud.ui.base.BaseActivity;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.BusProvider;
import com.welrora.farmingcloud.util.Logger;
import com.welrora.farmingcloud.util.NetworkUtils;
import com.welrora.farmingcloud.util.ToastUtils;
import com.welrora.farmingcloud.util.ValidationUtils;
import com.welrora.farmingcloud.util.VerifyCodeTimer;
import com.welrora.farmingcloud.model.Location;
import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.model.VerifyModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import rx.functions.Action1;

/**
 * <p>
 * 登录页
 * </p>
 */
public class LoginActivity extends BaseActivity {

    /**
     * getSimpleName is taken from the runtime class, so a subclass would log under its own name.
     */
    private final String logTag = getClass().getSimpleName();

    /**
     * The view fields are package-private so the binder in this package can assign them; its
     * unbind sets them all back to null.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_login_type)
    TextView textLoginType;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.ll_username_type)
    LinearLayout llUsernameType;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.text_get_verify)
    TextView textGetVerify;
    @BindView(R.id.ll_phone_type)
    LinearLayout llPhoneType;
    @BindView(R.id.text_forget_pwd)
    TextView textForgetPwd;
    @BindView(R.id.text_login)
    TextView textLogin;
    @BindView(R.id.text_register)
    TextView textRegister;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.ll_wb)
    LinearLayout llWb;
    /**
     * Holds the last platform chosen; onError puts it into the failure toast.
     */
    private SHARE_MEDIA shareMedia;

    /**
     * A per-platform code string set in onComplete, sent with the third-party login request and
     * passed on to ThirdBindActivity.
     */
    private String loginType = "";

    /**
     * This field and the two below hold data from the last completed authorization and are reused
     * for both the login request and the bind screen.
     */
    private String thirdPartyId;

    private String thirdPartyName;

    private String thirdPartyIcon;

    /**
     * Only switchLoginType flips this. submitLogin reads it to choose which pair of fields to read
     * and which parameter builder to use.
     */
    private boolean usernameLogin = true; // 是否是用户名登录

    /**
     * A new timer is created on each successful code request; onDestroy cancels the latest one, if
     * there is one.
     */
    private VerifyCodeTimer verifyTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        // Registers with the same bus that handleLoginResult posts to, so
        // finishWhenLoginSuccess receives LoginSuccessEvent events. onDestroy undoes this.
        BusProvider.getBus().register(this);
    }

    @Override
    protected void initListeners() {
        // The back arrow is wired by hand rather than through onClick. It closes the screen
        // without logging in.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the social SDK so an authorization started by getPlatformInfo
        // can report its outcome to authListener.
        App.getShareApi().onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.text_login_type, R.id.text_get_verify, R.id.text_forget_pwd, R.id.text_login,
            R.id.text_register, R.id.ll_qq, R.id.ll_wx, R.id.ll_wb})
    public void onClick(View v) {
        // Every id handled here also has a listener installed by the binder; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.text_get_verify:
                requestVerifyCode();
                break;
            case R.id.text_login:
                submitLogin();
                break;
            case R.id.text_login_type:
                switchLoginType();
                break;
            case R.id.text_forget_pwd: // 忘记密码
                openForgetPwd();
                break;
            case R.id.text_register:
                openRegister();
                break;
            case R.id.ll_qq:
                loginWithQq();
                break;
            case R.id.ll_wx:
                loginWithWeixin();
                break;
            case R.id.ll_wb:
                loginWithWeibo();
                break;
        }
    }

    /**
     * -------------------------------- 开启页面函数 ------------------------------
     */

    private void openRegister() {
        // RegisterActivity opens on top of this screen, which is not finished.
        RegisterActivity.start(this);
    }

    /**
     * -------------------------------- 第三方登录 ------------------------------
     */

    private void loginWithQq() {
        Logger.logDebug(logTag, "我是QQ登录");
        // The QQ path asks for no runtime permissions before authorizing, unlike the WeChat and
        // Weibo paths.
        shareMedia = SHARE_MEDIA.QQ;
        App.getShareApi().getPlatformInfo(this, shareMedia, authListener);
    }

    private void loginWithWeixin() {
        // WeChat authorization starts only from onFinish, after HiPermission's dialog for
        // phone-state and storage access. onClose and onDeny are empty, so closing the dialog
        // starts no login.
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, getString(R.string.permission_item_phone), R.drawable.permission_ic_phone));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_item_storage), R.drawable.permission_ic_storage));
        HiPermission.create(this).title(getString(R.string.permission_title)).permissions(permissionItems).
                filterColor(ResourcesCompat.getColor(getResources(), R.color.red, getTheme())).
                msg(getString(R.string.permission_cus_wechat_login)).style(R.style.PermissionRedStyle).checkMutiPermission(new PermissionCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {
                Logger.logDebug(logTag, "我是微信登录");
                shareMedia = SHARE_MEDIA.WEIXIN;
                App.getShareApi().getPlatformInfo(LoginActivity.this, shareMedia, authListener);
            }

            @Override
            public void onDeny(String permission, int position) {

            }

            @Override
            public void onGuarantee(String permission, int position) {

            }
        });
    }

    private void loginWithWeibo() {
        // Same flow as the WeChat path, but only storage permission is requested.
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_item_storage), R.drawable.permission_ic_storage));
        HiPermission.create(this).title(getString(R.string.permission_title)).permissions(permissionItems).
                filterColor(ResourcesCompat.getColor(getResources(), R.color.red, getTheme())).
                msg(getString(R.string.permission_cus_sina_login)).style(R.style.PermissionRedStyle).checkMutiPermission(new PermissionCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {
                Logger.logDebug(logTag, "我是新浪微博登录");
                shareMedia = SHARE_MEDIA.SINA;
                App.getShareApi().getPlatformInfo(LoginActivity.this, shareMedia, authListener);
            }

            @Override
            public void onDeny(String permission, int position) {

            }

            @Override
            public void onGuarantee(String permission, int position) {

            }
        });
    }

    /**
     * -------------------------------- 其它 ------------------------------
     */

    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // The SDK calls this with the platform's user data. Each platform supplies the account id
        // under a different key and gets its own login type code, while name and iconurl are read
        // the same way for all three. For any other platform, loginType and thirdPartyId keep
        // their previous values.
        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {
            Logger.logDebug(logTag, "auth onComplete");
            // Only the keys are logged, not their values.
            for (String key : data.keySet()) {
                Logger.logDebug(logTag, "xxxxxx key = " + key);
            }

            if (platform == SHARE_MEDIA.QQ) {
                loginType = "3";
                thirdPartyId = data.get("accessToken"); // Qq是accessToken
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                loginType = "1";
                thirdPartyId = data.get("unionid");
            } else if (platform == SHARE_MEDIA.SINA) {
                loginType = "2";
                thirdPartyId = data.get("uid");
            }

            thirdPartyName = data.get("name");
            thirdPartyIcon = data.get("iconurl");

            // Example: a WeChat result becomes type "1" with the unionid value as the id, together
            // with its name and iconurl.
            Map<String, Object> params = ThirdLoginRequest.buildParams(
                    loginType,
                    thirdPartyId,
                    thirdPartyName,
                    thirdPartyIcon
            );

            ApiRequests.getData(params, UserInfoModel.class).compose(bindToLifecycle())
                    .subscribe(new Action1<UserInfoModel>() {
                        @Override
                        public void call(UserInfoModel userInfo) {
                            // A needBind of 1 opens ThirdBindActivity with the same four values
                            // instead of logging in, and this screen stays open. Any other value
                            // is treated as a completed login.
                            if (userInfo.getNeedBind() == 1) { // 第一次第三方登录
                                // 跳转到账户绑定页面
                                ThirdBindActivity.start(
                                        LoginActivity.this,
                                        thirdPartyId,
                                        thirdPartyName,
                                        thirdPartyIcon,
                                        loginType
                                );
                            } else {
                                handleLoginResult(userInfo);
                            }
                        }
                    }, errorAction);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
            //授权失败的回调
            ToastUtils.show(LoginActivity.this, shareMedia + getString(R.string.activity_login_umeng_error));
            if (throwable != null) {
                Logger.logDebug(logTag, "umShareListener error:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {
            //授权取消的回调
        }
    };

    /**
     * -------------------------------- 密码登录 ------------------------------
     */

    private void switchLoginType() {
        // Each branch clears the inputs of the mode being left and shows only the matching group.
        // The label is set to name the other mode, the one the next tap switches to.
        if (usernameLogin) { // 点击切换为验证码登录
            usernameLogin = false;
            textLoginType.setText(getString(R.string.activity_login_username_type));

            // 清空文本框内容
            editName.setText(getString(R.string.activity_login_empty));
            editPwd.setText(getString(R.string.activity_login_empty));

            llPhoneType.setVisibility(View.VISIBLE);
            llUsernameType.setVisibility(View.GONE);
        } else { // 点击切换为用户名登录
            usernameLogin = true;
            textLoginType.setText(getString(R.string.activity_login_phone_type));

            // 清空文本框内容
            editPhone.setText(getString(R.string.activity_login_empty));
            editCode.setText(getString(R.string.activity_login_empty));

            llUsernameType.setVisibility(View.VISIBLE);
            llPhoneType.setVisibility(View.GONE);
        }
    }

    /**
     * 登录
     */
    private void submitLogin() {
        // Network is checked before input, so when offline the user sees only the network message.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(this, getString(R.string.not_network));
            return;
        }

        // Both modes require two non-empty fields but use different builders. The phone mode does
        // not repeat the phone-pattern check that requestVerifyCode runs.
        Map<String, Object> params;
        if (usernameLogin) {
            String username = editName.getText().toString();
            if (TextUtils.isEmpty(username)) {
                ToastUtils.show(this, getString(R.string.activity_login_name_hint));
                return;
            }

            String password = editPwd.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.show(this, getString(R.string.activity_login_pwd_hint));
                return;
            }

            params = LoginParams.buildLoginParams(username, password);
        } else {
            String username = editPhone.getText().toString();
            if (TextUtils.isEmpty(username)) {
                ToastUtils.show(this, getString(R.string.activity_login_phone_hint));
                return;
            }

            String password = editCode.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.show(this, getString(R.string.activity_login_code_hint));
                return;
            }

            params = LoginParams.buildSmsLoginParams(username, password);
        }

        // The indicator is shown just before the request; the success handler dismisses it after
        // handleLoginResult.
        showLoading();

        ApiRequests.getData(params, UserInfoModel.class).compose(bindToLifecycle())
                .subscribe(new Action1<UserInfoModel>() {
                    @Override
                    public void call(UserInfoModel userInfo) {
                        handleLoginResult(userInfo);
                        dismissLoading();
                    }
                }, errorAction);
    }

    /**
     * -------------------------------- 验证码登录 ------------------------------
     */
    private void requestVerifyCode() {
        // Checks run in the order empty, then pattern, then network, and each stops with its own
        // toast. Only after all three pass is the request sent.
        String mobile = editPhone.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(this, getString(R.string.activity_login_phone_hint));
            return;
        }

        if (!ValidationUtils.isValidPhone(mobile)) { // 验证手机号码是否合法
            ToastUtils.show(this, getString(R.string.phone_patten_error));
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(this, getString(R.string.not_network));
            return;
        }

        showLoading();

        Map<String, Object> params = CodeParams.buildGetCodeParams(mobile);

        ApiRequests.getData(params, VerifyModel.class).compose(bindToLifecycle())
                .subscribe(new Action1<VerifyModel>() {
                    @Override
                    public void call(VerifyModel verify) {
                        dismissLoading();
                        // 倒计时
                        verifyTimer = new VerifyCodeTimer(60 * 1000, 1000, textGetVerify);
                        verifyTimer.start();
                    }
                }, errorAction);
    }

    // 打开找回密码界面
    private void openForgetPwd() {
        ForgetPwdActivity.start(this);
    }

    /**
     * Any LoginSuccessEvent posted on the bus closes this screen, for as long as it stays registered.
     */
    @Subscribe
    public void finishWhenLoginSuccess(LoginSuccessEvent event) {
        finish();
    }

    /**
     * Plain entry point for other screens; the intent carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Three cases decide which location is kept. With no saved location and none from the server,
     * the login counts as the first one: the user info is saved and SetLocationActivity is opened.
     * If only the server lacks a location, the saved one wins; if the server has one, it replaces
     * the saved one.
     */
    private void handleLoginResult(UserInfoModel userInfo) {
        Location location = userInfo.getLocation(); // 用户经纬度
        Location oldLocation = AppPreferences.getInstance().getLocation();
        // A location counts as missing when it is null or when its isEmpty reports true.
        boolean lackLocation = location == null || location.isEmpty();
        if (oldLocation == null && lackLocation) { // 老的location为空，且获取的用户信息也为空，则可以认为是第一次登录
            // 跳转到设置经纬度页面
            ToastUtils.show(this, getString(R.string.activity_login_success));
            // Here and below, the user info is posted on the bus only when saveUserInfo returns
            // true.
            if (AppPreferences.getInstance().saveUserInfo(userInfo)) {
                BusProvider.getBus().post(userInfo);
            }
            SetLocationActivity.start(LoginActivity.this);
        } else {
            // Example: the server returns no location but one was saved earlier. The previously
            // stored user info, if any, gets that saved location and is stored again; otherwise
            // the new user info gets it.
            if (lackLocation) { // 校验本地location，优先服务器
                UserInfoModel oldUserInfo = AppPreferences.getInstance().getUserInfo();
                if (oldUserInfo != null) {
                    oldUserInfo.setLocation(AppPreferences.getInstance().getLocation());
                    if (AppPreferences.getInstance().saveUserInfo(oldUserInfo)) {
                        BusProvider.getBus().post(oldUserInfo);
                        BusProvider.getBus().post(new LocationChangedEvent());
                    }
                } else {
                    userInfo.setLocation(AppPreferences.getInstance().getLocation());
                    if (AppPreferences.getInstance().saveUserInfo(userInfo)) {
                        BusProvider.getBus().post(userInfo);
                    }
                }
                BusProvider.getBus().post(new LocationChangedEvent());
                ToastUtils.show(LoginActivity.this, getString(R.string.activity_login_success));
            } else { // 重新保存userInfo
                if (AppPreferences.getInstance().saveUserInfo(userInfo)) {
                    BusProvider.getBus().post(userInfo);
                }
                // The server location is saved on its own and posted as the Location object
                // itself, not as a LocationChangedEvent.
                AppPreferences.getInstance().saveLocation(location);
                BusProvider.getBus().post(location);
                ToastUtils.show(LoginActivity.this, getString(R.string.activity_login_success));
            }
        }
        // Reached in all three cases, including the first-login case just after
        // SetLocationActivity is started.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData. Without it, a destroyed activity would stay subscribed.
        BusProvider.getBus().unregister(this);
        // Stays null when no code was ever requested successfully.
        if (verifyTimer != null) {
            verifyTimer.cancel();
        }
    }
}
