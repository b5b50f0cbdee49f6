/*
 * Runs a three-step registration flow in one activity, swapping a fragment into R.id.frameLayout
 * for each step. changeStep is called directly from initData and is also invoked through the Otto
 * bus whenever a RegisterStepEvent is posted. The token, userName, poster and platform extras from
 * startWithExtras are kept in fields and passed on to the step-two fragment. A non-empty token
 * skips step one. The header views are recoloured as later steps are reached.
 */
package com.welrora.farmingcloud.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.otto.Subscribe;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.event.RegisterStepEvent;
import com.welrora.farmingcloud.ui.base.BaseActivity;
import com.welrora.farmingcloud.ui.fragment.RegisterStepOneFragment;
import com.welrora.farmingcloud.ui.fragment.RegisterStepThreeFragment;
import com.welrora.farmingcloud.ui.fragment.RegisterStepTwoFragment;
import com.welrora.farmingcloud.util.BusProvider;

/**
 * 注册 activity
 */

public class RegisterActivity extends BaseActivity{

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_step_two)
    TextView textStepTwo;
    @BindView(R.id.ll_step_two)
    LinearLayout llStepTwo;
    @BindView(R.id.img_step_three)
    ImageView imgStepThree;
    @BindView(R.id.ll_step_three)
    LinearLayout llStepThree;
    /**
     * Null when the screen is launched through start(). These four fields are read only when
     * building the step-two fragment.
     */
    private String token;
    private String userName;
    private String poster;
    private String platform;

    private final String tag = getClass().getSimpleName();


    public static void start(Context context) {
        Intent starter = new Intent(context, RegisterActivity.class);
        context.startActivity(starter);
    }

    /**
     * These extra keys must match those read in initData. Phone and code are read only when the
     * token is non-empty.
     */
    public static void startWithExtras(Context context, String phone, String verifyCode, String token, String userName, String poster, String platform) {
        Intent starter = new Intent(context, RegisterActivity.class);
        starter.putExtra("key_phone", phone);
        starter.putExtra("key_code", verifyCode);
        starter.putExtra("token", token);
        starter.putExtra("userName", userName);
        starter.putExtra("poster", poster);
        starter.putExtra("platform", platform);
        context.startActivity(starter);
    }


    /**
     * 切换注册步骤
     */
    @Subscribe
    public void changeStep(RegisterStepEvent event) {
        // Only steps 1 to 3 add a fragment. Any other step commits an empty transaction and leaves
        // the screen as it is.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        switch (event.getStep()) {
            case 1:
                textTitle.setText(getString(R.string.register));
                transaction.replace(R.id.frameLayout, new RegisterStepOneFragment());
                break;
            case 2:
                // Steps two and three animate the swap. Step one, used on entry, replaces the
                // fragment without animation.
                transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit);
                textTitle.setText(getString(R.string.password_setting));
                textStepTwo.setTextColor(getResources().getColor(R.color.red));
                llStepTwo.setBackgroundResource(R.drawable.bg_circle_register_red);

                // Phone and code come from the event, while the token and profile fields come from
                // this activity's launch intent.
                transaction.replace(R.id.frameLayout, RegisterStepTwoFragment.newInstance(event.getPhone(), event.getCode(), token, userName, poster, platform));
                break;

            case 3:
                transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit);
                textTitle.setText(getString(R.string.password_setting));
                llStepThree.setBackgroundResource(R.drawable.bg_circle_register_red);
                imgStepThree.setImageResource(R.drawable.ic_hook_red);

                transaction.replace(R.id.frameLayout, new RegisterStepThreeFragment());
                break;

            default:
                break;
        }

        // The commit is scheduled rather than run at once, so the new fragment appears after this
        // method returns.
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        // Registering lets posted RegisterStepEvents reach changeStep; onDestroy undoes it.
        BusProvider.getBus().register(this);

        Intent intent = getIntent();

        token = intent.getStringExtra("token");
        userName = intent.getStringExtra("userName");
        poster = intent.getStringExtra("poster");
        platform = intent.getStringExtra("platform");

        //带 token 进入时直接跳到第二步
        if (!TextUtils.isEmpty(token)){
            String phone = intent.getStringExtra("key_phone");
            String code = intent.getStringExtra("key_code");
            changeStep(new RegisterStepEvent(2, phone, code));
        }else{
            // With no token, any phone and code extras are ignored and the flow starts at step
            // one.
            changeStep(new RegisterStepEvent(1));
        }
    }

    @Override
    protected void initListeners() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base class's onDestroy, balancing the registration made in
        // initData.
        BusProvider.getBus().unregister(this);
    }

}
