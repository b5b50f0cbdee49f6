/*
 * Runs the first step of registration: the phone number, the SMS code and agreement acceptance.
 * Requesting a code needs a device id, which comes from a PhoneInfoModel cached in preferences or,
 * if there is none, from TelephonyManager once the phone-state permission is granted, after which
 * the code request follows. Submitting checks the inputs in a fixed order, then asks the server
 * whether the number still needs registering; if so, a RegisterStepEvent on the bus moves the flow
 * to step 2. Any countdown started by a code request is cancelled when the views are destroyed.
 */
package com.welrora.farmingcloud.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.event.RegisterStepEvent;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.CodeParams;
import com.welrora.farmingcloud.network.request.MobileVerifyParams;
import com.welrora.farmingcloud.model.NeedRegistModel;
import com.welrora.farmingcloud.model.PhoneInfoModel;
import com.welrora.farmingcloud.model.VerifyModel;
import com.welrora.farmingcloud.ui.activity.OutLinkActivity;
import com.welrora.farmingcloud.ui.base.BaseFragment;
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

import rx.functions.Action1;

//"注册"第一步,输入手机号或者验证码等信息

public class RegisterStepOneFragment extends BaseFragment {


    @BindView(R.id.img_phone)
    ImageView imgPhone;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.img_verify)
    ImageView imgVerify;
    @BindView(R.id.edit_code)
    EditText editVerify;
    @BindView(R.id.view_red_line)
    View viewRedLine;
    @BindView(R.id.text_get_verify)
    TextView textGetVerify;
    @BindView(R.id.text_next)
    TextView textNext;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.text_agreement)
    TextView textAgreement;

    /**
     * Written from the edit field by both requestVerifyCode and submitForm; checkRegistered sends
     * the value from the latest submit.
     */
    private String phone;
    private final int needRegistType = 1;//该值表示需要注册
    /**
     * Set only in submitForm, just before checkRegistered reads it.
     */
    private String verifyCode;
    private final String logTag = getClass().getSimpleName();
    /**
     * Null until a code request succeeds; holds the most recently started timer so onDestroyView
     * can cancel it.
     */
    private VerifyCodeTimer countDownTimer;
    /**
     * Null means no device info is stored yet; it decides whether the get-code tap asks for
     * permission first or requests the code right away.
     */
    private PhoneInfoModel phoneInfoModel;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step_one;
    }

    @Override
    protected void initView() {
        // Reads device info saved by an earlier permission grant, so returning users skip the
        // permission dialog.
        phoneInfoModel = AppPreferences.getInstance().getDeviceInfo();
    }

    @Override
    protected void initData() {
        textNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });

        textAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutLinkActivity.startWithTopBar(activity, "http://www.service-portal.example/agreement.html", true);
            }
        });

        textGetVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either branch ends in requestVerifyCode; the permission path gets there through
                // onFinish.
                if (phoneInfoModel == null) {
                    requestPhonePermission();
                } else {
                    requestVerifyCode();
                }
            }
        });
    }

    //提交数据
    public void submitForm() {
        // Checks run in order (empty phone, phone format, empty code, unchecked agreement), and
        // the first failure shows its toast and stops. Example: a valid phone with an empty code
        // shows please_input_verify and makes no request.
        phone = editPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, getString(R.string.please_input_phone_number));
            return;
        }
        if (!ValidationUtils.isValidPhone(phone)) {
            ToastUtils.show(activity, getString(R.string.phone_patten_error));
            return;
        }
        verifyCode = editVerify.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(activity, getString(R.string.please_input_verify));
            return;
        }
        if (!cbAgreement.isChecked()) {
            ToastUtils.show(activity, getString(R.string.agreement_confirm));
            return;
        }

        // Reached only when all four checks pass.
        checkRegistered();
    }

    //请求申请手机验证码
    private void requestVerifyCode() {
        // The phone is validated again here because this path can run before any submit.
        phone = editPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, getString(R.string.please_input_phone_number));
            return;
        }
        if (!ValidationUtils.isValidPhone(phone)) {
            ToastUtils.show(activity, getString(R.string.phone_patten_error));
            return;
        }

        // The offline check comes before showLoading, so no spinner is left showing.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(activity, getString(R.string.not_network));
            return;
        }
        showLoading();
        // phoneInfoModel is non-null here: the click listener checks it, and onFinish assigns it
        // before calling this method.
        ApiRequests.getData(CodeParams.buildGetCodeParams(phone, phoneInfoModel.getDeviceID()), VerifyModel.class)
                .compose(bindToLifecycle())
                .subscribe(new Action1<VerifyModel>() {
                    @Override
                    public void call(VerifyModel verifyModel) {
                        hideLoading();
                        // Started only after the server answers; the arguments are 60 * 1000 =
                        // 60000 ms and 1000 ms, a sixty-second span in one-second steps, along
                        // with the get-code view.
                        countDownTimer = new VerifyCodeTimer(60 * 1000, 1000, textGetVerify);
                        countDownTimer.start();
                    }
                }, errorAction);
    }


    private void checkRegistered() {
        showLoading();
        // Sends the code and phone captured by the last submitForm.
        ApiRequests.getData(MobileVerifyParams.buildMobileVerifyParams(verifyCode, phone), NeedRegistModel.class)
                .compose(bindToLifecycle())
                .subscribe(new Action1<NeedRegistModel>() {
                    @Override
                    public void call(NeedRegistModel needRegistModel) {
                        hideLoading();
                        // A value of 1 posts a RegisterStepEvent carrying the phone and code to the
                        // next step. Any other value means the number is already registered.
                        if (needRegistType == needRegistModel.getNeedRegist()) {
                            // 2 is the number of the next registration step; the phone and code
                            // travel with the event, so the next step does not re-read this
                            // fragment's views.
                            BusProvider.getBus().post(new RegisterStepEvent(2, phone, verifyCode));
                        } else {
                            // Any value other than the need-register flag, including 0 or 2, is
                            // treated as already registered.
                            ToastUtils.show(activity, getString(R.string.registered));
                        }
                    }
                }, errorAction);
    }

    /**
     * 申请手机Id
     */
    private void requestPhonePermission() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        // Only READ_PHONE_STATE is requested, shown with its label and icon in the dialog.
        permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, getString(R.string.permission_item_phone),
                R.drawable.permission_ic_phone));

        HiPermission.create(activity)
                .title(getString(R.string.permission_title))
                .permissions(permissionItems)
                .filterColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.red, activity.getTheme()))
                .msg(getString(R.string.permission_cus_register))
                .style(R.style.PermissionRedStyle)
                .checkMutiPermission(new PermissionCallback() {
                    // Left empty: only onFinish() acts on the result.
                    @Override
                    public void onClose() {
                    }


                    // Nothing is stored on denial; phoneInfoModel remains null, so the next
                    // get-code tap starts the permission flow again.
                    @Override
                    public void onDeny(String permissionName, int permissionResult) {

                    }

                    //权限已全部申请成功
                    @Override
                    public void onFinish() {
                        // The field is assigned before the save, so even if saving fails, the next
                        // get-code tap skips the permission step.
                        phoneInfoModel = new PhoneInfoModel();
                        TelephonyManager teleManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                        // The device id is read through TelephonyManager.getDeviceId(), which
                        // needs the READ_PHONE_STATE permission granted above.
                        phoneInfoModel.setDeviceID(teleManager.getDeviceId());
                        phoneInfoModel.setModel(Build.MODEL);
                        boolean saveResult = AppPreferences.getInstance().saveDeviceInfo(phoneInfoModel);
                        if (saveResult) {
                            // The code request follows automatically only if saving succeeded;
                            // otherwise the user has to tap again.
                            requestVerifyCode();
                        }
                    }

                    @Override
                    public void onGuarantee(String permissionName, int permissionResult) {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            // Stops the timer that was given textGetVerify, once this fragment's views are torn
            // down.
            countDownTimer.cancel();
        }
    }
}
