/*
 * Drives the publish grid, the QR scanner, the push intent service and the speech receiver under
 * Robolectric, against the fake server that TestApi returns. Every test starts from
 * TestApi.fresh() and usually logs in as "farmer". It then builds activities or services directly
 * and reads their started intents, notifications, toasts and broadcasts through shadows. Server
 * data a test changes is put back in a finally block, so the next test sees the same data. The
 * push helper hands PushIntentService a JSON payload in the same way an arriving push would.
 */
package com.welrora.farmingcloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.TestApi;
import com.welrora.farmingcloud.receive.TTSReceive;
import com.welrora.farmingcloud.service.PushIntentService;
import com.welrora.farmingcloud.ui.activity.MainActivity;
import com.welrora.farmingcloud.ui.activity.OutLinkActivity;
import com.welrora.farmingcloud.ui.activity.QrcodeActivity;
import com.welrora.farmingcloud.ui.activity.ReleaseActivity;
import com.welrora.farmingcloud.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PublishScanPushTest {

    @Test
    public void thePublishGridOpensEachItemsPageFetchingTheLinksFirstWhenNoneAreStored() {
        TestApi.fresh();
        // Built but never set up, this MainActivity only serves as the context that
        // ReleaseActivity.start launches from, so its shadow's queue holds the intent.
        Activity from = Robolectric.buildActivity(MainActivity.class).get();
        ReleaseActivity.start(from);
        // getNextStartedActivity takes the intent off the queue. Building ReleaseActivity from it
        // reproduces exactly what start() would launch, extras included.
        ReleaseActivity release = (ReleaseActivity) Robolectric.buildActivity(ReleaseActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView grid = release.findViewById(R.id.recyclerView_release);
        assertEquals(8, grid.getAdapter().getItemCount());
        HomeTabTest.tapItem(grid, 1);
        // The item's page opens asynchronously, once the links are available. Peek waits without
        // taking the intent off the queue, so the next line still finds it.
        TestApi.await(() -> shadowOf(release).peekNextStartedActivity() != null);
        assertTrue(shadowOf(release).getNextStartedActivity().getStringExtra("key_link_url").endsWith("/h5/jobRelease.html"));
        // "verify now" while the links couldn't be fetched stays on the screen
        AppPreferences.getInstance().putString("key_link", "");
        // remove returns the element, so the finally block can restore it. Without that,
        // everything after this test would run against a server with no links.
        com.google.gson.JsonElement links = TestApi.server().data().remove("links");
        try {
            ReleaseActivity.start(from);
            ReleaseActivity unlinked = (ReleaseActivity) Robolectric.buildActivity(ReleaseActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            LoginTest.tap(unlinked, R.id.text_now_auth);
            // A null here means the tap started no activity.
            assertTrue(shadowOf(unlinked).getNextStartedActivity() == null);
        } finally {
            TestApi.server().data().add("links", links);
        }

        // from the web page's bottom bar it closes with the page that opened it
        Activity first = Robolectric.buildActivity(MainActivity.class).get();
        Activity opener = Robolectric.buildActivity(OutLinkActivity.class, new Intent().putExtra("key_link_url", "about:blank")).setup().get();
        ReleaseActivity.start(opener, true);
        ReleaseActivity bottom = (ReleaseActivity) Robolectric.buildActivity(ReleaseActivity.class, shadowOf(opener).getNextStartedActivity()).setup().get();
        TestApi.runFor(300);
        // Item 0 on the bottom-bar variant finishes both the release screen and the web page that
        // opened it.
        HomeTabTest.tapItem((RecyclerView) bottom.findViewById(R.id.recyclerView_release), 0);
        TestApi.await(bottom::isFinishing);
        assertTrue(opener.isFinishing());
        // the close image follows the grid, whose items hold views under the same id
        ((android.view.ViewGroup) grid.getParent()).getChildAt(2).performClick();
        TestApi.runFor(300);
        // Only the release screen finishes, not the MainActivity built above.
        assertTrue(release.isFinishing() && !first.isFinishing());
    }

    @Test
    public void aScannedPrizeIsCheckedOnceAndOtherCodesOpen() {
        TestApi.fresh();
        TestApi.login("farmer", "123456");
        QrcodeActivity scan = Robolectric.buildActivity(QrcodeActivity.class).setup().get();
        // Calling onScanQRCodeSuccess directly bypasses the camera. A code carrying the
        // prize_exchange marker is redeemed through the server.
        scan.onScanQRCodeSuccess("shop#prize_exchange=P1002");
        TestApi.runFor(300);
        assertEquals("奖品核销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());

        QrcodeActivity again = Robolectric.buildActivity(QrcodeActivity.class).setup().get();
        // The server remembers that P1002 is redeemed, so the same code scanned again gets the
        // already-exchanged toast instead of the success toast.
        again.onScanQRCodeSuccess("shop#prize_exchange=P1002");
        TestApi.runFor(300);
        assertEquals("该奖品已兑换", ShadowToast.getTextOfLatestToast());

        QrcodeActivity other = Robolectric.buildActivity(QrcodeActivity.class).setup().get();
        // Any other code is handed to the system as an ACTION_VIEW intent whose data is the
        // scanned text unchanged.
        other.onScanQRCodeSuccess("http://127.0.0.1/h5/merchant-200.html");
        Intent open = shadowOf(other).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1/h5/merchant-200.html", open.getDataString());
        other.onScanQRCodeOpenCameraError();
        assertEquals("扫码失败", ShadowToast.getTextOfLatestToast());
        // plain text that no app opens is shown
        QrcodeActivity text = Robolectric.buildActivity(QrcodeActivity.class).setup().get();
        // With checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, as on a device. The plain-text scan must survive this and
        // show the text as a toast. Checking is switched off straight after, so only this scan is
        // affected.
        shadowOf(text.getApplication()).checkActivities(true);
        text.onScanQRCodeSuccess("玉米种子 二号");
        shadowOf(text.getApplication()).checkActivities(false);
        assertEquals("玉米种子 二号", ShadowToast.getTextOfLatestToast());
        assertTrue(text.isFinishing());
    }

    /**
     * Sends the JSON as UTF-8 bytes under "payload". create().startCommand(0, 1) runs onCreate and
     * then onStartCommand with startId 1. The test reads notifications as soon as this returns, so
     * handling is expected to finish within the call.
     */
    static void push(String json) {
        Intent arrival = new Intent(RuntimeEnvironment.getApplication(), PushIntentService.class).putExtra("payload", json.getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(PushIntentService.class, arrival).create().startCommand(0, 1);
    }

    @Test
    public void aPushForThisUserShowsANotificationThatOpensItsMessage() {
        TestApi.fresh();
        TestApi.login("farmer", "123456");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Three pushes address user 1001, the logged-in farmer. The fourth addresses 2002 and must
        // produce no notification.
        push("{\"title\":\"新订单\",\"content\":\"有人预约了农机\",\"userid\":\"1001\",\"linkType\":2,\"link\":\"http://127.0.0.1/h5/myOrder.html\"}");
        push("{\"title\":\"天气\",\"content\":\"明天有雨\",\"userid\":\"1001\",\"linkType\":0}");
        push("{\"title\":\"活动\",\"content\":\"农机展\",\"userid\":\"1001\",\"linkType\":0,\"link\":\"http://127.0.0.1/h5/show.html\"}");
        push("{\"title\":\"别人的\",\"content\":\"不该看到\",\"userid\":\"2002\",\"linkType\":0}");
        // Notifications are keyed by their distinct titles, so lookups don't depend on the order
        // they were posted in.
        java.util.Map<String, Notification> shown = new java.util.HashMap<>();
        for (Notification each : shadowOf(notifications).getAllNotifications()) {
            shown.put(shadowOf(each).getContentTitle().toString(), each);
        }
        assertEquals(3, shown.size());
        assertEquals("有人预约了农机", shadowOf(shown.get("新订单")).getBigText().toString());
        PendingIntent order = shown.get("新订单").contentIntent;
        PendingIntent weather = shown.get("天气").contentIntent;
        PendingIntent show = shown.get("活动").contentIntent;
        // Distinct request codes stop the PendingIntents from matching each other, because
        // PendingIntent matching ignores extras.
        assertNotEquals(shadowOf(order).getRequestCode(), shadowOf(weather).getRequestCode());
        // linkType 2 with a link opens MainActivity. linkType 0 without a link goes to TTSReceive
        // with the content to speak. linkType 0 with a link opens the link in OutLinkActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(order).getSavedIntent().getComponent().getClassName());
        assertEquals(TTSReceive.class.getName(), shadowOf(weather).getSavedIntent().getComponent().getClassName());
        assertEquals("明天有雨", shadowOf(weather).getSavedIntent().getStringExtra("key_tts_content"));
        assertEquals(OutLinkActivity.class.getName(), shadowOf(show).getSavedIntent().getComponent().getClassName());
        // The first broadcast of the test is the generic spoken reminder sent when a push arrives,
        // not any message's own content.
        Intent remind = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("您有一条新消息", remind.getStringExtra("key_tts_content"));

        AppPreferences.getInstance().setNotificationEnabled(false);
        // With notifications turned off, a push for the same user adds nothing, so the count stays
        // at 3.
        push("{\"title\":\"新订单\",\"content\":\"又一单\",\"userid\":\"1001\",\"linkType\":0}");
        assertEquals(3, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void theClientIdReachesTheServerForALoggedInUser() {
        TestApi.fresh();
        TestApi.login("farmer", "123456");
        // A "clientid" extra in place of a payload makes the service report the device id for the
        // logged-in user. The upload is asynchronous, hence the await.
        Intent arrival = new Intent(RuntimeEnvironment.getApplication(), PushIntentService.class).putExtra("clientid", "gt-test-device");
        Robolectric.buildService(PushIntentService.class, arrival).create().startCommand(0, 1);
        TestApi.await(() -> "gt-test-device".equals(TestApi.server().clientId("1001")));
    }

    @Test
    public void theSpeechReceiverCopiesItsModelsAndSpeaksTheText() {
        TestApi.fresh();
        new TTSReceive().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("key_tts_content", "明天有雨"));
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow engine never initialises on its own. Text is only spoken after onInit reports
        // SUCCESS, so the test fires the listener by hand.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("明天有雨", shadowOf(engine).getLastSpokenText());
        File models = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "TTS");
        // Receiving the broadcast also copies the speech model files into the TTS folder of the
        // external cache. The text model must be non-empty and the voice file must exist.
        assertTrue(new File(models, "bd_etts_text.dat").length() > 0 && new File(models, "bd_etts_speech_female.dat").exists());
    }
}
