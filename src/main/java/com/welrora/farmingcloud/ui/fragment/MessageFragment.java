/*
 * Shows the user's message categories in a list and lets them mark everything read. initView
 * registers on the Otto bus, creates the shared messages list, pads the title bar and attaches the
 * adapter, then starts the first load. loadMessages refills messages in place and refreshes the
 * adapter. Reloads also come from retry, the tab becoming visible, refreshIfNeeded and a login
 * event. markAllRead sends the ignore request, then clears each unread marker locally.
 */
package com.welrora.farmingcloud.ui.fragment;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.otto.Subscribe;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.model.MessageTypeModel;
import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.IgnoreMessageParams;
import com.welrora.farmingcloud.network.request.MessageTypeParams;
import com.welrora.farmingcloud.ui.activity.MainActivity;
import com.welrora.farmingcloud.ui.activity.OutLinkActivity;
import com.welrora.farmingcloud.ui.adapter.MessageAdapter;
import com.welrora.farmingcloud.ui.base.BaseFragment;
import com.welrora.farmingcloud.ui.base.BaseRecyclerAdapter;
import com.welrora.farmingcloud.util.DensityUtils;
import com.welrora.farmingcloud.util.BusProvider;
import com.welrora.farmingcloud.util.Logger;
import com.welrora.farmingcloud.util.NetworkUtils;
import com.welrora.farmingcloud.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 消息Fragment
 */
public class MessageFragment extends BaseFragment {

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_ignore)
    TextView textIgnore;
    @BindView(R.id.recycler_view_message)
    RecyclerView recyclerViewMessage;
    @BindView(R.id.title_bar)
    ViewGroup titleBar;

    private final String tag = getClass().getSimpleName();
    private List<MessageTypeModel.ListBean> messages;
    private MessageAdapter adapter;
    /**
     * Set while a message request is in flight, so overlapping calls to loadMessages are dropped.
     * Both the success and error handlers reset it.
     */
    private boolean loading = false;

    /**
     * The first call builds the layout manager, adapter and click handler over messages. Later
     * calls only notify the existing adapter and set it again. After initView, messages is changed
     * only in place, never reassigned.
     */
    private void setupAdapter() {
        if (adapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerViewMessage.setLayoutManager(linearLayoutManager);
            adapter = new MessageAdapter(messages);
            recyclerViewMessage.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A click opens the URL of the tapped category in OutLinkActivity, and null
                    // entries are skipped.
                    MessageTypeModel.ListBean listBean = messages.get(position);
                    if (listBean != null) {
                        OutLinkActivity.start(activity, listBean.getUrl());
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
            recyclerViewMessage.setAdapter(adapter);
        }
    }

    private void markAllRead() {
        // Without a network only a toast is shown and no request is made.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(activity, activity.getString(R.string.not_network));
        } else {
            showLoading();
            ApiRequests.getData(IgnoreMessageParams.buildIgnoreMessageParams("0")).compose(bindToLifecycle()).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    ((MainActivity) getActivity()).refreshUnReadCount();
                    for (int i = 0; i < messages.size(); i++) {
                        MessageTypeModel.ListBean listBean = messages.get(i);
                        // Setting unRead to null clears the mark on each item, and set writes the
                        // same object back.
                        listBean.setUnRead(null);
                        messages.set(i, listBean);
                    }
                    setupAdapter();
                    hideLoading();
                }
            }, errorAction);
        }
    }

    /**
     * needShowProgress is false for background refreshes, but hideLoading still runs in either
     * handler. On error the retry view is shown, and onRetry loads again with progress.
     */
    private void loadMessages(final boolean needShowProgress) {
        if (!loading) {
            if (needShowProgress) {
                showLoading();
            }
            loading = true;
            ApiRequests.getData(MessageTypeParams.buildMessageTypeParams(), MessageTypeModel.class).compose(bindToLifecycle())
                    .subscribe(new Action1<MessageTypeModel>() {
                        @Override
                        public void call(MessageTypeModel result) {
                            // Clears and refills the same list object that setupAdapter gave the
                            // adapter, instead of replacing it.
                            messages.clear();
                            messages.addAll(result.getList());
                            setupAdapter();
                            hideLoading();
                            loading = false;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            hideLoading();
                            showRetryView();
                            loading = false;
                            Logger.logInfo(tag, "getMessageType error:" + e.getMessage());
                        }
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {

        BusProvider.getBus().register(this);

        messages = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            titleBar.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
        }

        // Must come after messages is created, because the adapter is built over that list.
        setupAdapter();

        loadMessages(true);
    }

    @Override
    protected void initData() {
        textIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAllRead();
            }
        });
    }

    @Override
    protected void onRetry() {
        loadMessages(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads silently when the tab is shown again.
        if (!hidden) {
            loadMessages(false);
        }
    }

    /**
     * Reloads quietly only when the base class's isLoading reports true.
     */
    public void refreshIfNeeded() {
        if (isLoading()) {
            loadMessages(false);
        }
    }

    /**
     * Otto calls this for each posted UserInfoModel while the fragment is registered, between
     * initView and onDestroy, and it reloads quietly.
     */
    @Subscribe
    public void loginSuccess(UserInfoModel userInfoModel) {
        loadMessages(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering login events to a
        // destroyed fragment.
        BusProvider.getBus().unregister(this);
    }
}
