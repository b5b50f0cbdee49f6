/*
 * Last page of registration: tapping the experience view posts a LoginSuccessEvent on the shared
 * bus, opens UserInfoActivity and finishes the host activity.
 */
package com.welrora.farmingcloud.ui.fragment;

import butterknife.OnClick;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.event.LoginSuccessEvent;
import com.welrora.farmingcloud.ui.activity.UserInfoActivity;
import com.welrora.farmingcloud.ui.base.BaseFragment;
import com.welrora.farmingcloud.util.BusProvider;

public class RegisterStepThreeFragment extends BaseFragment {

    private final String TAG = getClass().getName();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step_three;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.text_immediately_experience)
    public void immediatelyExperience() {
        // Order is post, start the next screen, then finish; start still uses the host activity
        // before finish closes it.
        BusProvider.getBus().post(new LoginSuccessEvent());
        UserInfoActivity.start(activity);
        activity.finish();
    }
}
