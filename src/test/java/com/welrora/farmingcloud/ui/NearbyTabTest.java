/*
 * Exercises the nearby tab, which lists merchants around the device's coordinates. nearby() logs
 * in, pins App.latitude and App.longitude to a fixed point, opens the tab and waits for merchants,
 * and text() scrolls a row into view before it reads one of the row's views. The tests check menu
 * paging, nearest-first order with distances, loading more on scroll, the category and area
 * filters, taps that open pages, sharing and the location label. One test also checks that
 * destroying the screen while merchants are still arriving throws nothing.
 */
package com.welrora.farmingcloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrora.farmingcloud.App;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.TestApi;
import com.welrora.farmingcloud.ui.activity.LocationActivity;
import com.welrora.farmingcloud.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NearbyTabTest {

    /** The nearby tab of a logged-in farmer standing in Jinan, with its merchants loaded. */
    static RecyclerView nearby(MainActivity[] main) {
        TestApi.fresh();
        TestApi.login("farmer", "123456");
        // The coordinates are set before the activity is built, so its first request uses them.
        // The nearest merchant is within rounding of this point, so its distance reads 0.0km.
        App.latitude = "36.60";
        App.longitude = "117.00";
        main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
        main[0].findViewById(R.id.tab_nearby).performClick();
        TestApi.runFor(100);
        // Lookups go through the title bar's parent, which keeps generic ids such as recyclerView
        // inside this tab instead of the whole activity.
        ViewGroup tab = (ViewGroup) main[0].findViewById(R.id.title_bar).getParent();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        TestApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        TestApi.runFor(500);
        return list;
    }

    static TextView text(RecyclerView list, int position, int id) {
        // Scrolling first makes sure a view holder exists for a row below the first screen.
        // Without it, findViewHolderForAdapterPosition would give null and the lookup would throw.
        list.scrollToPosition(position);
        TestApi.runFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void leavingAsTheMerchantsArriveIsQuiet() {
        TestApi.fresh();
        TestApi.login("farmer", "123456");
        App.latitude = "36.60";
        App.longitude = "117.00";
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().findViewById(R.id.tab_nearby).performClick();
        TestApi.runFor(100);
        RecyclerView list = ((ViewGroup) screen.get().findViewById(R.id.title_bar).getParent()).findViewById(R.id.recyclerView);
        TestApi.await(() -> list.getAdapter() != null);
        // The screen is torn down as soon as the adapter exists, while merchant replies may still
        // be due. The wait afterwards lets them arrive, and the test passes only if none of them
        // throws.
        screen.pause().stop().destroy();
        TestApi.runFor(1000);
    }

    @Test
    public void loadsMenusAndTheNearestMerchantsPageByPage() {
        MainActivity[] main = new MainActivity[1];
        RecyclerView list = nearby(main);
        ViewGroup tab = (ViewGroup) main[0].findViewById(R.id.title_bar).getParent();
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.viewPager_menu)).getAdapter().getCount());
        // nearest first, with the distance from the device
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("农资店1", text(list, 0, R.id.name).getText().toString());
        assertEquals("0.0km", text(list, 0, R.id.distance).getText().toString());

        // Scrolling well past the end triggers the load of the next page.
        list.scrollBy(0, 20000);
        TestApi.runFor(1200);
        assertEquals(7, list.getAdapter().getItemCount());

        tab.findViewById(R.id.filter_cate_panel).performClick();
        RecyclerView categories = tab.findViewById(R.id.filter_cate_list);
        // There are 6 categories. Choosing the one at index 1 narrows the list to 4 merchants, and
        // then choosing area index 2 leaves 1 and sets the area label.
        assertEquals(6, categories.getAdapter().getItemCount());
        HomeTabTest.tapItem(categories, 1);
        TestApi.runFor(300);
        assertEquals(4, list.getAdapter().getItemCount());

        tab.findViewById(R.id.filter_loca_panel).performClick();
        HomeTabTest.tapItem((RecyclerView) tab.findViewById(R.id.filter_loca_list), 2);
        TestApi.runFor(300);
        assertEquals("历下西镇", ((TextView) tab.findViewById(R.id.filter_loca)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void menuAndMerchantTapsShareAndTheLocationLabel() {
        MainActivity[] main = new MainActivity[1];
        RecyclerView list = nearby(main);
        ViewGroup tab = (ViewGroup) main[0].findViewById(R.id.title_bar).getParent();
        // The menu pager's first page is itself a RecyclerView of entries, and entry 1 opens its
        // page.
        HomeTabTest.tapItem((RecyclerView) ((ViewPager) tab.findViewById(R.id.viewPager_menu)).getChildAt(0), 1);
        assertTrue(HomeTabTest.nextStarted(main[0]).getStringExtra("key_link_url").endsWith("/h5/mach.html"));

        HomeTabTest.tapItem(list, 0);
        // Row 0 opens the page of merchant 200.
        assertTrue(HomeTabTest.nextStarted(main[0]).getStringExtra("key_link_url").endsWith("/h5/merchant-200.html"));

        tab.findViewById(R.id.img_share).performClick();
        // The share sheet is the latest PopupWindow, and its QZone option confirms with a toast
        // after a short wait.
        shadowOf(main[0].getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_share_qzone).performClick();
        TestApi.runFor(100);
        assertEquals("QQ空间分享成功", ShadowToast.getTextOfLatestToast());

        tab.findViewById(R.id.text_location).performClick();
        Intent location = HomeTabTest.nextStarted(main[0]);
        assertEquals(LocationActivity.class.getName(), location.getComponent().getClassName());
    }
}
