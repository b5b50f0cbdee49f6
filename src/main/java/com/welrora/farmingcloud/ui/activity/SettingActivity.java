/*
 * Settings screen that shows the version, cache size and a notification switch. One onClick
 * handles the back, clear cache, update check, about page and logout taps. Update info and the
 * about link are fetched once and kept in fields, so later taps reuse them, and initData runs a
 * quiet update check to show or hide the new-version marker. Clearing the cache and logging out
 * each ask for confirmation through a PromptDialog before acting.
 */
package com.welrora.farmingcloud.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.event.UnReadCountEvent;
import com.welrora.farmingcloud.event.ChangeTabEvent;
import com.welrora.farmingcloud.model.AppUpdateModel;
import com.welrora.farmingcloud.model.LinkModel;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.AppVersionParams;
import com.welrora.farmingcloud.network.request.H5Params;
import com.welrora.farmingcloud.ui.base.BaseActivity;
import com.welrora.farmingcloud.ui.dialog.PromptDialog;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.CacheUtils;
import com.welrora.farmingcloud.util.BusProvider;
import com.welrora.farmingcloud.util.NetworkUtils;
import com.welrora.farmingcloud.util.ToastUtils;
import com.welrora.farmingcloud.util.VersionUtils;

import org.zendanor.switchbutton.SwitchButton;

/**
 * 设置activity
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_current_version)
    TextView textCurrentVersion;
    @BindView(R.id.text_cache_size)
    TextView textCacheSize;
    @BindView(R.id.switchbutton)
    SwitchButton switchButton;
    @BindView(R.id.text_logout)
    TextView textLogout;
    @BindView(R.id.view_version_tag)
    View viewVersinoTag;
    private final String tag = getClass().getName();

    public static void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }


    /**
     * These five ids are bound to this method by the binder, and the view id selects the action.
     */
    @OnClick({R.id.img_back, R.id.rl_about_us, R.id.rl_update_version, R.id.rl_clear_cache,
            R.id.text_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            /**返回*/
            case R.id.img_back:
                finish();
                break;
            /**清除缓存*/
            case R.id.rl_clear_cache:
                final PromptDialog dialog = PromptDialog.showPrompt(this, getString(R.string.activity_set_tip),
                        getString(R.string.activity_set_clear_confirm));
                dialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The cache is cleared only on OK, and the size is read again afterwards
                        // so the text shows the new value.
                        CacheUtils.clearCache();
                        textCacheSize.setText(CacheUtils.getCacheSize());
                    }
                });
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            /**更新版本*/
            case R.id.rl_update_version:
                // Passing true means the user asked, so the outcome is shown as a dialog or a
                // toast.
                checkUpdate(true);
                break;
            /**关于*/
            case R.id.rl_about_us:
                openAboutPage();
                break;
            /**退出登录*/
            case R.id.text_logout:
                final PromptDialog logoutDialog = PromptDialog.showPrompt(this, getString(R.string.activity_set_tip),
                        getString(R.string.activity_set_logout_confirm));
                logoutDialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logoutDialog.dismiss();
                        // User data is cleared first, then ChangeTabEvent and UnReadCountEvent events
                        // holding 0 are posted before the screen closes.
                        AppPreferences.getInstance().clearUserData();
                        BusProvider.getBus().post(new ChangeTabEvent(0));
                        BusProvider.getBus().post(new UnReadCountEvent(0));
                        finish();
                    }
                });
                logoutDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logoutDialog.dismiss();
                    }
                });
                break;
        }
    }


    /**
     * 显示更新版本弹出框
     */
    private void showUpdateDialog(final AppUpdateModel.AndroidBean android) {
        // A blank server title falls back to check_version_now_update, and a blank info text falls
        // back to a prompt with the version number formatted into it.
        final PromptDialog dialog = PromptDialog.showPrompt(this,
                TextUtils.isEmpty(android.getUpdateTitle()) ? getString(R.string.check_version_now_update) : android.getUpdateTitle(),
                TextUtils.isEmpty(android.getUpdateinfo()) ? String.format(getString(R.string.check_version_not_now_update_prompt), android.getVersion()) : android.getUpdateinfo(),
                getString(R.string.check_version_now_update),
                getString(R.string.check_version_not_now_update));
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an apk url only the update page is opened. Otherwise both urls go to
                // downloadApk.
                if (TextUtils.isEmpty(android.getApkurl())) {
                    openBrowser(android.getUpdateurl());
                } else {
                    downloadApk(android.getApkurl(), android.getUpdateurl());
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Update info from the server, null until the first successful request. It is cached so
     * repeated checks skip the network.
     */
    private AppUpdateModel.AndroidBean androidUpdate;

    /**
     * With cached info this only refreshes the marker. Without a network it shows a toast even
     * when showToast is false. Otherwise it fetches the info, caches it and refreshes; errors go
     * to errorAction.
     */
    private void checkUpdate(final boolean showToast) {
        if (androidUpdate != null) {
            refreshVersionTag(showToast);
        } else if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(this, getString(R.string.not_network));
        } else {
            showLoading();
            ApiRequests.getData(AppVersionParams.getAppVersionParams(), AppUpdateModel.class).compose(bindToLifecycle()).subscribe(new rx.functions.Action1<AppUpdateModel>() {
                public void onResult(AppUpdateModel appVersionResult) {
                    dismissLoading();
                    // Stored before refreshVersionTag runs, because that method reads this field.
                    androidUpdate = appVersionResult.getAndroid();
                    refreshVersionTag(showToast);
                }

                @Override
                public void call(AppUpdateModel o) {
                    onResult(o);
                }
            }, errorAction);
        }
    }

    /**
     * A version code of 0 from VersionUtils is treated as no update. For example, installed 12
     * against server 13 shows the marker and, with showToast, the update dialog; installed 13
     * hides the marker and, with showToast, shows the latest-version toast.
     */
    private void refreshVersionTag(boolean showToast) {
        int code = VersionUtils.getVersionCode();
        if (code != 0 && code < androidUpdate.getVersionCode()) {
            viewVersinoTag.setVisibility(View.VISIBLE);
            if (showToast) {
                showUpdateDialog(androidUpdate);
            }
        } else {
            viewVersinoTag.setVisibility(View.GONE);
            if (showToast) {
                ToastUtils.show(this, getString(R.string.activity_set_latest_version));
            }
        }
    }

    /**
     * Loaded from preferences in initData; when it is null, the about tap fetches it.
     */
    private LinkModel linkModel;

    private void openAboutPage() {
        if (linkModel != null) {
            OutLinkActivity.start(this, linkModel.getAbout());
        } else {
            showLoading();
            ApiRequests.getData(H5Params.buildH5Params(), LinkModel.class).compose(bindToLifecycle()).subscribe(new rx.functions.Action1<LinkModel>() {
                public void onResult(LinkModel linkResult) {
                    // Saved to preferences so that a later initData starts with the link already
                    // loaded.
                    linkModel = linkResult;
                    AppPreferences.getInstance().saveLink(linkModel);
                    dismissLoading();
                    OutLinkActivity.start(SettingActivity.this, linkModel.getAbout());
                }

                @Override
                public void call(LinkModel o) {
                    onResult(o);
                }
            }, errorAction);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initData() {
        BusProvider.getBus().register(this);


        textTitle.setText(getString(R.string.activity_set_title));
        // A cached link lets the about page open without a request.
        linkModel = AppPreferences.getInstance().getLink();
        switchButton.setChecked(AppPreferences.getInstance().isNotificationEnabled());
        textCacheSize.setText(CacheUtils.getCacheSize());
        textCurrentVersion.setText(VersionUtils.getVersionInfo());

        // Passing false keeps this start-up check from showing its outcome; only the no-network
        // toast can still appear.
        checkUpdate(false);

    }

    @Override
    protected void initListeners() {
        switchButton.setOnSwitchChangeListener(new SwitchButton.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean value) {
                // Each switch change is saved right away.
                AppPreferences.getInstance().setNotificationEnabled(value);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }
}
