/*
 * Checks MainActivity's bottom tabs, its unread badge, and what it does with extras in its
 * starting intent. shown counts a view as visible only if it exists and is shown, and the tab
 * tests use it to tell pages apart by their header controls. Expected values come from TestApi
 * requests to the same test server the activity uses.
 */
package com.welrora.farmingcloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.TestApi;
import com.welrora.farmingcloud.event.UnReadCountEvent;
import com.welrora.farmingcloud.event.ChangeTabEvent;
import com.welrora.farmingcloud.model.AdvertisingModel;
import com.welrora.farmingcloud.model.NotificationBean;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.AdParams;
import com.welrora.farmingcloud.network.request.UnReadCountRequest;
import com.welrora.farmingcloud.ui.activity.LoginActivity;
import com.welrora.farmingcloud.ui.activity.MainActivity;
import com.welrora.farmingcloud.ui.activity.ReleaseActivity;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.BusProvider;
import com.welrora.farmingcloud.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static boolean shown(MainActivity main, int id) {
        View view = main.findViewById(id);
        // An id not found in the current layout counts as not shown instead of throwing.
        return view != null && view.isShown();
    }

    @Test
    public void tabsSwitchByTapAndByIntHolderAndPublishOpensTheReleasePage() {
        TestApi.fresh();
        TestApi.login("farmer", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each page is identified by a header control only it shows: share for nearby, settings
        // for mine, search for home.
        main.findViewById(R.id.tab_nearby).performClick();
        TestApi.runFor(200);
        assertTrue(shown(main, R.id.img_share) && !shown(main, R.id.ll_search_layout));
        // A ChangeTabEvent with index 4 switches to the mine tab, just as a tap would.
        BusProvider.getBus().post(new ChangeTabEvent(4));
        TestApi.runFor(200);
        assertTrue(shown(main, R.id.img_setting) && !shown(main, R.id.img_share));
        main.findViewById(R.id.tab_home).performClick();
        TestApi.runFor(200);
        assertTrue(shown(main, R.id.ll_search_layout) && !shown(main, R.id.img_setting));

        // Publish never switches tabs; it starts ReleaseActivity instead.
        main.findViewById(R.id.tab_release).performClick();
        assertEquals(ReleaseActivity.class.getName(), HomeTabTest.nextStarted(main).getComponent().getClassName());
        // Once the user is logged out, message and mine start LoginActivity instead of showing
        // their tabs.
        AppPreferences.getInstance().clearUserData();
        main.findViewById(R.id.tab_message).performClick();
        assertEquals(LoginActivity.class.getName(), HomeTabTest.nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.tab_mine).performClick();
        assertEquals(LoginActivity.class.getName(), HomeTabTest.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void openedAtTheMineTabLoggedOutItShowsHomeBeneathTheLoginScreen() {
        TestApi.fresh();
        TestApi.login("farmer", "123456");
        AppPreferences.getInstance().clearUserData();
        // The key_tab extra of 4 asks for mine. With no user, the login screen is started and home
        // stays visible beneath it.
        MainActivity atMine = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("key_tab", 4)).setup().get();
        TestApi.runFor(200);
        assertEquals(LoginActivity.class.getName(), HomeTabTest.nextStarted(atMine).getComponent().getClassName());
        assertTrue(shown(atMine, R.id.ll_search_layout));
    }

    @Test
    public void theBadgeShowsTheUnreadCountAndFollowsCountHolder() {
        TestApi.fresh();
        TestApi.login("farmer", "123456");
        // Fetches the expected count straight from the server, as the reference for the activity's
        // own request.
        Object count = ((Map<?, ?>) TestApi.result(ApiRequests.getData(UnReadCountRequest.buildParams()))).get("count");
        int unread = ((Number) count).intValue();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApi.runFor(300);
        TextView badge = main.findViewById(R.id.text_unread_badge);
        // Counts above 99 show as 99+ (for example, 120 shows 99+), and zero hides the badge.
        assertEquals(unread > 99 ? "99+" : String.valueOf(unread), badge.getText().toString());
        assertEquals(unread > 0, badge.isShown());
        // A posted count replaces the badge text at once; posting 0 sets the badge to GONE.
        BusProvider.getBus().post(new UnReadCountEvent(7));
        assertEquals("7", badge.getText().toString());
        BusProvider.getBus().post(new UnReadCountEvent(0));
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void aNotificationOpensItsLinkAndTheStoredPopupAdShows() {
        TestApi.fresh();
        TestApi.login("farmer", "123456");
        // Saving the ad first lets the activity show it as a dialog when it starts.
        AppPreferences.getInstance().saveAdvertising((AdvertisingModel) TestApi.result(ApiRequests.getData(AdParams.buildAdParams(), AdvertisingModel.class)));
        // linkType 2 with a link makes MainActivity open that link at start and pass it on as
        // key_link_url.
        NotificationBean message = JsonUtils.fromJson("{\"title\":\"t\",\"content\":\"c\",\"linkType\":2,\"link\":\"http://127.0.0.1/h5/news.html\"}", NotificationBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key_message", message);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/h5/news.html", HomeTabTest.nextStarted(main).getStringExtra("key_link_url"));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ad_img));
    }
}
