/*
 * Exercises SettingActivity: the update check with its three outcomes, clearing the cache, the
 * about page, the push switch and logging out. Every test gets its screen from settings(), which
 * resets the server, logs in and sets the activity up. The test instance also acts as an otto
 * subscriber, recording the events that logging out posts.
 */
package com.welrora.farmingcloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.TestApi;
import com.welrora.farmingcloud.event.UnReadCountEvent;
import com.welrora.farmingcloud.event.ChangeTabEvent;
import com.welrora.farmingcloud.ui.activity.SettingActivity;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.BusProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static SettingActivity settings() {
        TestApi.fresh();
        TestApi.login("farmer", "123456");
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void checkingForUpdatesDownloadsANewerVersionOrOpensItsPageOrSaysItIsTheLatest() {
        SettingActivity settings = settings();
        // The installed version under test is 1.0.0. The server's default version entry is newer,
        // so the first check offers an update.
        assertEquals("当前版本：1.0.0", ((TextView) settings.findViewById(R.id.text_current_version)).getText().toString());
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        // Installs a package under the downloads provider's name before the update is tried, since
        // the check below expects a request enqueued in DownloadManager.
        shadowOf(settings.getPackageManager()).installPackage(downloads);
        DownloadManager manager = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);

        settings.findViewById(R.id.rl_update_version).performClick();
        TestApi.runFor(300);
        HomeTabTest.confirm();
        // After confirming, exactly one download is enqueued. Its id is kept in preferences, which
        // is how later checks find the running download.
        assertEquals(1, shadowOf(manager).getRequestCount());
        long id = AppPreferences.getInstance().getDownloadId();
        assertTrue(shadowOf(shadowOf(manager).getRequest(id)).getUri().toString().endsWith("/apk/farmingcloud-1.1.0.apk"));

        // OK again while it downloads: no second download, the update page opens
        settings.findViewById(R.id.rl_update_version).performClick();
        HomeTabTest.confirm();
        assertEquals(1, shadowOf(manager).getRequestCount());
        Intent running = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, running.getAction());
        assertTrue(running.getDataString().endsWith("/h5/about.html"));

        // a download the user removed is started again
        AppPreferences.getInstance().setDownloadId(id + 100);
        settings.findViewById(R.id.rl_update_version).performClick();
        HomeTabTest.confirm();
        assertEquals(2, shadowOf(manager).getRequestCount());

        JsonObject version = TestApi.server().data().getAsJsonObject("appVersion");
        try {
            // With an empty apkurl there is nothing to download, so confirming opens the update
            // page in a browser instead.
            version.addProperty("apkurl", "");
            SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
            again.findViewById(R.id.rl_update_version).performClick();
            TestApi.runFor(300);
            HomeTabTest.confirm();
            Intent page = shadowOf(again).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertTrue(page.getDataString().endsWith("/h5/about.html"));

            // A server versionCode of 1 is not newer than the installed build, so the check only
            // reports the latest-version toast.
            version.addProperty("versionCode", 1);
            SettingActivity latest = Robolectric.buildActivity(SettingActivity.class).setup().get();
            latest.findViewById(R.id.rl_update_version).performClick();
            TestApi.runFor(300);
            assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores the server's version entry to versionCode 2 with no apkurl entry.
            version.remove("apkurl");
            version.addProperty("versionCode", 2);
        }
    }

    /**
     * Event descriptions in arrival order, filled by the two subscribers once the test registers
     * with the bus.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void tab(ChangeTabEvent holder) {
        posted.add("tab " + holder.getValue());
    }

    @Subscribe
    public void count(UnReadCountEvent holder) {
        posted.add("count " + holder.getCount());
    }

    @Test
    public void clearCacheAboutPushSwitchAndLogOut() throws Exception {
        // The file is written before the activity is created, so the size shown on create counts
        // its 2048 bytes.
        java.nio.file.Files.write(new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "page").toPath(), new byte[2048]);
        SettingActivity settings = settings();
        TextView size = settings.findViewById(R.id.text_cache_size);
        // Comparing against Formatter's own output keeps the test independent of the locale's size
        // wording.
        assertEquals(android.text.format.Formatter.formatFileSize(settings, 2048), size.getText().toString());
        settings.findViewById(R.id.rl_clear_cache).performClick();
        HomeTabTest.confirm();
        assertEquals(android.text.format.Formatter.formatFileSize(settings, 0), size.getText().toString());

        settings.findViewById(R.id.rl_about_us).performClick();
        assertTrue(shadowOf(settings).getNextStartedActivity().getStringExtra("key_link_url").endsWith("/h5/about.html"));

        assertTrue(AppPreferences.getInstance().isNotificationEnabled());
        // The switch writes the push setting straight to preferences.
        settings.findViewById(R.id.switchbutton).performClick();
        assertFalse(AppPreferences.getInstance().isNotificationEnabled());

        BusProvider.getBus().register(this);
        TestApi.runFor(100);
        // Logging out clears the stored user and posts a tab change to 0, then an unread count of
        // 0, in that order, before closing the screen.
        settings.findViewById(R.id.text_logout).performClick();
        HomeTabTest.confirm();
        assertNull(AppPreferences.getInstance().getUserInfo());
        assertEquals("[tab 0, count 0]", posted.toString());
        assertTrue(settings.isFinishing());
    }
}
