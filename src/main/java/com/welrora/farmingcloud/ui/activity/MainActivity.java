/*
 * Keeps one fragment per content tab in fragments, indexed like tabIds, and shows at most one at a
 * time through selectTab, which every path goes through: tab clicks, the key_tab extra on start or
 * on a new intent, and ChangeTabEvent from the bus. Bus registration in initData is paired with
 * unregistration in onDestroy. The unread badge is refreshed from the server on every resume and
 * also set directly by UnReadCountEvent or logout. A push payload arriving as the key_message
 * extra is opened as a link.
 */
package com.welrora.farmingcloud.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.event.UnReadCountEvent;
import com.welrora.farmingcloud.event.ChangeTabEvent;
import com.welrora.farmingcloud.event.LogoutEvent;
import com.welrora.farmingcloud.model.AdvertisingModel;
import com.welrora.farmingcloud.model.NotificationBean;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.UnReadCountRequest;
import com.welrora.farmingcloud.ui.base.BaseActivity;
import com.welrora.farmingcloud.ui.dialog.AdDialog;
import com.welrora.farmingcloud.ui.fragment.HomeFragment;
import com.welrora.farmingcloud.ui.fragment.MessageFragment;
import com.welrora.farmingcloud.ui.fragment.MineFragment;
import com.welrora.farmingcloud.ui.fragment.NearbyFragment;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.BusProvider;

import java.util.Map;

import rx.functions.Action1;

/**
 * The main screen: the home, nearby, messages and mine tabs over a bottom bar, one shown at a time
 * and each made when first shown. Tab 2 is the publish entry, and messages and mine need a login.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab numbers are positions in tabIds; index 2 never gets a fragment, because selectTab
     * returns before building one.
     */
    private static final int TAB_RELEASE = 2;
    private static final int TAB_MESSAGE = 3;
    private static final int TAB_MINE = 4;

    /**
     * Slot i holds the fragment for tabIds[i], null until that tab is first shown; slot 2 always
     * stays null.
     */
    private final Fragment[] fragments = new Fragment[5];
    private final int[] tabIds = {R.id.tab_home, R.id.tab_nearby, R.id.tab_release, R.id.tab_message, R.id.tab_mine};
    /**
     * Stays -1 until the first tab is shown; selectTab uses it to tell the first call apart from
     * later ones.
     */
    private int currentTab = -1;
    private TextView badge;

    public static void launch(Context context) {
        // CLEAR_TOP with SINGLE_TOP finishes activities above an existing MainActivity and hands
        // it the intent through onNewIntent instead of creating a second one.
        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    public static void launchAtTab(Context context, int tab) {
        // Same as launch, plus key_tab for selectTab; for example 3 opens messages, or the login
        // screen if logged out.
        context.startActivity(new Intent(context, MainActivity.class).putExtra("key_tab", tab)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // Registered before any tab is shown, so events posted from here on reach this activity.
        BusProvider.getBus().register(this);
        badge = (TextView) findViewById(R.id.text_unread_badge);
        // No key_tab extra means tab 0, home.
        selectTab(getIntent().getIntExtra("key_tab", 0));
        // Handles a push payload in the starting intent; onNewIntent does the same for later ones.
        openMessage(getIntent());
        AdvertisingModel advertising = AppPreferences.getInstance().getAdvertising();
        // The ad shows only when a saved advertising record has a non-empty icon; a null at any
        // level skips it.
        if (advertising != null && advertising.getAdInfo() != null && advertising.getAdInfo().getIcon() != null
                && !advertising.getAdInfo().getIcon().isEmpty()) {
            AdDialog.showAd(getFragmentManager(), advertising.getAdInfo().getIcon(), advertising.getAdInfo().getUrl());
        }
    }

    @Override
    protected void initListeners() {
        // Every tab button, publish included, goes through onClick.
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent carrying key_tab changes the tab; a plain launch keeps the current one.
        if (intent.hasExtra("key_tab")) {
            selectTab(intent.getIntExtra("key_tab", 0));
        }
        openMessage(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after the login screen closes, so the
        // badge catches up.
        refreshUnReadCount();
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view's id to its index in tabIds, which is the tab number.
        for (int tab = 0; tab < tabIds.length; tab++) {
            if (tabIds[tab] == v.getId()) {
                selectTab(tab);
            }
        }
    }

    @Subscribe
    public void changeTab(ChangeTabEvent holder) {
        selectTab(holder.getValue());
    }

    @Subscribe
    public void showUnReadCount(UnReadCountEvent holder) {
        // Counts above 99 are capped: 150 shows "99+", while 7 shows "7".
        badge.setText(holder.getCount() > 99 ? "99+" : String.valueOf(holder.getCount()));
        // Zero or a negative count hides the badge rather than showing 0.
        badge.setVisibility(holder.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The account must log in again (its password changed): logs out as the settings screen does.
     */
    @Subscribe
    public void logout(LogoutEvent event) {
        AppPreferences.getInstance().clearUserData();
        // Home needs no login; message and mine fragments already made stay in fragments, hidden,
        // and selectTab checks the login before showing them again.
        selectTab(0);
        // Hides the badge by reusing the handler with a count of 0.
        showUnReadCount(new UnReadCountEvent(0));
    }

    /**
     * Asks the server how many messages the logged-in user has not read and shows it on the tab.
     */
    public void refreshUnReadCount() {
        // Logged out: no request is made, and the badge keeps whatever it last showed.
        if (!isLoggedIn()) {
            return;
        }
        ApiRequests.getData(UnReadCountRequest.buildParams()).compose(bindToLifecycle())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object body) {
                        // Only a Map body with a Number under "count" gives a count: {"count":
                        // 5.0} gives 5, while {"count": "5"} or a non-Map body gives 0 and hides
                        // the badge.
                        Object count = body instanceof Map ? ((Map<?, ?>) body).get("count") : null;
                        showUnReadCount(new UnReadCountEvent(count instanceof Number ? ((Number) count).intValue() : 0));
                    }
                }, errorAction);
    }

    private void selectTab(int tab) {
        // Publish opens its own screen and leaves the current tab and the bar selection as they
        // were.
        if (tab == TAB_RELEASE) {
            ReleaseActivity.start(this);
            return;
        }
        if ((tab == TAB_MESSAGE || tab == TAB_MINE) && !isLoggedIn()) {
            LoginActivity.start(this);
            // Already on a tab: stay there, with the login screen on top.
            if (currentTab >= 0) {
                return;
            }
            // first shown: the home tab lies beneath the login screen
            tab = 0;
        }
        // Ignores indexes outside 0 to 4 and the tab already shown, so repeated clicks do nothing.
        if (tab < 0 || tab >= fragments.length || tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides rather than removes, so each tab's fragment keeps its state between switches.
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[tab] == null) {
            // By now only index 4 remains for the last branch, which gets MineFragment.
            fragments[tab] = tab == 0 ? new HomeFragment() : tab == 1 ? new NearbyFragment()
                    : tab == TAB_MESSAGE ? new MessageFragment() : new MineFragment();
            transaction.add(R.id.main_container, fragments[tab]);
        } else {
            transaction.show(fragments[tab]);
        }
        // Unlike commit, this does not throw after the activity's state has been saved; the change
        // may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabIds.length; i++) {
            // Marks only the shown tab's bar button as selected, so the bar follows the tab.
            findViewById(tabIds[i]).setSelected(i == tab);
        }
        // Set last, so the hide above still acted on the previous tab.
        currentTab = tab;
    }

    private void openMessage(Intent intent) {
        NotificationBean message = (NotificationBean) intent.getSerializableExtra("key_message");
        if (message != null) {
            // The int link type reaches openLink as text, for example 3 becomes "3"; without the
            // extra nothing happens.
            openLink(String.valueOf(message.getLinkType()), message.getLink());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep holding the destroyed activity and delivering events to
        // it.
        BusProvider.getBus().unregister(this);
    }
}
