/*
 * Drives the place-picking screens under Robolectric: LocationActivity with one tab per level, and
 * SetLocationActivity and SetAddressActivityBak with their popup lists. The test object registers
 * itself on the bus from BusProvider, and its three subscriber methods add markers to posted, so
 * assertions can check which events arrived and in what order. The static helpers open and pick
 * are shared: open starts LocationActivity from another activity and builds the intent that was
 * started, and pick taps one row in each level tab. Some tests edit the server data from
 * TestApi.server() in place to make a level come back empty, then put it back.
 */
package com.welrora.farmingcloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.TestApi;
import com.welrora.farmingcloud.event.LocationChangedEvent;
import com.welrora.farmingcloud.event.AddressEvent;
import com.welrora.farmingcloud.model.Location;
import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.ui.activity.LocationActivity;
import com.welrora.farmingcloud.ui.activity.MainActivity;
import com.welrora.farmingcloud.ui.activity.SetAddressActivityBak;
import com.welrora.farmingcloud.ui.activity.SetLocationActivity;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.BusProvider;
import com.welrora.farmingcloud.util.LocationHistoryDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationsTest {
    /**
     * Holds one entry per bus event, in arrival order. It fills only after a test calls
     * register(this). Entries are strings, so a test can compare posted.toString() with an
     * expected bracketed list.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void locationChanged(LocationChangedEvent event) {
        posted.add("locationChanged");
    }

    @Subscribe
    public void location(Location location) {
        // Records the area name of a posted Location, so a new default place appears as its county
        // name right after the locationChanged marker.
        posted.add(location.getArea().getAreaName());
    }

    @Subscribe
    public void address(AddressEvent address) {
        // Records the address text. The SetAddressActivityBak test expects exactly one such entry,
        // built from the four level names plus the house number.
        posted.add(address.getText());
    }

    /** Picks the row at each position in the level tabs, one level after another. */
    static void pick(LocationActivity screen, int... rows) {
        // Level k uses the k-th fragment of the activity, so the tabs must be in level order. For
        // example, pick(screen, 1, 0, 0) taps row 1 in the first tab, then row 0 in the second and
        // third.
        for (int level = 0; level < rows.length; level++) {
            Fragment tab = screen.getSupportFragmentManager().getFragments().get(level);
            RecyclerView areas = tab.getView().findViewById(R.id.list);
            // Each tab fills its list only after the tap above it, so wait until the adapter
            // exists and has rows before tapping.
            TestApi.await(() -> areas.getAdapter() != null && areas.getAdapter().getItemCount() > 0);
            HomeTabTest.tapItem(areas, rows[level]);
        }
        // Lets the last tap's work settle before the caller checks the result.
        TestApi.runFor(100);
    }

    /**
     * Starts LocationActivity with the given level type, either plain or for a result. It then
     * builds the intent that Robolectric recorded as the next started activity and brings it up
     * with setup(). The type sets how many level tabs exist: 2 gives three and 3 gives five in the
     * tests below.
     */
    static LocationActivity open(Activity from, int type, boolean forResult) {
        if (forResult) {
            LocationActivity.startForResult(from, type, true);
        } else {
            LocationActivity.start(from, type);
        }
        return (LocationActivity) Robolectric.buildActivity(LocationActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aPlacePickedLevelByLevelBecomesTheDefaultAndTheHomeTabReloadsForIt() {
        MainActivity main = HomeTabTest.home();
        // Subscribes only after the home screen is up, so only events caused by the picking are
        // recorded.
        BusProvider.getBus().register(this);
        LocationActivity screen = open(main, 2, false);
        // Type 2 yields three level tabs. The select button stays invisible until the last level
        // is picked.
        assertEquals(3, screen.getSupportFragmentManager().getFragments().size());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.select_btn).getVisibility());
        pick(screen, 0, 0);
        // another province clears the counties
        pick(screen, 1);
        RecyclerView counties = screen.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.list);
        // After a different row is chosen in the first level, the third tab's list is either not
        // attached yet or empty. Both cases count as zero rows.
        assertEquals(0, counties.getAdapter() == null ? 0 : counties.getAdapter().getItemCount());
        // Picks all three levels, which makes the select button visible.
        pick(screen, 1, 0, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.select_btn).getVisibility());
        LoginTest.tap(screen, R.id.select_btn);

        // Selecting saves the place as the default and posts the change marker, then the Location.
        // It also stores the place at the front of history type 3.
        assertEquals("中原区", AppPreferences.getInstance().getLocation().getArea().getAreaName());
        assertEquals("[locationChanged, 中原区]", posted.toString());
        assertEquals("中原区", LocationHistoryDb.getInstance(screen).queryLocationHistory(3).get(0).getArea().getAreaName());
        assertTrue(screen.isFinishing());
        // The home tab reloads for the new place; the test waits until its list holds two items.
        TestApi.await(() -> HomeTabTest.list(main).getAdapter().getItemCount() == 2);
    }

    @Test
    public void theWebPageGetsATownAndTheProfileAVillage() {
        TestApi.fresh();
        Activity from = Robolectric.buildActivity(MainActivity.class).get();
        // Opened for a result with type 1, the screen returns a town, so four levels are picked.
        LocationActivity town = open(from, 1, true);
        // with no current place its row does nothing
        LoginTest.tap(town, R.id.current_location);
        // No current place is saved after fresh(), so tapping that row leaves the screen open.
        assertTrue(!town.isFinishing());
        pick(town, 0, 0, 0, 1);
        LoginTest.tap(town, R.id.select_btn);
        // The result carries the id, the short name, the full name joined from all levels, and the
        // whole Location with its town filled.
        Intent result = shadowOf(town).getResultIntent();
        assertEquals("370102002", result.getStringExtra("areaId"));
        assertEquals("历下西镇", result.getStringExtra("areaName"));
        assertEquals("山东省济南市历下区历下西镇", result.getStringExtra("areaFullName"));
        assertEquals("370102002", ((Location) result.getSerializableExtra("location")).getTown().getAreaID());

        LocationActivity village = open(from, 3, true);
        // Type 3 adds a fifth level for villages.
        assertEquals(5, village.getSupportFragmentManager().getFragments().size());
        pick(village, 0, 0, 0, 0, 1);
        LoginTest.tap(village, R.id.select_btn);
        assertEquals("历下东二村", ((Location) shadowOf(village).getResultIntent().getSerializableExtra("location")).getVillage().getAreaName());
    }

    @Test
    public void theCurrentPlaceAndTheRecentPlacesCanBeChosenAtOnce() throws Exception {
        UserInfoModel user = TestApi.login("farmer", "123456");
        TestApi.fresh();
        // The logged-in user's location becomes the current place shown at the top of the screen.
        AppPreferences.getInstance().saveRealLocationInfo(user.getLocation());
        LocationHistoryDb history = LocationHistoryDb.getInstance(RuntimeEnvironment.getApplication());
        history.queryLocationHistory(3);
        // Seven places are saved under history type 3, while the recent list below is expected to
        // hold six rows.
        for (String[] place : new String[][]{{"410302", "老城区"}, {"410311", "洛龙区"}, {"410102", "中原区"}, {"410105", "金水区"},
                {"370202", "市南区"}, {"370211", "黄岛区"}, {"370112", "历城区"}}) {
            history.saveLocationHistory(3, new Location(java.util.Arrays.asList(ProfileTest.info("4", "省"), ProfileTest.info("4", "市"), ProfileTest.info(place[0], place[1]))));
        }
        Activity from = Robolectric.buildActivity(MainActivity.class).get();
        LocationActivity screen = open(from, 2, false);
        assertEquals("当前定位 历下区", ((TextView) screen.findViewById(R.id.current_location)).getText().toString());
        RecyclerView recent = screen.findViewById(R.id.list);
        assertEquals(6, recent.getAdapter().getItemCount());
        // Tapping a recent row chooses it at once: the screen finishes, and the stored default
        // matches the areaName in its result.
        HomeTabTest.tapItem(recent, 0);
        assertTrue(screen.isFinishing());
        assertEquals(shadowOf(screen).getResultIntent().getStringExtra("areaName"), AppPreferences.getInstance().getLocation().getArea().getAreaName());

        LocationActivity again = open(from, 2, false);
        // Once a current place exists, its row works and restores the user's county as the
        // default.
        LoginTest.tap(again, R.id.current_location);
        assertEquals("历下区", AppPreferences.getInstance().getLocation().getArea().getAreaName());
    }

    /** Taps a level row and picks the row at a position in the popup it opens. */
    static void choose(Activity screen, int row, int position) {
        // The row opens a popup. The choice is made in the list of the latest popup window the
        // application shadow recorded, with positions counted from zero.
        LoginTest.tap(screen, row);
        View popup = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        HomeTabTest.tapItem((RecyclerView) popup.findViewById(R.id.recyclerView_location), position);
    }

    @Test
    public void afterALoginWithoutAPlaceTheUserSetsOneLevelByLevel() {
        TestApi.fresh();
        TestApi.login("farmer", "123456");
        // An empty stored location makes the screen start in its failed state.
        AppPreferences.getInstance().putString("key_location", "");
        BusProvider.getBus().register(this);
        SetLocationActivity screen = Robolectric.buildActivity(SetLocationActivity.class).setup().get();
        assertEquals("定位失败", ((TextView) screen.findViewById(R.id.text_location_info)).getText().toString());
        // Confirming with nothing picked is refused, and a lower level can't be opened before the
        // one above it.
        LoginTest.tap(screen, R.id.text_ok);
        assertEquals("请至少选择一级地区", ShadowToast.getTextOfLatestToast());
        LoginTest.tap(screen, R.id.rl_city);
        assertEquals("请先选择上一级地区", ShadowToast.getTextOfLatestToast());
        // provinces that came back empty are asked for again on the next tap
        com.google.gson.JsonArray provinces = TestApi.server().data().remove("areas").getAsJsonArray();
        TestApi.server().data().add("areas", new com.google.gson.JsonArray());
        screen.findViewById(R.id.rl_province).performClick();
        // Waits for the toast instead of a fixed time, because the reply arrives asynchronously.
        TestApi.await(() -> "暂无地区数据".equals(ShadowToast.getTextOfLatestToast()));
        TestApi.server().data().add("areas", provinces);

        // The province row is tapped again after the empty reply, which shows the list is
        // requested anew and not reused.
        choose(screen, R.id.rl_province, 1);
        choose(screen, R.id.rl_city, 1);
        assertEquals("洛阳市", ((TextView) screen.findViewById(R.id.text_city)).getText().toString());
        // Two levels are enough to confirm. The city becomes part of the default, and the change
        // is posted.
        LoginTest.tap(screen, R.id.text_ok);
        assertEquals("洛阳市", AppPreferences.getInstance().getLocation().getCity().getAreaName());
        assertTrue(posted.contains("locationChanged"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theBackupAddressScreenNeedsFourLevelsAndSendsTheAddress() {
        UserInfoModel farmer = TestApi.login("farmer", "123456");
        TestApi.fresh();
        // The farmer's location is saved as the current place before a newly registered user logs
        // in. The address screen therefore starts from that place, while the profile being changed
        // is the new user's.
        AppPreferences.getInstance().saveRealLocationInfo(farmer.getLocation());
        String phone = RegisterTest.register();
        TestApi.login("n" + phone, "secret1");
        BusProvider.getBus().register(this);
        SetAddressActivityBak screen = Robolectric.buildActivity(SetAddressActivityBak.class).setup().get();
        // The screen is prefilled down to the county, yet confirming without picking is still
        // refused.
        assertEquals("历下区", ((TextView) screen.findViewById(R.id.text_county)).getText().toString());
        LoginTest.tap(screen, R.id.text_ok);
        assertEquals("请至少选择一级地区", ShadowToast.getTextOfLatestToast());
        // another county whose towns came back empty: the first county's towns aren't offered
        choose(screen, R.id.rl_township, 0);
        choose(screen, R.id.rl_county, 1);
        // Walks the server tree to the second province, its first city, and that city's second
        // county. Removing that county's children makes its township list come back empty.
        com.google.gson.JsonObject licheng = TestApi.server().data().getAsJsonArray("areas").get(1).getAsJsonObject()
                .getAsJsonArray("children").get(0).getAsJsonObject().getAsJsonArray("children").get(1).getAsJsonObject();
        com.google.gson.JsonElement towns = licheng.remove("children");
        // Both taps get the empty-list toast, so the earlier county's towns are not offered. The
        // toast is reset before each tap so every wait sees a new one.
        for (int tap = 0; tap < 2; tap++) {
            ShadowToast.reset();
            screen.findViewById(R.id.rl_township).performClick();
            TestApi.await(() -> "暂无地区数据".equals(ShadowToast.getTextOfLatestToast()));
        }
        // No popup is open after the empty replies.
        assertTrue(!shadowOf(screen.getApplication()).getLatestPopupWindow().isShowing());
        licheng.add("children", towns);
        // With the towns restored, picking the first county and its first town fills all four
        // levels.
        choose(screen, R.id.rl_county, 0);
        choose(screen, R.id.rl_township, 0);
        ((EditText) screen.findViewById(R.id.edit_house_number)).setText("8号");
        LoginTest.tap(screen, R.id.text_ok);
        assertTrue(screen.isFinishing());
        // Spaces are removed before comparing, so only the characters of the single posted address
        // count.
        assertEquals("[山东省济南市历下区历下东镇8号]", posted.toString().replace(" ", ""));
        // The server profile now holds the new town and house number.
        assertEquals("历下东镇", ProfileTest.fromServer().getLocation().getTown().getAreaName());
        assertEquals("8号", ProfileTest.fromServer().getLocation().getHouseNumber());
    }
}
