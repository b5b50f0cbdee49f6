/*
 * Checks the personal tab of the main screen for a logged-in farmer. mine() reaches that tab by
 * posting a ChangeTabEvent on the bus and waits until the user name is filled in. The first test
 * checks the header and its refresh when the user info is posted again. The second taps each entry
 * and checks which screen or page starts, including on a new screen whose stored link table is
 * empty.
 */
package com.welrora.farmingcloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.TestApi;
import com.welrora.farmingcloud.event.ChangeTabEvent;
import com.welrora.farmingcloud.ui.activity.MainActivity;
import com.welrora.farmingcloud.ui.activity.ModifyPwdActivity;
import com.welrora.farmingcloud.ui.activity.SettingActivity;
import com.welrora.farmingcloud.ui.activity.UserInfoActivity;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.BusProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    static MainActivity mine() {
        TestApi.fresh();
        TestApi.login("farmer", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is chosen by posting index 4 instead of clicking. The name view is looked up
        // inside the lambda because it may not exist until that tab's view is built.
        BusProvider.getBus().post(new ChangeTabEvent(4));
        TestApi.await(() -> main.findViewById(R.id.text_user_name) != null
                && ((TextView) main.findViewById(R.id.text_user_name)).length() > 0);
        return main;
    }

    @Test
    public void theHeaderShowsTheUserAndRefreshesOnLogin() {
        MainActivity main = mine();
        assertEquals("farmer", ((TextView) main.findViewById(R.id.text_user_name)).getText().toString());
        JsonObject farmer = TestApi.server().data().getAsJsonArray("users").get(0).getAsJsonObject();
        String points = farmer.get("points").getAsString();
        // The old points value is put back in finally, so the shared server record is left as it
        // was even when an assertion fails.
        try {
            farmer.addProperty("points", "135");
            BusProvider.getBus().post(AppPreferences.getInstance().getUserInfo());
            TestApi.await(() -> "135".equals(((TextView) main.findViewById(R.id.text_integral)).getText().toString()));
            assertEquals("135", ((TextView) main.findViewById(R.id.text_integral)).getText().toString());
            // The refresh also writes the new points into the stored user info, not only into the
            // label.
            assertEquals("135", AppPreferences.getInstance().getUserInfo().getPoints());
        } finally {
            farmer.addProperty("points", points);
        }
    }

    @Test
    public void eachEntryOpensItsPageFetchingTheLinksWhenNoneAreStored() {
        MainActivity main = mine();
        main.findViewById(R.id.sign).performClick();
        assertTrue(HomeTabTest.nextStarted(main).getStringExtra("key_link_url").endsWith("/h5/sign.html"));
        main.findViewById(R.id.rl_modify_pwd).performClick();
        assertEquals(ModifyPwdActivity.class.getName(), HomeTabTest.nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.rl_edit_user_info).performClick();
        assertEquals(UserInfoActivity.class.getName(), HomeTabTest.nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.img_setting).performClick();
        assertEquals(SettingActivity.class.getName(), HomeTabTest.nextStarted(main).getComponent().getClassName());

        // a fresh install has no link table until a page needs one
        TestApi.runFor(2000);
        // An empty key_link leaves the new screen with no links, so the help tap has to fetch them
        // before it can build the URL.
        AppPreferences.getInstance().putString("key_link", "");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        BusProvider.getBus().post(new ChangeTabEvent(4));
        TestApi.runFor(300);
        again.findViewById(R.id.rl_help).performClick();
        assertTrue(HomeTabTest.nextStarted(again).getStringExtra("key_link_url").endsWith("/h5/help.html"));
    }
}
