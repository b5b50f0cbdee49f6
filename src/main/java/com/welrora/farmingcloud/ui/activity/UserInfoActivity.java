/*
 * Shows and edits the user's profile. initData draws the profile cached in AppPreferences and,
 * when online, fetches the server copy, saves it back to the cache and redraws every row through
 * showUserInfo. A row click goes through onClick to the photo selector, the gender popup, the
 * birthday picker, the shared edit popup or another activity; the edit popup reads the shared
 * modifyType to pick its keyboard and the field to stage. Avatar, gender, birthday and popup edits
 * end in submitField(type, value), which sends one field and, on success, writes the staged value
 * to its row or reloads the profile. The activity stays registered on the event bus from initData
 * to onDestroy, so AddressEvent posts update the location row.
 */
package com.welrora.farmingcloud.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.welrora.farmingcloud.App;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.event.AvatarChangedEvent;
import com.welrora.farmingcloud.event.AddressEvent;
import com.welrora.farmingcloud.model.Location;
import com.welrora.farmingcloud.model.UploadFileMode;
import com.welrora.farmingcloud.model.UserAuthModel;
import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.UserInfoParams;
import com.welrora.farmingcloud.network.request.UserInfoUpdateParams;
import com.welrora.farmingcloud.ui.base.BaseActivity.SelectPopupWindow;
import com.welrora.farmingcloud.ui.base.PhotoPickActivity;
import com.welrora.farmingcloud.ui.widget.timerpicker.TimerPicker;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.DateUtils;
import com.welrora.farmingcloud.util.ImageLoader;
import com.welrora.farmingcloud.util.BusProvider;
import com.welrora.farmingcloud.util.NetworkUtils;
import com.welrora.farmingcloud.util.ToastUtils;
import com.welrora.farmingcloud.util.ValidationUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.functions.Action1;

/**
 * Relies on its superclass for the hooks it overrides (getLayoutId, initData, initListeners,
 * onKeyboardHidden, onImagesSelected) and for showImageSelector, showLoading, dismissLoading,
 * bindToLifecycle and errorAction, which all four requests here use for failures.
 */
public class UserInfoActivity extends PhotoPickActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;

    /**
     * Left-column labels; onClick passes their current text to showModifyPopup, which prefixes it
     * with the input prompt to build the popup title.
     */
    @BindView(R.id.text_left_name)
    TextView textLeftName;
    @BindView(R.id.text_left_real_name)
    TextView textLeftRealName;
    @BindView(R.id.text_left_identity_num)
    TextView textLeftIdentityNum;
    @BindView(R.id.text_left_gender)
    TextView textLeftGender;
    @BindView(R.id.text_left_birthday)
    TextView textLeftBirthday;
    @BindView(R.id.text_left_email)
    TextView textLeftEmail;
    @BindView(R.id.text_left_postal_num)
    TextView textLeftPostalNum;
    @BindView(R.id.text_left_locale_phone)
    TextView textLeftLocalePhone;
    @BindView(R.id.text_left_location)
    TextView textLeftLocation;
    @BindView(R.id.text_left_address)
    TextView textLeftAddress;
    @BindView(R.id.text_left_family)
    TextView textLeftFamily;
    @BindView(R.id.text_left_hobby)
    TextView textLeftHobby;
    @BindView(R.id.text_left_self_introduce)
    TextView textLeftSelfIntroduce;
    @BindView(R.id.text_left_mark)
    TextView textLeftMark;

    /**
     * Value column, filled by showUserInfo and then updated row by row after successful edits in
     * submitField.
     */
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_real_name)
    TextView textRealName;
    @BindView(R.id.text_mobile_phone)
    TextView textMobilePhone;
    @BindView(R.id.text_identity_num)
    TextView textIdentityNum;
    @BindView(R.id.text_gender)
    TextView textGender;
    @BindView(R.id.text_birthday)
    TextView textBirthday;
    @BindView(R.id.text_email)
    TextView textEmail;
    @BindView(R.id.text_postal_num)
    TextView textPostalNum;
    @BindView(R.id.text_locale_phone)
    TextView textLocalePhone;
    @BindView(R.id.text_location)
    TextView textLocation;
    @BindView(R.id.text_address)
    TextView textAddress;
    @BindView(R.id.text_family)
    TextView textFamily;
    @BindView(R.id.text_hobby)
    TextView textHobby;
    @BindView(R.id.text_self_introduce)
    TextView textSelfIntroduce;
    @BindView(R.id.text_mark)
    TextView textMark;

    /**
     * Arrow icons visible only while a row can still be edited; INVISIBLE rather than GONE keeps
     * the row layout unchanged when they hide.
     */
    @BindView(R.id.img_real_name_right)
    ImageView imgRealNameRight;
    @BindView(R.id.img_mobile_phone_right)
    ImageView imgMobilePhoneRight;
    @BindView(R.id.img_identity_right)
    ImageView imgIdentityRight;
    @BindView(R.id.img_name_right)
    ImageView imgNameRight;

    @BindView(R.id.text_left_invitation_code)
    TextView textLeftInvitationCode;
    @BindView(R.id.text_invitation_code)
    TextView textInvitationCode;
    @BindView(R.id.img_invitation_code_right)
    ImageView imgInvitatinCodeRight;

    /**
     * Built on first use and reused; the title and edit views below belong to modifyPopup's layout
     * and stay null until it is built.
     */
    private SelectPopupWindow modifyPopup;
    private SelectPopupWindow genderPopup;
    /**
     * Replaced on every showBirthdayPicker call, so the picker opens on the date currently
     * displayed.
     */
    private TimerPicker birthdayPicker;
    private TextView modifyPopupTitle;
    private EditText modifyEditText;
    private final String tag = getClass().getSimpleName();
    /**
     * ARGB color of the span that setVerifiedText puts on the verification label.
     */
    private final int themeColor = 0xFF00C832;
    /**
     * Any result with this request code triggers a reload while online, whatever its resultCode.
     */
    private final int outLinkRequestCode = 100;

    /**
     * Codes the server uses for gender: submitted as strings, parsed back by setGender, and used
     * as the keys of genderNames.
     */
    private final int genderSecrecyValue = 0;
    private final int genderMaleValue = 1;
    private final int genderFemaleValue = 2;
    /**
     * Set from the model in setGender and changed by the gender popup just before its request is
     * sent; submitField reads it to label the row.
     */
    private int genderValue;
    /**
     * Filled by an instance initializer from App's resources when the activity object is
     * constructed; an unknown code gives a null label from get.
     */
    private final SparseArray<String> genderNames = new SparseArray<String>() {
        {
            put(genderSecrecyValue, App.getInstance().getResources().getString(R.string.secrecy));
            put(genderMaleValue, App.getInstance().getResources().getString(R.string.male));
            put(genderFemaleValue, App.getInstance().getResources().getString(R.string.female));
        }
    };
    private ImageView imgSecrecy;
    private ImageView imgMale;
    private ImageView imgFemale;

    private UserInfoModel userInfoModel;
    /**
     * Zero until showModifyPopup first stamps it with the show time in milliseconds.
     */
    private long lastPopupShowTime = 0;
    /**
     * Milliseconds the edit popup must have been visible before a hidden keyboard or onPause may
     * close it.
     */
    private final long modifyDismissDelay = 1000;

    /**
     * Upload result of the last picked photo, read by submitField's avatar branch once the server
     * accepts it.
     */
    private UploadFileMode.ListBean avatarModel;
    /**
     * Selects the field the shared edit popup works on: 3 to 10 are plain fields, 11 real name, 12
     * identity number, 13 user name, 14 invitation code, and -1 means none yet. The same code
     * chooses the keyboard in showModifyPopup, the staging slot in applyField and the success
     * branch in submitField.
     */
    private int modifyType = -1;
    /**
     * Staged values copied to their rows by submitField on success; apart from the
     * self-introduction row, which applyField also sets at once, a failed request leaves the row
     * unchanged.
     */
    private String inputBirthday;
    private String inputEmail;
    private String inputPostalNum;
    private String inputLocalePhone;
    private String inputAddress;
    private String inputFamily;
    private String inputHobby;
    private String inputSelfIntroduce;
    private String inputMark;

    /**
     * Does nothing until a model exists, from the cache or from the first load. Rows backed by
     * verification or one-time values (real name, identity number, mobile phone, user name,
     * invitation code) are editable only while unverified or unset, mirroring the arrow visibility
     * in showUserInfo. modifyType must be set before showModifyPopup, because that call reads it
     * to choose the keyboard.
     */
    @OnClick({R.id.rl_name, R.id.rl_avatar, R.id.rl_invitation_code, R.id.rl_real_name, R.id.rl_identity_num, R.id.rl_mobile_phone, R.id.rl_location, R.id.rl_address, R.id.rl_gender, R.id.rl_birthday, R.id.rl_email, R.id.rl_postal_num, R.id.rl_locale_phone, R.id.rl_family, R.id.rl_hobby, R.id.rl_self_introduce, R.id.rl_mark})
    public void onClick(View view) {
        if (userInfoModel == null) return;

        switch (view.getId()) {
            case R.id.rl_avatar:
                showAvatarPicker();
                break;
            case R.id.rl_gender:
                showGenderPopup();
                break;
            case R.id.rl_birthday:
                showBirthdayPicker();
                break;
            case R.id.rl_email:
                modifyType = 3;
                showModifyPopup(textLeftEmail.getText().toString(), textEmail.getText().toString());
                break;
            case R.id.rl_postal_num:
                modifyType = 4;
                showModifyPopup(textLeftPostalNum.getText().toString(), textPostalNum.getText().toString());
                break;
            case R.id.rl_locale_phone:
                modifyType = 5;
                showModifyPopup(textLeftLocalePhone.getText().toString(), textLocalePhone.getText().toString());
                break;
            case R.id.rl_address:
                modifyType = 6;
                showModifyPopup(textLeftAddress.getText().toString(), textAddress.getText().toString());
                break;
            case R.id.rl_family:
                modifyType = 7;
                showModifyPopup(textLeftFamily.getText().toString(), textFamily.getText().toString());
                break;
            case R.id.rl_hobby:
                modifyType = 8;
                showModifyPopup(textLeftHobby.getText().toString(), textHobby.getText().toString());
                break;
            case R.id.rl_self_introduce:
                modifyType = 9;
                showModifyPopup(textLeftSelfIntroduce.getText().toString(), textSelfIntroduce.getText().toString());
                break;
            case R.id.rl_mark:
                modifyType = 10;
                showModifyPopup(textLeftMark.getText().toString(), textMark.getText().toString());
                break;
            case R.id.rl_real_name:
                // Once the real name is verified, both the name row and the identity row are
                // locked.
                if (userInfoModel.getAuth().isAuthRealName()) break;
                modifyType = 11;
                // Prefilled from the model rather than from the row, whose text may be the colored
                // no-verification label instead of a value.
                showModifyPopup(textLeftRealName.getText().toString(), userInfoModel.getTruename());
                break;
            case R.id.rl_identity_num:
                if (userInfoModel.getAuth().isAuthRealName()) break;
                modifyType = 12;
                // Prefilled with the full number from the model, since the row shows the form
                // returned by ValidationUtils.maskIdCard.
                showModifyPopup(textLeftIdentityNum.getText().toString(), userInfoModel.getIdentityCard());
                break;
            case R.id.rl_mobile_phone:
                if (userInfoModel.getAuth().isAuthPhone()) break;
                // Verification happens in OutLinkActivity; onActivityResult reloads the profile
                // when it returns with this request code.
                OutLinkActivity.startForResult(this, userInfoModel.getMobileVerify(), outLinkRequestCode);
                break;
            case R.id.rl_name:
                // Editable only while isSaved() is false, the same test that shows imgNameRight in
                // showUserInfo.
                if (userInfoModel == null || userInfoModel.isSaved()) break;
                modifyType = 13;
                showModifyPopup(textLeftName.getText().toString(), textName.getText().toString());
                break;
            case R.id.rl_invitation_code:
                // Only an empty invitation code can be entered, so the popup opens blank here, and
                // a successful submit locks the row again.
                if (userInfoModel == null || !TextUtils.isEmpty(userInfoModel.getInvite())) return;
                modifyType = 14;
                showModifyPopup(textLeftInvitationCode.getText().toString(), userInfoModel.getInvite());
                break;
            case R.id.rl_location:
                LocationActivity.startForResult(this, 3, true);
                break;
        }
    }

    /**
     * Requires userInfoModel and its getAuth() to be non-null. Every row is redrawn from the
     * model, so the same method serves the cached first draw and each reload.
     */
    private void showUserInfo() {
        ImageLoader.loadAvatar(this, imgAvatar, userInfoModel.getUserAvatar());

        setGender(userInfoModel.getGender());

        String birthday = userInfoModel.getBirthday();

        // showBirthdayPicker later reads this text by fixed positions 0–4, 5–7 and 8–10, so a
        // stored "1990-05-21" yields year 1990, month 5, day 21.
        if (TextUtils.isEmpty(birthday)) {
            textBirthday.setText(getString(R.string.birth_day_default));
        } else {
            textBirthday.setText(birthday);
        }

        if (userInfoModel.isSaved()) {
            imgNameRight.setVisibility(View.INVISIBLE);
        } else {
            imgNameRight.setVisibility(View.VISIBLE);
        }

        setTextOrHint(textName, userInfoModel.getUsername());

        UserAuthModel auth = userInfoModel.getAuth();

        // Real name and identity show only the plain value when one is present; setVerifiedText
        // adds the colored label to them only when the value is empty.
        setVerifiedText(textRealName, userInfoModel.getTruename(), auth.isAuthRealName(), false);
        setVerifiedText(textIdentityNum, ValidationUtils.maskIdCard(userInfoModel.getIdentityCard()), auth.isAuthRealName(), false);

        if (auth.isAuthRealName()) {
            imgRealNameRight.setVisibility(View.INVISIBLE);
            imgIdentityRight.setVisibility(View.INVISIBLE);
        } else {
            imgRealNameRight.setVisibility(View.VISIBLE);
            imgIdentityRight.setVisibility(View.VISIBLE);
        }

        // The phone is passed with isPhone true, so its row always ends in a colored verified or
        // unverified label.
        setVerifiedText(textMobilePhone, userInfoModel.getPhone(), auth.isAuthPhone(), true);

        if (auth.isAuthPhone()) {
            imgMobilePhoneRight.setVisibility(View.INVISIBLE);
        } else {
            imgMobilePhoneRight.setVisibility(View.VISIBLE);
        }

        setTextOrHint(textEmail, userInfoModel.getEmail());
        setTextOrHint(textPostalNum, userInfoModel.getPostalCode());
        setTextOrHint(textLocalePhone, userInfoModel.getTelephone());

        StringBuilder sb = new StringBuilder("");

        if (userInfoModel.getLocation() != null && !userInfoModel.getLocation().isEmpty()) {
            sb.append(userInfoModel.getLocation().getLocaitonInfoStr());
        }

        if (!TextUtils.isEmpty(userInfoModel.getDetailAddress())) {
            sb.append(userInfoModel.getDetailAddress());
        }

        // The location row shows the model's location string, or the hint when there is no
        // location or the string is empty.
        setTextOrHint(textLocation, userInfoModel.getLocation() != null
                ? userInfoModel.getLocation().getLocaitonInfoStr() : null);
        setTextOrHint(textAddress, userInfoModel.getDetailAddress());
        setTextOrHint(textFamily, userInfoModel.getFamilySize());
        setTextOrHint(textHobby, userInfoModel.getHobbies());
        setTextOrHint(textSelfIntroduce, userInfoModel.getSelfIntroduction());
        setTextOrHint(textMark, userInfoModel.getRemark());
        setTextOrHint(textInvitationCode, userInfoModel.getInvite());

        // Arrow shown only while no code is set, matching the invitation-code guard in onClick.
        if (TextUtils.isEmpty(userInfoModel.getInvite())) {
            imgInvitatinCodeRight.setVisibility(View.VISIBLE);
        } else {
            imgInvitatinCodeRight.setVisibility(View.INVISIBLE);
        }
    }

    private void showAvatarPicker() {
        showImageSelector(imgBack);
    }

    // Only dismisses the modify popup once it has been shown longer than the delay
    private void dismissModifyPopupDelayed() {
        if (modifyPopup == null || !modifyPopup.isShowing()) return;

        // Skips when showModifyPopup has never stamped a show time.
        if (lastPopupShowTime == 0) return;

        // With the popup shown at time t, a keyboard hide at t+400 ms keeps it open, while one at
        // t+1500 ms closes it.
        long showTime = System.currentTimeMillis() - lastPopupShowTime;
        if (showTime > modifyDismissDelay) {
            modifyPopup.dismiss();
        }
    }

    /**
     * Reads the displayed birthday, so a non-empty text shorter than ten characters, or with
     * non-digits at the parsed positions, throws instead of opening the picker.
     */
    private void showBirthdayPicker() {
        String birthday = textBirthday.getText().toString();
        if (TextUtils.isEmpty(birthday)) {
            return;
        }

        int year = Integer.valueOf(birthday.substring(0, 4));
        int month = Integer.valueOf(birthday.substring(5, 7));
        int day = Integer.valueOf(birthday.substring(8, 10));

        // A new picker each time, initialised to the parsed year, month and day.
        birthdayPicker = new TimerPicker(this, year, month, day);
        birthdayPicker.setOnDateSelectedListener(new TimerPicker.OnDateSelectedListener() {
            // The numeric callback is left empty; only the string form of the selection is used.
            @Override
            public void onDateSelected(int year, int month, int day, String selected) {
            }

            @Override
            public void onDateSelected(String selected) {
                // Staged for the row; the row changes only when submitField(2, ...) succeeds.
                inputBirthday = selected;

                // The server receives DateUtils.parseDateToSeconds of the selection, while the row
                // will show the selected string as is.
                String value = DateUtils.parseDateToSeconds(selected);
                submitField(2, value);

                // Closed right away, without waiting for the request to finish.
                dismissBirthdayPicker();
            }
        });

        birthdayPicker.show(this);
    }

    private void dismissBirthdayPicker() {
        if (birthdayPicker != null && birthdayPicker.isShowing()) {
            birthdayPicker.hide();
        }
    }

    /**
     * The popup and its three check images are built once; later calls only refresh the check
     * marks and show it again. Each option closes the popup, does nothing if that gender is
     * already current, and otherwise updates genderValue before submitting type 1, whose success
     * branch reads genderValue for the row label.
     */
    private void showGenderPopup() {
        if (genderPopup == null) {
            View layout = getLayoutInflater().inflate(R.layout.pop_select_gender, null);
            imgSecrecy = (ImageView) layout.findViewById(R.id.img_secrecy);
            imgMale = (ImageView) layout.findViewById(R.id.img_male);
            imgFemale = (ImageView) layout.findViewById(R.id.img_female);

            layout.findViewById(R.id.rl_secrecy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissGenderPopup();
                    if (genderValue == genderSecrecyValue) return;

                    genderValue = genderSecrecyValue;
                    submitField(1, String.valueOf(genderValue));
                }
            });

            layout.findViewById(R.id.rl_male).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissGenderPopup();
                    if (genderValue == genderMaleValue) return;

                    genderValue = genderMaleValue;
                    submitField(1, String.valueOf(genderValue));
                }
            });

            layout.findViewById(R.id.rl_female).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissGenderPopup();
                    if (genderValue == genderFemaleValue) return;

                    genderValue = genderFemaleValue;
                    submitField(1, String.valueOf(genderValue));
                }
            });

            genderPopup = new SelectPopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            genderPopup.setBackgroundDrawable(new ColorDrawable());
            genderPopup.setFocusable(true);
            genderPopup.setAnimationStyle(R.style.Pop_Style);
        }

        // Refreshed on every show because a reload may have changed genderValue since the popup
        // was last open.
        updateGenderCheckState();

        // imgBack only supplies the window to attach to; BOTTOM with zero offsets places the popup
        // at the bottom edge.
        genderPopup.showAtLocation(imgBack, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Needs the check images from the first run of showGenderPopup. Exactly one mark is visible
     * afterwards; any code other than 1 and 2, including 0, shows the secrecy mark.
     */
    private void updateGenderCheckState() {
        imgSecrecy.setVisibility(View.GONE);
        imgMale.setVisibility(View.GONE);
        imgFemale.setVisibility(View.GONE);

        switch (genderValue) {
            case genderMaleValue:
                imgMale.setVisibility(View.VISIBLE);
                break;
            case genderFemaleValue:
                imgFemale.setVisibility(View.VISIBLE);
                break;
            default:
                imgSecrecy.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Does nothing before the popup is built or while it is hidden, so onPause can call it
     * unconditionally.
     */
    private void dismissGenderPopup() {
        if (genderPopup != null && genderPopup.isShowing()) {
            genderPopup.dismiss();
        }
    }

    /**
     * Sends one field update and, only on success, reflects it on screen by type: 0 avatar, 1
     * gender, 2 birthday, 3 to 10 the staged text fields, 11 to 13 a full reload, 14 invitation
     * code. On failure this method changes no row; the request goes to errorAction instead.
     */
    private void submitField(final int type, final String value) {
        ApiRequests.getData(UserInfoUpdateParams.buildUpdateFieldParams(type, value)).compose(bindToLifecycle())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object result) {
                        switch (type) {
                            case 0: {
                                // Updates the cached profile in preferences rather than the
                                // userInfoModel field, so anything reading the cache sees the new
                                // avatar.
                                UserInfoModel userInfoModel = AppPreferences.getInstance().getUserInfo();
                                // The server was sent getImageUrl in onImagesSelected; the cache
                                // and the image view use getShowUrl instead.
                                userInfoModel.setUserAvatar(avatarModel.getShowUrl());

                                AppPreferences.getInstance().saveUserInfo(userInfoModel);

                                // AvatarChangedEvent is posted on the bus so other subscribers can refresh the
                                // avatar.
                                BusProvider.getBus().post(new AvatarChangedEvent());
                                ImageLoader.loadAvatar(UserInfoActivity.this, imgAvatar, avatarModel.getShowUrl());
                                break;
                            }
                            case 1:
                                textGender.setText(genderNames.get(genderValue));
                                break;
                            case 2:
                                textBirthday.setText(inputBirthday);
                                break;
                            case 3:
                                textEmail.setText(inputEmail);
                                break;
                            case 4:
                                textPostalNum.setText(inputPostalNum);
                                break;
                            case 5:
                                textLocalePhone.setText(inputLocalePhone);
                                break;
                            case 6:
                                textAddress.setText(inputAddress);
                                break;
                            case 7:
                                textFamily.setText(inputFamily);
                                break;
                            case 8:
                                textHobby.setText(inputHobby);
                                break;
                            case 9:
                                textSelfIntroduce.setText(inputSelfIntroduce);
                                break;
                            case 10:
                                textMark.setText(inputMark);
                                break;
                            case 11:
                            case 12:
                            case 13:
                                // Reloaded rather than set directly, so showUserInfo recomputes
                                // masking, labels and arrow visibility from the server's answer.
                                loadUserInfo();
                                break;
                            case 14:
                                // Updating the in-memory model makes the invite guard in onClick
                                // block further edits.
                                userInfoModel.setInvite(value);
                                textInvitationCode.setText(userInfoModel.getInvite());
                                imgInvitatinCodeRight.setVisibility(View.INVISIBLE);
                                break;
                        }

                    }
                }, errorAction);
    }

    /**
     * Starts the screen with no extras; everything it shows comes from the cache and the server.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    /**
     * Registers on the bus first so AddressEvent posts reach updateAddress. Offline with no cache,
     * userInfoModel stays null and onClick ignores every row.
     */
    @Override
    protected void initData() {
        BusProvider.getBus().register(this);

        textTitle.setText(getString(R.string.activity_user_info_title));

        userInfoModel = AppPreferences.getInstance().getUserInfo();
        if (userInfoModel != null) {//加载缓存信息
            showUserInfo();
        }
        if (NetworkUtils.isNetworkAvailable()) {//重新获取网络数据 然后去显示
            loadUserInfo();
        }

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
     * An empty or null value sets only the hint and leaves any existing text in place.
     */
    private void setTextOrHint(TextView textView, String value) {
        if (TextUtils.isEmpty(value)) {
            textView.setHint(getString(R.string.activity_user_info_no_anything));
        } else {
            textView.setText(value);
        }
    }

    /**
     * Three cases: an empty value gives just the no-verification label, an unverified one gives
     * value, space, no-verification label, and a verified one gives value, space, verified label.
     * For phone rows and the empty case the theme color covers exactly the last three characters
     * whatever the label length, e.g. a 14-character text colors indices 11 to 13. Other rows with
     * a value show the bare value.
     */
    private void setVerifiedText(TextView textView, String value, boolean verified, boolean isPhone) {
        String text;
        if (TextUtils.isEmpty(value)) {
            text = getString(R.string.activity_user_info_no_verification);
            // Forcing the colored path means an empty real-name or identity row shows the colored
            // label instead of staying blank.
            isPhone = true;
        } else if (!verified) {
            text = value + " " + getString(R.string.activity_user_info_no_verification);
        } else {
            text = value + " " + getString(R.string.activity_user_info_verfication);
        }

        if (isPhone) {
            // Colors the trailing verification label
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.setSpan(new ForegroundColorSpan(themeColor), text.length() - 3, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        } else {
            if (!TextUtils.isEmpty(value)) {
                textView.setText(value);
            }
        }
    }

    /**
     * Empty means code 0; otherwise the string must be an integer, or Integer.valueOf throws
     * NumberFormatException. For "2" genderValue becomes 2 and the row shows the female name; an
     * unknown code such as 7 leaves the row with empty text.
     */
    private void setGender(String genderStr) {
        if (TextUtils.isEmpty(genderStr)) {
            genderValue = 0;
        } else {
            genderValue = Integer.valueOf(genderStr);
        }
        textGender.setText(genderNames.get(genderValue));
    }

    /**
     * Empty input is ignored, though the caller still closes the popup. Codes 3 to 10 stage the
     * value for submitField's success branch; 11 to 14 have no staging slot and are submitted
     * directly.
     */
    private void applyField(String field, int modifyType) {
        if (TextUtils.isEmpty(field)) return;

        switch (modifyType) {
            case 3:
                inputEmail = field;
                break;
            case 4:
                inputPostalNum = field;
                break;
            case 5:
                inputLocalePhone = field;
                break;
            case 6:
                inputAddress = field;
                break;
            case 7:
                inputFamily = field;
                break;
            case 8:
                inputHobby = field;
                break;
            case 9:
                inputSelfIntroduce = field;
                // This row is written right away, before the server answers.
                textSelfIntroduce.setText(inputSelfIntroduce);
                break;
            case 10:
                inputMark = field;
                break;
        }

        submitField(modifyType, field);
    }

    /**
     * Built once; later calls only retitle, refill and reshow it. The commit handler checks, in
     * order, the email format for type 3, that a type is set and that the network is available,
     * then hands the text to applyField and closes. modifyType is read at commit time, so it
     * belongs to whichever row opened the popup last.
     */
    private void showModifyPopup(String name, String text) {
        if (modifyPopup == null) {
            View layout = LayoutInflater.from(this).inflate(R.layout.pop_userinfo_modify, null);
            modifyPopupTitle = (TextView) layout.findViewById(R.id.text_pop_title);
            modifyEditText = (EditText) layout.findViewById(R.id.edit_pop_content);
            TextView commitText = (TextView) layout.findViewById(R.id.text_pop_commit);
            TextView cancelText = (TextView) layout.findViewById(R.id.text_pop_cancel);

            commitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (modifyType == 3 && !ValidationUtils.isValidEmail(modifyEditText.getText().toString())) {
                        ToastUtils.show(UserInfoActivity.this, getString(R.string.activity_user_info_error_email));
                        return;
                    }
                    if (modifyType == -1) return;

                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtils.show(UserInfoActivity.this, getString(R.string.not_network));
                        return;
                    }
                    applyField(modifyEditText.getText().toString(), modifyType);
                    modifyPopup.dismiss();
                }
            });

            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modifyPopup.dismiss();
                }
            });

            modifyPopup = new SelectPopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            modifyPopup.setBackgroundDrawable(new ColorDrawable());
            modifyPopup.setFocusable(true);
            modifyPopup.setAnimationStyle(R.style.Pop_Style);
            modifyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        String modifyText = getString(R.string.activity_user_info_please_input) + name;
        modifyPopupTitle.setText(modifyText);
        // Cleared first so a row with no value does not inherit the previous row's text.
        modifyEditText.setText("");
        if (!TextUtils.isEmpty(text)) {
            modifyEditText.setText(text);
            // Puts the caret at the end of the prefilled text.
            modifyEditText.setSelection(text.length());
        }

        // Keyboard by field: 3 email, 5 phone, 4 and 7 digits only, every other type plain text.
        if (modifyType == 3) {
            modifyEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (modifyType == 5) {
            modifyEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (modifyType == 7 || modifyType == 4) {
            modifyEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            modifyEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        modifyPopup.showAtLocation(imgBack, Gravity.BOTTOM, 0, 0);
        // Stamp read by dismissModifyPopupDelayed to ignore keyboard hides in the first second.
        lastPopupShowTime = System.currentTimeMillis();

        // After 500 ms the field takes focus and the keyboard is toggled; toggleSoftInput flips
        // its state, so it opens only if it is hidden at that moment.
        modifyEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                modifyEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) modifyEditText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
    }

    /**
     * Fetches the profile from the server, caches it, and redraws every row through showUserInfo.
     */
    private void loadUserInfo() {
        // Here only the success callback pairs showLoading with dismissLoading.
        showLoading();
        ApiRequests.getData(UserInfoParams.buildUserInfoParams(), UserInfoModel.class).compose(bindToLifecycle())
                .subscribe(new Action1<UserInfoModel>() {
                    @Override
                    public void call(UserInfoModel result) {
                        dismissLoading();

                        // A null result keeps the cached model.
                        if (result != null) {
                            UserInfoActivity.this.userInfoModel = result;
                        }

                        // If both the server result and the cache are null, nothing is saved or
                        // drawn.
                        if (userInfoModel != null) {
                            // The server copy overwrites the cached profile, so the next launch
                            // starts from it.
                            AppPreferences.getInstance().saveUserInfo(UserInfoActivity.this.userInfoModel);
                            showUserInfo();
                        }
                    }
                }, errorAction);
    }

    /**
     * Otto calls this for every AddressEvent posted while the activity is registered, including
     * the one it posts itself after a location update.
     */
    @Subscribe
    public void updateAddress(AddressEvent event) {
        textLocation.setText(event.getText());
    }

    /**
     * Each picked path becomes a multipart part named by its index, e.g. two photos give files[0]
     * and files[1], but only the first uploaded entry becomes the avatar. An empty result list
     * makes get(0) throw. The server's image URL is then submitted as type 0.
     */
    @Override
    protected void onImagesSelected(List<String> photos) {
        List<MultipartBody.Part> fileList = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            File file = new File(photos.get(i));
            // Each file is sent whole as the body of its own part.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("files[" + i + "]", file.getName(), requestBody);
            fileList.add(part);
        }

        ApiRequests.uploadFile(fileList).compose(bindToLifecycle()).subscribe(new Action1<UploadFileMode>() {
            @Override
            public void call(UploadFileMode result) {
                List<UploadFileMode.ListBean> uploadFile = result.getList();
                avatarModel = uploadFile.get(0);
                submitField(0, avatarModel.getImageUrl());

            }
        }, errorAction);
    }

    /**
     * A hidden keyboard closes the edit popup only after it has been up for more than a second.
     */
    @Override
    protected void onKeyboardHidden() {
        dismissModifyPopupDelayed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from phone verification reloads the profile whatever the resultCode, but only
        // while online.
        if (requestCode == outLinkRequestCode && NetworkUtils.isNetworkAvailable()) {
            loadUserInfo();
        }
        // A successful return is expected to carry a Location extra under "location". It is sent
        // to the server, and on success the AddressEvent carries its display string to
        // updateAddress, which writes textLocation.
        if (requestCode == 786 && resultCode == RESULT_OK) {
            final Location location = (Location) data.getExtras().getSerializable("location");
            showLoading();
            ApiRequests.getData(UserInfoUpdateParams.buildUpdateLocationParams(location))
                    .compose(bindToLifecycle()).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    dismissLoading();
                    BusProvider.getBus().post(new AddressEvent(location
                            .getLocaitonInfoStr()));
                }
            }, errorAction);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        BusProvider.getBus().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An edit popup opened less than a second ago stays up; the gender popup and birthday
        // picker close whenever they are showing.
        dismissModifyPopupDelayed();
        dismissGenderPopup();
        dismissBirthdayPicker();
    }
}
