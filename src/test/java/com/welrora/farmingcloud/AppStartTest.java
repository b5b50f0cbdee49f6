package com.welrora.farmingcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welrora.farmingcloud.service.PushIntentService;
import com.welrora.farmingcloud.service.PushService;
import com.welrora.farmingcloud.ui.activity.MainActivity;
import com.welrora.farmingcloud.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theFirstStartSetsUpTheDeviceAndReachesTheMainScreenWithTheHomeData() {
        MainActivity main = AppStart.start();
        List<String> shown = AppStart.shownTexts(main.getWindow().getDecorView());
        // The shown list is the failure message, so a miss prints what the screen did show.
        assertTrue(shown.toString(), shown.contains("农活") && shown.contains("发布人1") && shown.contains("山东省"));

        AppPreferences preferences = AppPreferences.getInstance();
        assertNotNull(preferences.getDeviceInfo().getModel());
        assertEquals("370102", preferences.getLocation().getArea().getAreaID());
        assertTrue(preferences.getRealLocationInfo().contains("历下区"));
        assertTrue(preferences.getLink().getAbout().endsWith("/h5/about.html"));
        boolean pushService = false;
        boolean clientId = false;
        // Scans every service the app started. Each flag needs only one matching intent to turn
        // true.
        for (Intent started : shadowOf(main.getApplication()).getAllStartedServices()) {
            pushService |= started.getComponent().getClassName().equals(PushService.class.getName());
            clientId |= started.getComponent().getClassName().equals(PushIntentService.class.getName()) && started.hasExtra("clientid");
        }
        assertTrue(pushService && clientId);
    }
}
