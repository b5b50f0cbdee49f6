/*
 * Drives the user's own profile page. initView pads the top bar below the status bar, registers
 * with the Otto bus, and prefetches the table of web-page links if none is cached. onResume and
 * the login event both reload user info from the server, which is saved to preferences and shown
 * in the header views. Taps either open native screens directly or open one of fourteen web pages
 * whose addresses come from the LinkModel; if that model has not loaded yet, the tap first fetches
 * it and then opens the page. Bus registration in initView is balanced by unregister in
 * onDestroyView.
 */
package com.welrora.farmingcloud.ui.fragment;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.event.AvatarChangedEvent;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.H5Params;
import com.welrora.farmingcloud.network.request.UserInfoParams;
import com.welrora.farmingcloud.ui.activity.ModifyPwdActivity;
import com.welrora.farmingcloud.ui.activity.OutLinkActivity;
import com.welrora.farmingcloud.ui.activity.SettingActivity;
import com.welrora.farmingcloud.ui.activity.UserInfoActivity;
import com.welrora.farmingcloud.model.LinkModel;
import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.ui.base.BaseFragment;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.DensityUtils;
import com.welrora.farmingcloud.util.ImageLoader;
import com.welrora.farmingcloud.util.BusProvider;
import com.welrora.farmingcloud.util.Logger;
import com.welrora.farmingcloud.util.NetworkUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

//"我的"页面fragment

public class MineFragment extends BaseFragment {

    @BindView(R.id.circle_user_avatar)
    CircleImageView circleUserAvatar;
    @BindView(R.id.text_user_name)
    TextView textUserName;
    @BindView(R.id.text_integral)
    TextView textIntegral;
   @BindView(R.id.ll_top)
    ViewGroup titleBar;
    @BindView(R.id.continues_sign_count)
    TextView textContinuesSignCount;
    @BindView(R.id.coupon_count)
    TextView textCouponCount;

    /**
     * Addresses of the web pages; null until loaded from preferences or the server, and onClick
     * uses that null to decide whether to fetch before navigating.
     */
    private LinkModel linkModel;
    private UserInfoModel userInfoModel;
    /**
     * Fully qualified class name, used as the tag for both the info and debug log lines below.
     */
    private final String logTag = getClass().getName();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // The status bar height is only added as top padding on API 19 and above, so on older
        // versions the top bar keeps its layout padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            titleBar.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        // This is paired with BusProvider.getBus().unregister(this) in onDestroyView(). Keep the two calls
        // together if either one moves.
        BusProvider.getBus().register(this);
        // A cached LinkModel from an earlier session means no network request is made here.
        linkModel = AppPreferences.getInstance().getLink();

        if (linkModel == null) {
            // -1 marks a prefetch with no page to open; loadLinkInfo checks for that value before
            // navigating.
            loadLinkInfo(-1);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Loads the avatar from the model's URL into the circular view and copies name, points, sign
     * and packet values into their text views; the model must be non-null, as both callers ensure.
     */
    public void showUserInfo(UserInfoModel userInfoModel, boolean isFromLogin) {
        this.userInfoModel = userInfoModel;
        ImageLoader.loadAvatar(activity, circleUserAvatar, userInfoModel.getUserAvatar());
        textUserName.setText(userInfoModel.getUsername());
        textIntegral.setText(userInfoModel.getPoints());
        textContinuesSignCount.setText(userInfoModel.getSign());
        textCouponCount.setText(userInfoModel.getPacket());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onResume() {
        // After super.onResume() runs, user info is reloaded from the server each time.
        super.onResume();
        // Runs on every return to the page, so edits made on the profile or settings screens show
        // up without an explicit refresh call.
        loadUserInfo();
    }

    /**
     * Otto delivers any UserInfoModel posted while this fragment is registered; the payload is
     * ignored and the data is fetched again from the server.
     */
    @Subscribe
    public void loginSuccess(UserInfoModel userInfoModel) {
        loadUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView(), so bus events can still arrive during the base class's
        // teardown.
        BusProvider.getBus().unregister(this);
    }

    /**
     * Eighteen ids are bound; four are handled natively and the other fourteen go through the
     * default branch to a web page.
     */
    @OnClick({R.id.circle_user_avatar, R.id.text_integral, R.id.rl_edit_user_info,
            R.id.img_setting, R.id.rl_modify_pwd, R.id.ll_publish, R.id.ll_order,
            R.id.ll_prize, R.id.points, R.id.rl_verify, R.id.rl_invite, R.id.rl_feed_back,
            R.id.rl_help, R.id.rl_merchant, R.id.sign, R.id.rl_plant, R.id.ll_follow, R.id.ll_bonus})
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.rl_modify_pwd://修改密码
                ModifyPwdActivity.start(getContext());
                break;
            // Tapping the avatar and tapping the edit row open the same profile screen.
            case R.id.circle_user_avatar://进入个人页面
            case R.id.rl_edit_user_info:
                UserInfoActivity.start(getContext());
                break;
            case R.id.img_setting://系统设置
                SettingActivity.start(getContext());
                break;
            // Every remaining id has a matching case in openLinkPage. Example: tapping ll_order
            // with links cached goes straight to openLinkPage and opens getMyOrder().
            default:
                if (linkModel != null) {
                    openLinkPage(viewId);
                } else {
                    // The tapped id is passed along so the page opens once the fetch succeeds;
                    // with no links, ll_order triggers a fetch and then getMyOrder().
                    loadLinkInfo(viewId);
                }
        }
    }

    //加载用户信息
    private void loadUserInfo() {
        // Offline, nothing is requested and the views keep whatever they showed before.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        ApiRequests.getData(UserInfoParams.buildUserInfoParams(), UserInfoModel.class)
                .compose(bindToLifecycle())
                .subscribe(new Action1<UserInfoModel>() {
                    @Override
                    public void call(UserInfoModel model) {
                        // A null model is ignored, so neither the saved copy nor the views change.
                        if (model != null) {
                            // Saved before being shown so that updateAvatar, which reads from
                            // preferences, sees the new avatar address.
                            AppPreferences.getInstance().saveUserInfo(model);
                            showUserInfo(model, true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged; the page shows no error and the next onResume
                        // tries again.
                        Logger.logInfo(logTag, " error:" + throwable.getMessage());
                    }
                });
    }

    //加载H5地址对象
    private void loadLinkInfo(final int viewId) {
        // Shown before the request, unlike loadUserInfo, and hidden in both the success and error
        // callbacks.
        showLoading();
        ApiRequests.getData(H5Params.buildH5Params(), LinkModel.class)
                .compose(bindToLifecycle())
                .subscribe(new Action1<LinkModel>() {
                    @Override
                    public void call(LinkModel linkModel) {
                        hideLoading();
                        // An empty result keeps the cached model and opens nothing.
                        if (linkModel == null) {
                            return;
                        }
                        // The qualified name is needed because the callback parameter shadows the
                        // field of the same name.
                        MineFragment.this.linkModel = linkModel;
                        AppPreferences.getInstance().saveLink(MineFragment.this.linkModel);
                        // For a prefetch from initView (-1) the links are only stored; for a tap,
                        // the page the user asked for opens now.
                        if (viewId != -1) {
                            openLinkPage(viewId);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        // On failure linkModel stays null, the triggering tap is dropped, and the
                        // next tap of any web-page item fetches again.
                        Logger.logDebug(logTag, throwable.getMessage());
                    }
                });
    }

    //打开下一级页面
    private void openLinkPage(int viewId) {
        // Unknown ids match no case and do nothing; text_integral and points both open the same
        // points page.
        switch (viewId) {
            case R.id.sign://签到
                OutLinkActivity.start(activity, linkModel.getSign());
                break;
            case R.id.text_integral:
            case R.id.points://我的积分
                OutLinkActivity.start(activity, linkModel.getMyPoints());
                break;
            case R.id.ll_follow://我的关注
                OutLinkActivity.start(activity, linkModel.getMyFav());
                break;
            case R.id.rl_plant://我的农田
                OutLinkActivity.start(activity, linkModel.getMyPlant());
                break;
            case R.id.ll_bonus://我的优惠券
                OutLinkActivity.start(activity, linkModel.getMyBonus());
                break;
            case R.id.ll_publish://我的发布
                OutLinkActivity.start(activity, linkModel.getMyRelease());
                break;
            case R.id.ll_order://我的订单
                OutLinkActivity.start(activity, linkModel.getMyOrder());
                break;
            case R.id.rl_verify://实名认证
                OutLinkActivity.start(activity, linkModel.getMyVerify());
                break;
            case R.id.ll_prize://我的奖品
                OutLinkActivity.start(activity, linkModel.getAward());
                break;
            case R.id.rl_invite://我的推荐
                OutLinkActivity.start(activity, linkModel.getInvite());
                break;
            case R.id.rl_feed_back://意见反馈
                OutLinkActivity.start(activity, linkModel.getFeedback());
                break;
            case R.id.rl_merchant://我的商户
                OutLinkActivity.start(activity, linkModel.getMyMerchant());
                break;
            case R.id.rl_help://帮助中心
                OutLinkActivity.start(activity, linkModel.getHelp());
                break;
        }
    }

    /**
     * Reloads only the avatar, without a server round trip, when an AvatarChangedEvent is posted
     * on the bus.
     */
    @Subscribe
    public void updateAvatar(AvatarChangedEvent event) {
        // The address comes from the user info last saved to preferences, not from the event,
        // which carries nothing that is read here.
        ImageLoader.loadAvatar(activity, circleUserAvatar, AppPreferences.getInstance().getUserInfo().getUserAvatar());
    }
		
}
