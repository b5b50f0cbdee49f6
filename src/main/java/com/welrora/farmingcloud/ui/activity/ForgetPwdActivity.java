/*
 * Runs the forgot-password screen, where the user asks for a verification code for a phone number
 * and then submits the phone, the code and a new password entered twice. Clicks on the get-code
 * and submit views reach onClick through the view binder, which picks the request by view id. Each
 * request checks its inputs and the network first, shows loading and is tied to the activity
 * lifecycle. A successful code request starts a countdown on the get-code view, which onDestroy
 * cancels.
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
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.CodeParams;
import com.welrora.farmingcloud.network.request.FindPasswordParams;
import com.welrora.farmingcloud.model.VerifyModel;
import com.welrora.farmingcloud.ui.base.BaseActivity;
import com.welrora.farmingcloud.util.NetworkUtils;
import com.welrora.farmingcloud.util.ToastUtils;
import com.welrora.farmingcloud.util.ValidationUtils;
import com.welrora.farmingcloud.util.VerifyCodeTimer;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.text_title)
    TextView textTitle;

    @BindView(R.id.edit_phone)
    EditText editPhone;

    @BindView(R.id.edit_code)
    EditText editCode;

    @BindView(R.id.text_get_verify)
    TextView textGetVerify;

    @BindView(R.id.edit_pwd)
    EditText editPwd;

    @BindView(R.id.edit_pwc_confirm)
    EditText editPwcConfirm;


    private VerifyCodeTimer countDownTimer;

    private final String TAG = getClass().getSimpleName();

    public static void start(Context context) {
        Intent starter = new Intent(context, ForgetPwdActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initData() {
        textTitle.setText(getString(R.string.activity_forget_pwd_title));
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
     * Only the two ids wired by the binder arrive here; any other id falls through the switch and
     * does nothing.
     */
    @OnClick({R.id.text_get_verify
            , R.id.text_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_get_verify:
                requestVerifyCode();
                break;
            case R.id.text_commit:
                submitPasswordReset();
                break;
        }
    }

    /**
     * 重置密码
     */
    private void submitPasswordReset() {
        // 校验参数
        String phone = editPhone.getText().toString();

        // Checks run in a fixed order and stop at the first failure with its own toast: empty
        // phone, phone format, code, password, confirmation, match, length and network. Nothing is
        // sent until all pass.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, getString(R.string.activity_forget_pwd_input_phone));
            return;
        }

        if (!ValidationUtils.isValidPhone(phone)) {
            ToastUtils.show(this, getString(R.string.phone_patten_error));
            return;
        }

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

        // Match is checked before length, so entries "ab" and "abc" report the mismatch rather
        // than the short length.
        if (!pwd.equals(pwdConfirm)) {
            ToastUtils.show(this, getString(R.string.activity_forget_pwd_not_consistent));
            return;
        }

        if (!ValidationUtils.isValidPasswordLength(pwd)) {
            ToastUtils.show(this, getString(R.string.please_input_password_error));
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(this, getString(R.string.not_network));
            return;
        }

        showLoading();
        // The password and its confirmation are both sent. bindToLifecycle ends the subscription
        // at the matching lifecycle event, so callbacks do not reach a finished screen.
        ApiRequests.getData(FindPasswordParams.buildFindPasswordParams(phone, verify, pwd, pwdConfirm))
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // On success a toast shows and the screen closes; failures go to the
                        // inherited errorAction.
                        dismissLoading();
                        ToastUtils.show(ForgetPwdActivity.this, getString(R.string.activity_forget_pwd_modify_success));
                        finish();
                    }
                }, errorAction);
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        // Only emptiness is checked before the code request is sent for this phone number.
        String phone = editPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, getString(R.string.please_input_phone_number));
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(this, getString(R.string.not_network));
            return;
        }

        showLoading();
        ApiRequests.getData(CodeParams.buildGetCodeParams(phone), VerifyModel.class)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1<VerifyModel>() {
                    @Override
                    public void call(VerifyModel model) {
                        dismissLoading();
                        // Counts down 60 seconds in one-second ticks on the get-code view, and
                        // each successful request assigns a new timer to the field.
                        countDownTimer = new VerifyCodeTimer(60000, 1000, textGetVerify);
                        countDownTimer.start();
                    }
                }, errorAction);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a successful code request, hence the null check. Cancelling
        // stops its ticks from touching the view after destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
