/*
 * Screen for changing the current user's password with a verification code requested for the
 * stored phone number. initData reads the phone from AppPreferences and shows it masked. The
 * get-code view asks the server for a code and, on success, starts a VerifyCodeTimer on that view.
 * The commit view checks the three inputs locally before sending the change request. On success a
 * LogoutEvent is posted, the login screen opens and this screen finishes, while onDestroy cancels
 * any timer the code request created.
 */
package com.welrora.farmingcloud.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.event.LogoutEvent;
import com.welrora.farmingcloud.model.VerifyModel;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.ChangePasswordParams;
import com.welrora.farmingcloud.network.request.CodeParams;
import com.welrora.farmingcloud.ui.base.BaseActivity;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.BusProvider;
import com.welrora.farmingcloud.util.NetworkUtils;
import com.welrora.farmingcloud.util.ToastUtils;
import com.welrora.farmingcloud.util.ValidationUtils;
import com.welrora.farmingcloud.util.VerifyCodeTimer;

import rx.functions.Action1;

public class ModifyPwdActivity extends BaseActivity {

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.text_get_verify)
    TextView textGetVerify;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.edit_pwc_confirm)
    EditText editPwcConfirm;
    @BindView(R.id.text_commit)
    TextView textCommit;
    private final String tag = getClass().getSimpleName();
    /**
     * Set once in initData and used as the only input of the get-code request. The change-password
     * request does not send it.
     */
    private String phone;
    /**
     * Null until a code request succeeds. After that it holds the timer started in that success
     * callback.
     */
    private VerifyCodeTimer verifyTimer;

    /**
     * Plain launch with no extras, because the phone comes from stored preferences rather than
     * from the intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ModifyPwdActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void initData() {

        textTitle.setText(getString(R.string.activity_modify_pwd_title));

        // getPhone is called directly on getUserInfo's result, so a user record must already be
        // stored when this screen opens.
        phone = AppPreferences.getInstance().getUserInfo().getPhone();
        textPhone.setText(ValidationUtils.maskPhone(phone));

    }

    @Override
    protected void initListeners() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The view binder routes both ids to this method, and the default branch ignores any other
     * view.
     */
    @OnClick({R.id.text_get_verify, R.id.text_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_get_verify:
                sendVerifyCode();
                break;
            case R.id.text_commit:
                submitNewPassword();
                break;

            default:
                break;
        }
    }

    private void sendVerifyCode() {

        // Connectivity is checked before showLoading, so an offline tap only shows a toast, with
        // no loading indicator.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(this, getString(R.string.not_network));
            return;
        }


        showLoading();
        // bindToLifecycle ties the request to this activity's lifecycle. Failures go to the
        // inherited errorAction rather than to a local handler.
        ApiRequests.getData(CodeParams.buildGetCodeParams(phone), VerifyModel.class)
                .compose(bindToLifecycle())
                .subscribe(new Action1<VerifyModel>() {
                    @Override
                    public void call(VerifyModel data) {
                        dismissLoading();
                        // The timer is created only after the server answers successfully. It is
                        // built with 60000, 1000 and the get-code view.
                        verifyTimer = new VerifyCodeTimer(60000, 1000, textGetVerify);
                        verifyTimer.start();
                    }
                }, errorAction);
    }

    private void submitNewPassword() {

        // The checks run in a fixed order and stop at the first failure, each with its own toast:
        // code, password, confirmation, match, length, then network. For example, password "abc"
        // with confirmation "abd" stops at the match check, before the length rule is reached.
        String verify = editCode.getText().toString();
        if (TextUtils.isEmpty(verify)) {
            ToastUtils.show(this, getString(R.string.activity_forget_pwd_input_verify));
            return;
        }

        String pwd = editPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(this, getString(R.string.activity_forget_pwd_input_pwd));
            return;
        }

        String pwdConfirm = editPwcConfirm.getText().toString();
        if (TextUtils.isEmpty(pwdConfirm)) {
            ToastUtils.show(this, getString(R.string.activity_forget_pwd_input_pwd_confirm));
            return;
        }

        if (!pwd.equals(pwdConfirm)) {
            ToastUtils.show(this, getString(R.string.activity_forget_pwd_not_consistent));
            return;
        }

        // Length is checked on pwd alone, since the equality check above has already made the
        // confirmation the same string.
        if (!ValidationUtils.isValidPasswordLength(pwd)) {
            ToastUtils.show(this, getString(R.string.please_input_password_error));
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(this, getString(R.string.not_network));
            return;
        }

        showLoading();
        // The code, the password and its confirmation are all sent. The response body itself is
        // ignored; only success matters.
        ApiRequests.getData(ChangePasswordParams.buildChangePasswordParams(verify, pwd, pwdConfirm))
                .compose(bindToLifecycle())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object data) {
                        dismissLoading();
                        ToastUtils.show(ModifyPwdActivity.this, getString(R.string.activity_forget_pwd_modify_success));

                        // A LogoutEvent is posted to whatever is registered on the shared bus. Then
                        // the user is sent to log in again and this screen closes.
                        BusProvider.getBus().post(new LogoutEvent());

                        LoginActivity.start(ModifyPwdActivity.this);
                        finish();
                    }
                }, errorAction);


    }

    @Override
    protected void onDestroy() {
        // The null check is needed because the timer exists only if a code request succeeded
        // during this screen's life.
        super.onDestroy();
        if (verifyTimer != null) {
            verifyTimer.cancel();
        }
    }
}
