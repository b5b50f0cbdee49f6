/*
 * Second registration step: collects a username, a password with confirmation and an optional
 * invitation code, then sends a registration request. newInstance packs phone, code, token, poster
 * and platform into the arguments, and initView reads them back and decides whether this is a
 * third-party signup. Tapping commit first makes sure device info is stored, asking for
 * phone-state permission if it is not, and only then runs doRegister. A response with a user id is
 * saved and announced on the bus, ending with a RegisterStepEvent for step three.
 */
package com.welrora.farmingcloud.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.event.RegisterStepEvent;
import com.welrora.farmingcloud.event.LocationChangedEvent;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.RegisterRequest;
import com.welrora.farmingcloud.model.PhoneInfoModel;
import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.ui.base.BaseFragment;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.BusProvider;
import com.welrora.farmingcloud.util.NetworkUtils;
import com.welrora.farmingcloud.util.ToastUtils;
import com.welrora.farmingcloud.util.ValidationUtils;

import rx.functions.Action1;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RegisterStepTwoFragment extends BaseFragment {

    private final String TAG = getClass().getSimpleName();

    /**
     * The companion ViewBinder in this package assigns these fields directly, so they cannot be
     * private.
     */
    @BindView(R.id.img_account)
    ImageView imgAccount;
    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.img_pwd)
    ImageView imgPwd;
    @BindView(R.id.edit_code)
    EditText editPassword;
    @BindView(R.id.img_pwd_confirm)
    ImageView imgPwdConfirm;
    @BindView(R.id.edit_password_confirm)
    EditText editPasswordConfirm;
    @BindView(R.id.edit_invitation_code)
    EditText editInvitationCode;
    @BindView(R.id.text_commit)
    TextView textCommit;

    private String phone;
    private String code;
    private String token;
    private String poster;
    private String platform;
    /**
     * True only when token, poster and platform are all non-empty; it picks which buildParams
     * overload doRegister uses.
     */
    private boolean thirdPartyLogin;

    /**
     * Values go into the argument bundle so they survive fragment recreation; initView reads back
     * phone, code, token, poster and platform.
     */
    public static RegisterStepTwoFragment newInstance(String phone, String code, String token, String username, String poster, String platform) {
        RegisterStepTwoFragment fragment = new RegisterStepTwoFragment();
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("code", code);
        args.putString("token", token);
        args.putString("userName", username);
        args.putString("poster", poster);
        args.putString("platform", platform);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step_two;
    }

    @Override
    protected void initView() {
        phone = getArguments().getString("phone");
        code = getArguments().getString("code");
        token = getArguments().getString("token");
        poster = getArguments().getString("poster");
        platform = getArguments().getString("platform");
        // Example: token, poster and platform all set gives true; if any one is null or empty the
        // flag keeps its default false.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(poster) && !TextUtils.isEmpty(platform)) {
            thirdPartyLogin = true;
        }
        // With a phone passed in, the username becomes that phone prefixed with "n" and is locked;
        // phone "5551234" shows "n5551234".
        if (!TextUtils.isEmpty(phone)) {
            editUsername.setText("n".concat(phone));
            editUsername.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        textCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Device info must be stored before registering; without it the permission flow
                // runs first and calls doRegister itself once the info is saved.
                if (AppPreferences.getInstance().getDeviceInfo() == null) {
                    requestPhonePermission();
                } else {
                    doRegister();
                }
            }
        });
    }

    private void requestPhonePermission() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, getString(R.string.permission_item_phone), R.drawable.permission_ic_phone));
        // Requests only READ_PHONE_STATE; of the four callbacks only onFinish does anything, while
        // close, grant and deny are empty.
        HiPermission.create(activity)
                .title(getString(R.string.permission_title))
                .permissions(permissionItems)
                .filterColor(ResourcesCompat.getColor(getResources(), R.color.red, activity.getTheme()))
                .msg(getString(R.string.permission_cus_register))
                .style(R.style.PermissionRedStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {
                        PhoneInfoModel phoneInfoModel = new PhoneInfoModel();
                        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                        phoneInfoModel.setDeviceID(telephonyManager.getDeviceId());
                        phoneInfoModel.setModel(Build.MODEL);
                        // doRegister runs only when saveDeviceInfo reports success; otherwise
                        // nothing further happens for this tap.
                        boolean updateDeviceMode = AppPreferences.getInstance().saveDeviceInfo(phoneInfoModel);
                        if (updateDeviceMode) {
                            doRegister();
                        }
                    }

                    @Override
                    public void onGuarantee(String permission, int i) {

                    }

                    @Override
                    public void onDeny(String permission, int i) {

                    }
                });
    }

    private void doRegister() {
        String username = editUsername.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            username = "";
        }

        // Checks run in order: empty password, empty confirmation, mismatch, then length, and the
        // first failure shows its toast and returns. Example: "abc" against "abd" stops at the
        // mismatch check, so length is never tested.
        String password = editPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(activity, getString(R.string.please_input_password));
            return;
        }
        String passwordConfirm = editPasswordConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(passwordConfirm)) {
            ToastUtils.show(activity, getString(R.string.please_input_password_confirm));
            return;
        }
        if (!password.equals(passwordConfirm)) {
            ToastUtils.show(activity, getString(R.string.please_input_password_not_consistent));
            return;
        }
        if (!ValidationUtils.isValidPasswordLength(password)) {
            ToastUtils.show(activity, getString(R.string.please_input_password_error));
            return;
        }

        // Taken as typed, without trimming, and may be empty.
        String invitationCode = editInvitationCode.getText().toString();

        // Network is checked only after the form passes, so input errors are reported even while
        // offline.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(activity, getString(R.string.not_network));
            return;
        }
        Map<String, Object> params = null;
        // Third-party signups also send platform, poster and token; otherwise the request carries
        // code, phone, both passwords, username and invitation code.
        if (thirdPartyLogin) {
            params = RegisterRequest.buildParams(code, phone, password, passwordConfirm, username, platform, poster, token, invitationCode);
        } else {
            params = RegisterRequest.buildParams(code, phone, password, passwordConfirm, username, invitationCode);
        }
        showLoading();
        ApiRequests.getData(params, UserInfoModel.class)
                .compose(bindToLifecycle())
                .subscribe(new Action1<UserInfoModel>() {
                    @Override
                    public void call(UserInfoModel userInfoModel) {
                        hideLoading();
                        // Success needs a non-empty user id; bus posts follow only a successful
                        // saveUserInfo, in order user model, location change, then step three.
                        if (userInfoModel != null && !TextUtils.isEmpty(userInfoModel.getUserid())) {
                            boolean b = AppPreferences.getInstance().saveUserInfo(userInfoModel);
                            if (b) {
                                BusProvider.getBus().post(userInfoModel);
                                BusProvider.getBus().post(new LocationChangedEvent());
                                BusProvider.getBus().post(new RegisterStepEvent(3));
                            }
                        }
                    }
                }, errorAction);
    }
}
