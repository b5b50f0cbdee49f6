/*
 * Tests the start screen that AppStart launches: going straight to the main screen, tapping ads in
 * the guide, and the place picker shown when there is no location fix. next waits for an activity
 * to be started and takes its intent. guidePage waits until the location is stored and the guide
 * has faded in, then brings up one page of the ViewPager. Ads come from the fake server's "ads"
 * array, which one test empties and then restores.
 */
package com.welrora.farmingcloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.welrora.farmingcloud.AppStart;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.TestApi;
import com.welrora.farmingcloud.ui.activity.LocationActivity;
import com.welrora.farmingcloud.ui.activity.MainActivity;
import com.welrora.farmingcloud.ui.activity.OutLinkActivity;
import com.welrora.farmingcloud.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Waits with peek, so the intent is still queued when get takes it.
     */
    static Intent next(Activity from) {
        TestApi.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The guide page at a position, once the guide has faded in. */
    static View guidePage(Activity splash, int position) {
        // The guide is only built after a location is stored. The 1000 ms that follow let its
        // fade-in finish.
        TestApi.await(() -> AppPreferences.getInstance().getLocation() != null);
        TestApi.runFor(1000);
        ViewPager guide = (ViewPager) ((ViewGroup) splash.findViewById(R.id.carouselView)).getChildAt(0);
        // false jumps without a scroll animation, so scrollX is final after a short run.
        guide.setCurrentItem(position, false);
        TestApi.runFor(100);
        // ViewPager keeps its children in no fixed order. The page on screen is the child whose
        // left edge equals the scroll offset: with 480-wide pages, position 2 gives scrollX 960
        // and the child at left 960.
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).getLeft() == guide.getScrollX()) {
                return guide.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void aLaterStartAndAStartWithoutAdsGoStraightToTheMainScreen() {
        // as the first run leaves it
        TestApi.fresh();
        // Not a first launch, and the saved version equals the current one, so no guide is due.
        AppPreferences.getInstance().setFirstLaunch(false);
        AppPreferences.getInstance().saveVersionCode(com.welrora.farmingcloud.util.VersionUtils.getVersionCode());
        Intent main = next(AppStart.launch(true));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("key_tab", -1));

        // a new run of the app, on a first start
        ApiServer server = TestApi.fresh();
        com.welrora.farmingcloud.App.getInstance().setExiting(false);
        AppPreferences.getInstance().setFirstLaunch(true);
        JsonArray ads = server.data().getAsJsonArray("ads");
        // A first start with an empty ads array has nothing to show in the guide and still goes
        // straight to MainActivity.
        server.data().add("ads", new JsonArray());
        try {
            assertEquals(MainActivity.class.getName(), next(AppStart.launch(true)).getComponent().getClassName());
        } finally {
            server.data().add("ads", ads);
        }
    }

    @Test
    public void anAdTapOpensItsLink() {
        TestApi.fresh();
        Activity splash = AppStart.launch(true);
        guidePage(splash, 1).performClick();
        Intent main = next(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The ad on page 1 opens the main screen on tab 4. The ad on page 2 opens its link in
        // OutLinkActivity.
        assertEquals(4, main.getIntExtra("key_tab", -1));

        guidePage(splash, 2).performClick();
        Intent page = next(splash);
        assertEquals(OutLinkActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("key_link_url").endsWith("/h5/news.html"));
    }

    @Test
    public void withoutAFixTheStartAsksForAPlaceAndGoesOn() {
        TestApi.fresh();
        // launch(false) leads to the place picker, which opens with type 2.
        Activity splash = AppStart.launch(false);
        Intent asking = next(splash);
        assertEquals(LocationActivity.class.getName(), asking.getComponent().getClassName());
        assertEquals(2, asking.getIntExtra("type", 0));

        LocationActivity location = (LocationActivity) AppStart.build(asking);
        // Each level's list fills asynchronously after the level above is chosen. Waiting for a
        // non-empty adapter before tapping the first item keeps the three picks in order.
        for (int level = 0; level < 3; level++) {
            Fragment tab = location.getSupportFragmentManager().getFragments().get(level);
            RecyclerView areas = tab.getView().findViewById(R.id.list);
            TestApi.await(() -> areas.getAdapter() != null && areas.getAdapter().getItemCount() > 0);
            HomeTabTest.tapItem(areas, 0);
        }
        location.findViewById(R.id.select_btn).performClick();
        // Taking the first entry at each level ends at this district in the server's area data.
        assertEquals("历下区", AppPreferences.getInstance().getLocation().getArea().getAreaName());

        // Returning to the splash, the experience button is reached on guide page 2.
        guidePage(splash, 2);
        splash.findViewById(R.id.text_experience).performClick();
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }
}
