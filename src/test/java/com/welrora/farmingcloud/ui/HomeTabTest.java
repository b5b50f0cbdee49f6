package com.welrora.farmingcloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.TestApi;
import com.welrora.farmingcloud.ui.activity.MainActivity;
import com.welrora.farmingcloud.ui.widget.MyPtrClassicFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /** The main screen of a logged-in farmer, on the home tab with its data. */
    static MainActivity home() {
        // fresh comes first, so the login is stored in new singletons rather than the previous
        // test's.
        TestApi.fresh();
        TestApi.login("farmer", "123456");
        // Built directly, skipping the splash, because the login already stored what the start
        // would leave.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApi.await(() -> list(main).getAdapter() != null && list(main).getAdapter().getItemCount() > 0);
        // until the pull-to-refresh header has closed again
        MyPtrClassicFrameLayout refresh = main.findViewById(R.id.ptr_layout);
        TestApi.await(() -> !refresh.isRefreshing());
        // A further 1.5 s on the looper clock, about 300 await turns, passes before the test acts.
        TestApi.runFor(1500);
        return main;
    }

    static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.recyclerView);
    }

    /** The invite row at an adapter position, laid out. */
    static View row(MainActivity main, int position) {
        RecyclerView list = list(main);
        // Scrolls first because RecyclerView only has view holders for laid-out positions. Without
        // a holder, findViewHolderForAdapterPosition returns null and this throws.
        list.scrollToPosition(position);
        TestApi.runFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void loadsBannersMenusCategoriesAndPagesThroughTheInvites() {
        MainActivity main = home();
        // six invites of the farmer's county, the news block after the second, the ad at the end
        assertEquals(8, list(main).getAdapter().getItemCount());
        ViewPager menus = main.findViewById(R.id.viewPager_menu);
        // Two menu pages, and the indicator holds one child per page.
        assertEquals(2, menus.getAdapter().getCount());
        assertEquals(2, ((android.view.ViewGroup) main.findViewById(R.id.indicator)).getChildCount());

        // The panel toggles: the first click opens the category list and the second closes it
        // again.
        main.findViewById(R.id.filter_cate_panel).performClick();
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.filter_cate_list)).getAdapter().getItemCount());
        main.findViewById(R.id.filter_cate_panel).performClick();

        list(main).scrollBy(0, 20000);
        TestApi.runFor(1200);
        assertEquals(12, list(main).getAdapter().getItemCount());
        list(main).scrollBy(0, 20000);
        TestApi.runFor(1200);
        assertEquals(12, list(main).getAdapter().getItemCount());

        ((MyPtrClassicFrameLayout) main.findViewById(R.id.ptr_layout)).autoRefresh();
        TestApi.runFor(1200);
        assertEquals(8, list(main).getAdapter().getItemCount());
    }

    static Intent nextStarted(MainActivity main) {
        // Waits because a tap may start its activity only after queued work.
        // getNextStartedActivity then removes the intent, so each call returns the next one.
        TestApi.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    static void tapItem(RecyclerView list, int position) {
        // Runs the looper first so a list that has just opened has laid out its rows.
        TestApi.runFor(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theAreaAndCategoryFiltersReloadTheList() {
        MainActivity main = home();
        main.findViewById(R.id.filter_loca_panel).performClick();
        RecyclerView areas = main.findViewById(R.id.filter_loca_list);
        // Three area entries, and index 1 is the town tapped next.
        assertEquals(3, areas.getAdapter().getItemCount());
        tapItem(areas, 1);
        TestApi.runFor(300);
        assertEquals("历下东镇", ((TextView) main.findViewById(R.id.filter_loca)).getText().toString());
        // five invites of that town with the news block after the second
        assertEquals(6, list(main).getAdapter().getItemCount());

        main.findViewById(R.id.filter_cate_panel).performClick();
        tapItem((RecyclerView) main.findViewById(R.id.filter_cate_list), 2);
        TestApi.runFor(300);
        assertEquals("农机", ((TextView) main.findViewById(R.id.filter_cate)).getText().toString());
        // With both the town and the category applied, a single item is left.
        assertEquals(1, list(main).getAdapter().getItemCount());
    }

    @Test
    public void bannerAndMenuTapsOpenTheirLinksAndPublishingNeedsALogin() {
        MainActivity main = home();
        // The carousel's first child is its pager. Only the banner whose left edge equals the
        // pager's scroll offset, the one on screen, is clicked.
        ViewPager banners = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.carouselView)).getChildAt(0);
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                banners.getChildAt(i).performClick();
            }
        }
        assertTrue(nextStarted(main).getStringExtra("key_link_url").endsWith("/h5/news.html"));

        ViewPager menus = main.findViewById(R.id.viewPager_menu);
        tapItem((RecyclerView) menus.getChildAt(0), 0);
        assertTrue(nextStarted(main).getStringExtra("key_link_url").endsWith("/h5/farmwork.html"));

        // "发布" is the first item of the second page: the farmer drives, so it opens the car page
        menus.setCurrentItem(1);
        TestApi.runFor(100);
        RecyclerView second = null;
        for (int i = 0; i < menus.getChildCount(); i++) {
            RecyclerView page = (RecyclerView) menus.getChildAt(i);
            // The second page is told apart by its two items, since the pager's child order is not
            // relied on to match page order.
            if (page.getAdapter().getItemCount() == 2) {
                second = page;
            }
        }
        tapItem(second, 0);
        assertTrue(nextStarted(main).getStringExtra("key_link_url").endsWith("/h5/car.html"));

        // With user data cleared, the same tap opens the login screen instead of a link.
        com.welrora.farmingcloud.util.AppPreferences.getInstance().clearUserData();
        tapItem(second, 0);
        assertEquals(com.welrora.farmingcloud.ui.activity.LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    static void confirm() {
        // Clicks OK on the most recent dialog, the prompt the last tap opened, then runs the
        // looper 300 ms for the reply.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_prompt_ok).performClick();
        TestApi.runFor(300);
    }

    @Test
    public void collectingAndUncollectingAPostFlipsItsFlag() {
        MainActivity main = home();
        row(main, 0).findViewById(R.id.follow).performClick();
        confirm();
        assertEquals("收藏成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("已收藏", ((TextView) row(main, 0).findViewById(R.id.text_follow)).getText().toString());
        // the server keeps it: a refresh still shows it collected
        ((MyPtrClassicFrameLayout) main.findViewById(R.id.ptr_layout)).autoRefresh();
        TestApi.runFor(1200);
        assertEquals("已收藏", ((TextView) row(main, 0).findViewById(R.id.text_follow)).getText().toString());

        // A second tap on the now collected post uncollects it.
        row(main, 0).findViewById(R.id.follow).performClick();
        confirm();
        assertEquals("已取消收藏", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("收藏", ((TextView) row(main, 0).findViewById(R.id.text_follow)).getText().toString());

        // Logged out, the tap goes straight to login without a prompt dialog.
        com.welrora.farmingcloud.util.AppPreferences.getInstance().clearUserData();
        row(main, 0).findViewById(R.id.follow).performClick();
        assertEquals(com.welrora.farmingcloud.ui.activity.LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void callingAPostsPhoneAsksThenDials() {
        MainActivity main = home();
        // Both permissions are granted up front, so the tap leads to the confirm prompt and then
        // the call with no runtime request in between.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_PHONE_STATE);
        row(main, 0).findViewById(R.id.call).performClick();
        confirm();
        Intent call = nextStarted(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
    }

    @Test
    public void anImageTapOpensThePreviewAtThatImage() {
        MainActivity main = home();
        // the second invite has one image, the third two
        row(main, 1).findViewById(R.id.img1).performClick();
        Intent preview = nextStarted(main);
        // index is the tapped image's place within its post, and urls holds all of that post's
        // images.
        assertEquals(0, preview.getIntExtra("index", -1));
        assertEquals(1, preview.getStringArrayListExtra("urls").size());
        // Position 3 is the third invite, because the news block sits at position 2.
        row(main, 3).findViewById(R.id.img2).performClick();
        preview = nextStarted(main);
        assertEquals(1, preview.getIntExtra("index", -1));
        assertTrue(preview.getStringArrayListExtra("urls").get(1).endsWith("img/invite-3-b.png"));
    }

    @Test
    public void withNoPlaceOrLinksStoredItWaitsAndSharesNothing() {
        // With no login, nothing is stored. After a second of looper time, share must still open
        // no popup.
        TestApi.fresh();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApi.runFor(1000);
        main.findViewById(R.id.ll_share).performClick();
        TestApi.runFor(100);
        assertTrue(shadowOf(main.getApplication()).getLatestPopupWindow() == null);
    }

    @Test
    public void leavingTheMainScreenAtOnceOrAsItsListArrivesIsQuiet() {
        TestApi.fresh();
        TestApi.login("farmer", "123456");
        // The first screen is torn down right after setup, before any reply arrives. The second is
        // torn down once its adapter is set, while data is still loading. The test passes as long
        // as nothing throws during the looper time that follows.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        TestApi.runFor(1000);
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        TestApi.await(() -> list(screen.get()).getAdapter() != null);
        screen.pause().stop().destroy();
        TestApi.runFor(1000);
    }

    @Test
    public void theNewsBlockKeepsOneScrollerThroughRedraws() throws Exception {
        MainActivity main = home();
        // Scrolling to position 2 lays out the news block row.
        row(main, 2);
        for (int i = 0; i < 3; i++) {
            // Three full rebinds, each followed by 100 ms of looper time, then 2.1 s more before
            // the queue is inspected.
            list(main).getAdapter().notifyDataSetChanged();
            TestApi.runFor(100);
        }
        TestApi.runFor(2100);
        // Reads the main queue's pending messages by walking the linked list it keeps in
        // MessageQueue.mMessages and Message.next.
        java.lang.reflect.Field head = android.os.MessageQueue.class.getDeclaredField("mMessages");
        java.lang.reflect.Field next = android.os.Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        int scrollers = 0;
        for (Object m = head.get(android.os.Looper.getMainLooper().getQueue()); m != null; m = next.get(m)) {
            Runnable task = ((android.os.Message) m).getCallback();
            // Counts pending callbacks whose class name starts with InviteListAdapter's, which
            // takes in its inner and anonymous classes. Exactly one may remain.
            scrollers += task != null && task.getClass().getName().startsWith(com.welrora.farmingcloud.ui.adapter.InviteListAdapter.class.getName()) ? 1 : 0;
        }
        assertEquals(1, scrollers);
    }

    @Test
    public void shareSearchScanAndTheLocationLabel() {
        MainActivity main = home();
        main.findViewById(R.id.ll_share).performClick();
        // The share popup is the latest PopupWindow, and its QQ entry is tapped.
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_share_qq).performClick();
        TestApi.runFor(100);
        assertEquals("QQ分享成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.ll_search).performClick();
        assertTrue(nextStarted(main).getStringExtra("key_link_url").endsWith("/h5/search.html"));

        // The camera permission is granted first, so the scan tap opens QrcodeActivity directly.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        main.findViewById(R.id.qrcode_scan).performClick();
        assertEquals(com.welrora.farmingcloud.ui.activity.QrcodeActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        main.findViewById(R.id.ll_location).performClick();
        Intent location = nextStarted(main);
        assertEquals(com.welrora.farmingcloud.ui.activity.LocationActivity.class.getName(), location.getComponent().getClassName());
        assertEquals(2, location.getIntExtra("type", 0));
    }
}
