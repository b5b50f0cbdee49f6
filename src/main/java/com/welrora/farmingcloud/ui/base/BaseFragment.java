/*
 * Base for fragments that inflate a layout by id, bind its views with ButterKnife, then run
 * initView and initData from onCreateView. The host activity is kept as a BaseActivity, and
 * loading indicators, messages and error toasts go through it. errorAction is an Rx error handler
 * that can be passed straight to subscribe calls. showRetryView inflates a retry layout from a
 * ViewStub on first use. That layout is reset together with the ButterKnife binding in
 * onDestroyView.
 */
package com.welrora.farmingcloud.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.exception.ApiException;
import com.welrora.farmingcloud.util.Logger;
import com.welrora.farmingcloud.util.NetworkUtils;
import com.welrora.farmingcloud.util.ToastUtils;

/**
 * 类描述：页面的绘制和数据的加载分别在initView与initData方法执行
 */

public abstract class BaseFragment extends com.trello.rxlifecycle.components.support.RxFragment {
    /**
     * Assigned on every call to onCreateView; errorAction and the loading and message helpers all go
     * through it, so they need onCreateView to have run first.
     */
    protected BaseActivity activity;

    /**
     * 数据加载失败后显示重试的布局
     */
    private RelativeLayout retryLayout;

    private View rootView; // 缓存Fragment view

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 点击重试时调用
     */
    protected void onRetry() {
    }

    /**
     * Hides loading first, then shows one toast: the exception's own message for an ApiException,
     * otherwise not_network when the device is offline, otherwise network_failure. For example, a
     * timeout while online gets network_failure. The message is logged in every case.
     */
    protected final rx.functions.Action1<Throwable> errorAction = new rx.functions.Action1<Throwable>() {

        @Override
        public void call(Throwable e) {
            hideLoading();

            if (e instanceof ApiException) {
                ToastUtils.show(activity, e.getMessage());
            } else if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.show(activity, activity.getString(R.string.not_network));
            } else {
                ToastUtils.show(activity, activity.getString(R.string.network_failure));
            }

            Logger.logDebug("BaseActivity", e.getMessage());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the framework attaches the returned view to the container
        // itself.
        rootView = LayoutInflater.from(container.getContext()).inflate(getLayoutId(), null);
        // Binding comes before initView and initData, so both can use the bound view fields.
        unbinder = ButterKnife.bind(this, rootView);

        // This cast fails unless getActivity() returns a BaseActivity.
        activity = (BaseActivity) getActivity();

        // 初始化视图
        initView();

        // 加载数据
        initData();

        // rootView is kept in a field because showRetryView looks up the ViewStub in it later.
        return rootView;
    }

    protected void showMessage(String title, String message) {
        // Shares the host activity's message display, so it needs onCreateView to have run.
        activity.openLink(title, message);
    }

    protected boolean isLoading() {
        return activity.isLoggedIn();
    }

    protected final void showLoading() {
        activity.showLoading();
    }

    protected final void hideLoading() {
        activity.dismissLoading();
    }

    /**
     * 页面容器内容加载失败展示重试的页面
     */
    protected final void showRetryView() {
        // A ViewStub can be inflated only once, so the layout is inflated only while retryLayout
        // is null and reused after that.
        if (retryLayout == null) {
            ViewStub viewStub = rootView.findViewById(R.id.viewStub_retry);
            retryLayout = (RelativeLayout) viewStub.inflate();
            ImageView imgRefresh = retryLayout.findViewById(R.id.img_viewStub_retry_refresh);
            imgRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hidden before onRetry runs, so onRetry may call showRetryView again if
                    // loading fails once more.
                    retryLayout.setVisibility(View.GONE);

                    onRetry();
                }
            });
        }
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbinder stays null if onCreateView never ran.
        if (unbinder != null) {
            // Releases the ButterKnife binding so bound fields stop pointing at the destroyed
            // view.
            unbinder.unbind();
        }
        // A new view inflates its own retry layout.
        retryLayout = null;

        // Dismisses any loading indicator that is still shown when the view goes away.
        hideLoading();
    }
}
