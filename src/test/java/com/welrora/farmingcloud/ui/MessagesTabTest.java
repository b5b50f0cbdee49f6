/*
 * Drives the messages tab of the main screen against a seeded test server. messages() gives the
 * server's message types unread counts, logs in, opens the tab and waits for both rows, and
 * unread() reads one row's unread label. The first test checks titles and counts, that tapping a
 * row starts that type's page, and that re-posting the stored user info on the bus reloads the
 * counts. The second checks that ignoring all while offline only shows a toast, and that doing it
 * online hides every count and the tab badge.
 */
package com.welrora.farmingcloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.TestApi;
import com.welrora.farmingcloud.ui.activity.MainActivity;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.BusProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

    /** The messages tab of a logged-in farmer who has 3 and 120 unread messages. */
    static RecyclerView messages(MainActivity[] main) {
        // Counts are assigned in the server's order of messageTypes, so the first type gets 3 and
        // the second 120. The seeded data must hold exactly two types: a third would index past
        // unread, and the wait below expects 2 rows.
        ApiServer server = TestApi.fresh();
        int[] unread = {3, 120};
        int i = 0;
        for (JsonElement type : server.data().getAsJsonArray("messageTypes")) {
            type.getAsJsonObject().addProperty("unRead", unread[i++]);
        }
        TestApi.login("farmer", "123456");
        // The activity goes back to the caller through the one-element array, next to the returned
        // list.
        main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
        main[0].findViewById(R.id.tab_message).performClick();
        TestApi.runFor(100);
        RecyclerView list = main[0].findViewById(R.id.recycler_view_message);
        // The adapter is set and filled only after the tab loads, so the wait needs both a
        // non-null adapter and exactly the two seeded types.
        TestApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // A further pause lets the rows bind before callers read them through
        // findViewHolderForAdapterPosition.
        TestApi.runFor(100);
        return list;
    }

    /**
     * Works only for rows that are laid out, since findViewHolderForAdapterPosition gives null
     * otherwise. Positions 0 and 1 are on screen once messages() returns.
     */
    static TextView unread(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_text_unread);
    }

    @Test
    public void showsTheTypesWithTheirUnreadCountsOpensOneAndReloadsOnLogin() {
        MainActivity[] main = new MainActivity[1];
        RecyclerView list = messages(main);
        assertEquals("系统消息", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_text_title)).getText().toString());
        assertEquals("3", unread(list, 0).getText().toString());
        // 120 unread is over the display limit, so the second row shows 99+ rather than the
        // number.
        assertEquals("99+", unread(list, 1).getText().toString());

        HomeTabTest.tapItem(list, 0);
        assertTrue(HomeTabTest.nextStarted(main[0]).getStringExtra("key_link_url").endsWith("/h5/message-1.html"));

        // The server's first type now reports 5, and posting the stored user info acts like a new
        // login, so the list must fetch again before it can show 5.
        TestApi.server().data().getAsJsonArray("messageTypes").get(0).getAsJsonObject().addProperty("unRead", 5);
        BusProvider.getBus().post(AppPreferences.getInstance().getUserInfo());
        TestApi.await(() -> "5".equals(unread(list, 0).getText().toString()));
    }

    @Test
    public void ignoringAllClearsTheCountsAndTheBadgeButOfflineOnlyToasts() {
        MainActivity[] main = new MainActivity[1];
        RecyclerView list = messages(main);
        // With the active network removed, the ignore-all tap must be refused with a toast and
        // leave the counts unchanged.
        ConnectivityManager connectivity = (ConnectivityManager) main[0].getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main[0].findViewById(R.id.text_ignore).performClick();
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertEquals("3", unread(list, 0).getText().toString());

        // A connected Wi-Fi network lets the same tap reach the server.
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        main[0].findViewById(R.id.text_ignore).performClick();
        TestApi.runFor(500);
        // Cleared row counts turn INVISIBLE and keep their space, while the tab badge becomes
        // GONE.
        assertEquals(View.INVISIBLE, unread(list, 0).getVisibility());
        assertEquals(View.INVISIBLE, unread(list, 1).getVisibility());
        assertEquals(View.GONE, main[0].findViewById(R.id.text_unread_badge).getVisibility());
    }
}
