/*
 * Base for the app's screens. onCreate applies the status bar style, inflates the subclass layout,
 * binds views, registers the activity with App, then calls initData and initListeners in that
 * order. A global layout listener on the content view infers whether the soft keyboard is showing
 * and calls the onKeyboardShown or onKeyboardHidden hooks. Helpers cover the loading dialog,
 * stub-inflated retry and blank views, opening links, APK downloads through the system download
 * provider, a shared Rx error handler and a dimming popup window. Share SDK results and analytics
 * pause and resume are forwarded from the lifecycle callbacks.
 */
package com.welrora.farmingcloud.ui.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.welrora.farmingcloud.App;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.exception.ApiException;
import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.ui.activity.LoginActivity;
import com.welrora.farmingcloud.ui.activity.OutLinkActivity;
import com.welrora.farmingcloud.ui.dialog.LoadingDialog;
import com.welrora.farmingcloud.util.ApkInstaller;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.Logger;
import com.welrora.farmingcloud.util.NetworkUtils;
import com.welrora.farmingcloud.util.ToastUtils;

import java.util.List;

public abstract class BaseActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The android.R.id.content frame; the layout listener is attached to it in onCreate and
     * removed in onDestroy.
     */
    private View contentView;
    private LoadingDialog loadingDialog;
    /**
     * Starts true and turns false for good once isKeyboardShown measures a negative gap; after
     * that, the raw height comparison in onGlobalLayout decides.
     */
    private boolean useWindowFrame = true;
    private RelativeLayout retryView;
    private View errorView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share SDK receive the results of screens it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.zendanor.a.StatusBarUtils.setStatusBar(this, getStatusBarColor(), isTranslucent());
        super.onCreate(savedInstanceState);
        // Must come before findViewById and ButterKnife.bind, which look up views in the inflated
        // layout; as a result, initData and initListeners see bound views.
        setContentView(getLayoutId());
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        ButterKnife.bind(this);
        App.getInstance().addActivity(this);
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (contentView != null) {
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        if (contentView != null) {
            int heightDiff = contentView.getRootView().getHeight() - contentView.getHeight();
            // Example with the height test: a root of 1920 px and content of 1500 px give 420,
            // which is above 300, so the keyboard counts as shown. The 300 is raw pixels, not
            // scaled by density.
            if (useWindowFrame ? isKeyboardShown(contentView) : !(heightDiff <= 300)) {
                onKeyboardShown();
            } else {
                // Hidden is reported 50 ms late while shown is reported at once. Every layout pass
                // without a keyboard posts another call, so onKeyboardHidden can run many times in
                // a row.
                contentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onKeyboardHidden();
                    }
                }, 50);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        dismissLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Only this overload registers the current activity with App again; the other start
        // methods just pass through.
        App.getInstance().addActivity(this);
    }

    @Override
    public void startActivity(Intent intent, Bundle bundle) {
        super.startActivity(intent, bundle);
    }

    @Override
    public void startActivityForResult(Intent intent, int req) {
        super.startActivityForResult(intent, req);
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initListeners();

    protected boolean isTranslucent() {
        return true;
    }

    protected int getStatusBarColor() {
        return -1;
    }


    private boolean isKeyboardShown(View rootView) {
        // The threshold is 100 dp scaled by density: with density 3, the keyboard counts as shown
        // when the view bottom lies more than 300 px below the visible frame bottom.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        // A negative gap still returns false for this call but moves all later calls to the height
        // comparison.
        if (heightDiff < 0) {
            useWindowFrame = false;
        }
        return heightDiff > softKeyboardHeight * dm.density;
    }


    protected void onKeyboardShown() {
    }

    protected void onKeyboardHidden() {
    }

    public boolean isLoggedIn() {
        UserInfoModel userInfo = AppPreferences.getInstance().getUserInfo();

        return !(userInfo == null || TextUtils.isEmpty(userInfo.getUserid()));
    }

    private boolean canHandleIntent(Intent intent) {
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return infos.size() > 0;
    }

    private boolean isDownloadEnabled() {
        int state;
        boolean enabled = false;
        try {
            // An unknown package makes this throw IllegalArgumentException, which the catch turns
            // into false. Any state other than the three disabled ones, including the default
            // state, counts as enabled.
            state = getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            enabled = state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return enabled;
    }

    private void openDownloadSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
        // Checked first because startActivity throws ActivityNotFoundException when no activity
        // handles the intent.
        if (canHandleIntent(intent)) {
            startActivity(intent);
        }
    }

    public void openLink(String type, String link) {
        if (!TextUtils.isEmpty(link) && link.startsWith("http")) {
            // Only links beginning with "http", which includes https, are opened. Type "8" needs
            // login: when logged out, the login screen opens and the link is dropped. Types "1"
            // and "7" open with a top bar, and every other type opens without one.
            if ("8".equals(type) && !isLoggedIn()) {
                LoginActivity.start(this);
            } else if ("1".equals(type) || "7".equals(type)) {
                OutLinkActivity.startWithTopBar(this, link, true);
            } else {
                OutLinkActivity.start(this, link);
            }
        }
    }

    public void openBrowser(String url) {
        if (url.startsWith("http")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * Opens the update page of a download that is still running, as openBrowser does.
     */
    public void showMessage(String url) {
        openBrowser(url);
    }

    public final void showLoading() {
        showLoading(null);
    }

    public final void showLoading(String msg) {
        // The dialog is created on first use and reused afterwards; a null or empty msg shows the
        // default loading text.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.showLoading(this);
        } else {
            loadingDialog.show();
        }

        if (!TextUtils.isEmpty(msg)) {
            loadingDialog.setMessage(msg);
        } else {
            loadingDialog.setMessage(getString(R.string.loading));
        }
    }

    public final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected final void showRetryView() {
        if (retryView == null) {
            // A ViewStub inflates only once, so the result is cached in retryView and later calls
            // just make it visible; the layout must contain viewStub_retry.
            View inflatedView = ((ViewStub) contentView.findViewById(R.id.viewStub_retry)).inflate();
            retryView = (RelativeLayout) inflatedView;
            ImageView img_viewStub_retry_refresh = (ImageView) inflatedView.findViewById(R.id.img_viewStub_retry_refresh);
            img_viewStub_retry_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping refresh hides the retry view and calls the reloadWebView hook, which
                    // does nothing unless a subclass overrides it.
                    retryView.setVisibility(View.GONE);
                    reloadWebView();
                }
            });
        }
        retryView.setVisibility(View.VISIBLE);
    }

    protected void reloadWebView() {
    }

    protected void showBlankView() {
        // The stub is gone once inflated, so later calls show the same view again.
        if (errorView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.viewStub_blank);
            errorView = viewStub.inflate();
        }
        errorView.setVisibility(View.VISIBLE);
    }

    public void setBackgroundAlpha(int item) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0 sets the window to 70% alpha and any other value restores full alpha; the dim-behind
        // flag is added either way.
        if (item == 0) {
            lp.alpha = 0.7f;
        } else {
            lp.alpha = 1.0f;
        }
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Shared error callback for Rx subscriptions. It closes the loading dialog and shows an
     * ApiException's own message; for other errors it picks the no-network or network-failure text
     * by checking connectivity, then logs the message.
     */
    protected final rx.functions.Action1<Throwable>
 errorAction = new rx.functions.Action1<Throwable>
() {
        @Override
        public void call(Throwable throwable) {
            onError(throwable);
        }

        public void onError(Throwable e) {
            dismissLoading();
            if (e instanceof ApiException) {
                ToastUtils.show(BaseActivity.this, e.getMessage());
            } else {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.show(BaseActivity.this, getString(R.string.not_network));
                } else {
                    ToastUtils.show(BaseActivity.this, getString(R.string.network_failure));
                }
            }
            Logger.logDebug("BaseActivity", e.getMessage());
        }
    };

    protected void downloadApk(String apkUrl, String title) {
        if (TextUtils.isEmpty(apkUrl)) {
            return;
        }
        // When the system download provider is disabled, the user gets a toast and its settings
        // page instead of a download; an empty URL does nothing at all.
        if (!isDownloadEnabled()) {
            ToastUtils.show(this, getString(R.string.download_enable));
            openDownloadSettings();
        } else {
            ApkInstaller.install(this, apkUrl, getString(R.string.app_name), title);
        }
    }

    /**
     * An inner class so it can call setBackgroundAlpha on the enclosing activity: showAtLocation
     * dims the window and dismiss restores it. showAsDropDown is not overridden and leaves alpha
     * unchanged.
     */
    public class SelectPopupWindow extends PopupWindow {
        public SelectPopupWindow(View contentView, int width, int height, boolean focusable) {
            super(contentView, width, height, focusable);
        }

        @Override
        public void dismiss() {
            setBackgroundAlpha(1);
            super.dismiss();
        }

        @Override
        public void showAtLocation(View parent, int gravity, int x, int y) {
            setBackgroundAlpha(0);
            super.showAtLocation(parent, gravity, x, y);
        }
    }
}
