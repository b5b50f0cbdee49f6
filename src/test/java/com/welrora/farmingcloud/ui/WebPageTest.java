/*
 * Tests OutLinkActivity's WebView page: loading its link, the top bar, progress and timeout retry,
 * the blank-page error view, back navigation, and scripts after login. It also covers each method
 * of the "JsInteraction" bridge, the file chooser through camera and crop, and opening from a
 * notification. Scripts the activity runs and pages it loads both go through the WebView's
 * loadUrl, so lastScript reads either one. call invokes bridge methods by reflection, on whatever
 * thread calls it. The page's current URL, as reported to onPageStarted, decides whether the
 * bridge serves app data at all.
 */
package com.welrora.farmingcloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.TestApi;
import com.welrora.farmingcloud.event.ChangeTabEvent;
import com.welrora.farmingcloud.model.NotificationBean;
import com.welrora.farmingcloud.receive.TTSReceive;
import com.welrora.farmingcloud.ui.activity.LocationActivity;
import com.welrora.farmingcloud.ui.activity.LoginActivity;
import com.welrora.farmingcloud.ui.activity.MainActivity;
import com.welrora.farmingcloud.ui.activity.OutLinkActivity;
import com.welrora.farmingcloud.ui.activity.ReleaseActivity;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.BusProvider;
import com.welrora.farmingcloud.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * Tab values posted on the bus, in order, while the test is registered.
     */
    private final List<Integer> tabs = new ArrayList<>();

    @com.squareup.otto.Subscribe
    public void tab(ChangeTabEvent holder) {
        tabs.add(holder.getValue());
    }

    static OutLinkActivity page(Intent intent) {
        return Robolectric.buildActivity(OutLinkActivity.class, intent).setup().get();
    }

    static Intent link(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), OutLinkActivity.class).putExtra("key_link_url", url);
    }

    static WebView web(Activity page) {
        // The WebView sits as the first child of the R.id.webView container, not at that id
        // itself.
        return (WebView) ((ViewGroup) page.findViewById(R.id.webView)).getChildAt(0);
    }

    /**
     * Picks the first public bridge method whose name and argument count match, so overloads that
     * share a count can't be told apart. Boxed arguments such as the index 1 are unboxed by
     * invoke. The 100 ms run afterwards lets work the method posted to the main thread complete. A
     * method that doesn't exist fails with its name.
     */
    static Object call(Activity page, String method, Object... args) throws Exception {
        Object bridge = shadowOf(web(page)).getJavascriptInterface("JsInteraction");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                Object result = m.invoke(bridge, args);
                TestApi.runFor(100);
                return result;
            }
        }
        throw new AssertionError(method);
    }

    static String lastScript(Activity page) {
        return shadowOf(web(page)).getLastLoadedUrl();
    }

    @Test
    public void loadsItsLinkAndShowsProgressHistoryRetryTimeoutAndErrorViews() {
        TestApi.fresh();
        String url = TestApi.server().baseUrl() + "h5/news.html";
        Activity from = Robolectric.buildActivity(MainActivity.class).get();
        OutLinkActivity.startWithTopBar(from, url, true);
        OutLinkActivity page = page(shadowOf(from).getNextStartedActivity());
        // startWithTopBar loads the URL straight away and shows the top bar. A plain link intent
        // keeps the bar hidden.
        assertEquals(url, lastScript(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_top_bar).getVisibility());
        assertEquals(View.GONE, page(link(url)).findViewById(R.id.rl_top_bar).getVisibility());

        WebChromeClient chrome = shadowOf(web(page)).getWebChromeClient();
        shadowOf(web(page)).getWebViewClient().onPageStarted(web(page), url, null);
        chrome.onProgressChanged(web(page), 40);
        // Progress stuck at 40 for 20 seconds trips the load timeout and shows the retry image.
        // Tapping it reloads the page once.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(20));
        assertTrue(page.findViewById(R.id.img_viewStub_retry_refresh).isShown());
        page.findViewById(R.id.img_viewStub_retry_refresh).performClick();
        assertEquals(1, shadowOf(web(page)).getReloadInvocations());

        // a logged-out user is logged out of the page once it has loaded
        chrome.onProgressChanged(web(page), 100);
        TestApi.runFor(100);
        assertEquals(View.GONE, page.findViewById(R.id.progressView).getVisibility());
        assertEquals("javascript:logOut(1)", lastScript(page));
        View stub = page.findViewById(R.id.viewStub_blank);
        ViewGroup frame = (ViewGroup) stub.getParent();
        // Inflating a ViewStub replaces it in its parent at the same index. After the blank title
        // the stub's id is gone, and the error view can be reached by that index.
        int at = frame.indexOfChild(stub);
        chrome.onReceivedTitle(web(page), "about:blank");
        assertTrue(page.findViewById(R.id.viewStub_blank) == null);
        // reported blank again: the same error view shows again
        View error = frame.getChildAt(at);
        error.setVisibility(View.GONE);
        chrome.onReceivedTitle(web(page), "about:blank");
        assertTrue(error.isShown());

        // When the WebView has history, back navigates within it instead of closing the activity.
        shadowOf(web(page)).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(web(page)).getGoBackInvocations());

        // The object login returns is posted as the bus event the page listens for. The page then
        // passes the user id and name to loginSuccessed.
        BusProvider.getBus().post(TestApi.login("farmer", "123456"));
        TestApi.runFor(100);
        assertTrue(lastScript(page).startsWith("javascript:loginSuccessed('1001','farmer'"));
    }

    @Test
    public void theBridgeDoesWhatThePageAsks() throws Exception {
        TestApi.fresh();
        TestApi.login("farmer", "123456");
        // Registering lets tabs record the tab changes that toCenter and toHome post.
        BusProvider.getBus().register(this);
        String url = TestApi.server().baseUrl() + "h5/news.html";
        OutLinkActivity page = page(link(url));
        // Reporting the app's own URL as started is what lets the bridge hand out app data in the
        // calls below.
        shadowOf(web(page)).getWebViewClient().onPageStarted(web(page), url, null);
        ShadowActivity shadow = shadowOf(page);

        call(page, "openH5", "http://127.0.0.1/h5/job.html");
        assertEquals("http://127.0.0.1/h5/job.html", shadow.getNextStartedActivity().getStringExtra("key_link_url"));
        call(page, "toCenter");
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        call(page, "toHome");
        shadow.getNextStartedActivity();
        // The two calls post tab 4 and then tab 0.
        assertEquals("[4, 0]", tabs.toString());
        assertEquals("1.0.0", call(page, "getversion"));
        String user = (String) call(page, "getUserInfo");
        // getUserInfo wraps the JSON in one extra character at each end, which the substring
        // strips before parsing.
        assertEquals("1001", JsonUtils.fromJson(user.substring(1, user.length() - 1), com.welrora.farmingcloud.model.UserInfoModel.class).getUserid());
        call(page, "set", "crop", "wheat");
        assertEquals("wheat", call(page, "get", "crop"));
        assertEquals(0, call(page, "isWechatInstall"));
        // a page of another site reads and writes nothing of the app's
        shadowOf(web(page)).getWebViewClient().onPageStarted(web(page), "https://news.example/crops.html", null);
        call(page, "set", "crop", "rice");
        assertEquals("", call(page, "get", "crop"));
        assertEquals("", call(page, "getUserInfo"));
        String shown = lastScript(page);
        BusProvider.getBus().post(TestApi.login("farmer", "123456"));
        TestApi.runFor(100);
        assertEquals(shown, lastScript(page));
        shadowOf(web(page)).getWebViewClient().onPageStarted(web(page), url, null);
        // Back on the app's URL, the earlier value is still stored, which shows the foreign write
        // never happened.
        assertEquals("wheat", call(page, "get", "crop"));

        call(page, "openInSafari", "http://127.0.0.1/h5/help.html");
        assertEquals(Uri.parse("http://127.0.0.1/h5/help.html"), shadow.getNextStartedActivity().getData());
        // Arguments are latitude, longitude and a name. The geo URI keeps them in that order.
        call(page, "openMap", "36.6", "117.0", "济南");
        assertTrue(shadow.getNextStartedActivity().getDataString().startsWith("geo:36.6,117.0"));
        call(page, "showRelease");
        assertEquals(ReleaseActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The URL list is one string separated by comma and space. Index 1 picks the second entry
        // and is passed on as the "index" extra.
        call(page, "imagePreview", "http://127.0.0.1/a.png, http://127.0.0.1/b.png", 1);
        Intent preview = shadow.getNextStartedActivity();
        assertEquals(1, preview.getIntExtra("index", -1));
        assertEquals("http://127.0.0.1/b.png", preview.getStringArrayListExtra("urls").get(1));

        call(page, "share", "标题", "描述", "http://127.0.0.1/h5/job.html", "http://127.0.0.1/img/x.png", "", "");
        Object pop = shadowOf(page.getApplication()).getLatestPopupWindow();
        // The popup keeps its ShareModel in a private field, so reflection is the only way to
        // check what the page passed.
        java.lang.reflect.Field model = pop.getClass().getDeclaredField("shareModel");
        model.setAccessible(true);
        com.welrora.farmingcloud.model.ShareModel shared = (com.welrora.farmingcloud.model.ShareModel) model.get(pop);
        assertEquals("标题", shared.getTitle());
        assertEquals("http://127.0.0.1/h5/job.html", shared.getTargetUrl());
        assertEquals("http://127.0.0.1/img/x.png", shared.getImage());

        shadowOf(page.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.location.Location fix = new android.location.Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(34.75);
        fix.setLongitude(113.61);
        LocationManager locations = page.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        call(page, "requestMylocation");
        TestApi.await(() -> lastScript(page).startsWith("javascript:didUpdateLocation"));
        // The script receives longitude first, then latitude: 113.61 and then 34.75 from the fix.
        assertEquals("javascript:didUpdateLocation('113.61','34.75')", lastScript(page));

        // the page calls on a thread of its own; the prompt still shows and dials
        shadowOf(page.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        Object bridge = shadowOf(web(page)).getJavascriptInterface("JsInteraction");
        Throwable[] thrown = new Throwable[1];
        // Pages call the bridge on their own thread. The call must not throw there, and the prompt
        // must still appear on the main thread. join makes sure the thread is done before anything
        // is checked.
        Thread caller = new Thread(() -> {
            try {
                bridge.getClass().getMethod("phoneCall", String.class).invoke(bridge, "13800000001");
            } catch (Exception e) {
                thrown[0] = e;
            }
        });
        caller.start();
        caller.join();
        assertNull(thrown[0]);
        TestApi.runFor(100);
        HomeTabTest.confirm();
        assertEquals("tel:13800000001", shadow.getNextStartedActivity().getDataString());

        call(page, "readText", "今天有雨");
        TestApi.runFor(100);
        // The latest broadcast is taken, because earlier calls in this test may also have
        // broadcast.
        Intent speak = shadowOf(page.getApplication()).getBroadcastIntents().get(shadowOf(page.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals(TTSReceive.class.getName(), speak.getComponent().getClassName());
        assertEquals("今天有雨", speak.getStringExtra("key_tts_content"));

        call(page, "getAddress");
        ShadowActivity.IntentForResult address = shadow.getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), address.intent.getComponent().getClassName());
        assertEquals(1, address.intent.getIntExtra("type", 0));
        // The picker's areaId and areaFullName come back to the page as arguments to _getAddr.
        shadow.receiveResult(address.intent, Activity.RESULT_OK, new Intent().putExtra("areaId", "370102001").putExtra("areaFullName", "山东省济南市历下区历下东镇"));
        assertEquals("javascript:_getAddr('370102001','山东省济南市历下区历下东镇');", lastScript(page));

        // With user data cleared, gotoLogin opens the login screen, and backtoPrev closes the
        // page.
        AppPreferences.getInstance().clearUserData();
        call(page, "gotoLogin");
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        call(page, "backtoPrev", 1);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFileInputGetsTheChosenPhotoAndACancelAnswersNothing() throws Exception {
        TestApi.fresh();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OutLinkActivity page = page(link("about:blank"));
        // Arrays let the lambda write results. answered is kept apart from answer, because null is
        // a valid reply.
        Uri[][] answer = new Uri[1][];
        boolean[] answered = new boolean[1];
        android.webkit.ValueCallback<Uri[]> callback = value -> {
            answered[0] = true;
            answer[0] = value;
        };
        shadowOf(web(page)).getWebChromeClient().onShowFileChooser(web(page), callback, null);
        TestApi.runFor(100);
        // Cancel in the chooser popup answers the page at once, with null.
        shadowOf(page.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_cancel).performClick();
        assertTrue(answered[0]);
        assertNull(answer[0]);

        answered[0] = false;
        shadowOf(web(page)).getWebChromeClient().onShowFileChooser(web(page), callback, null);
        TestApi.runFor(100);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        // Registering an activity for ACTION_IMAGE_CAPTURE lets take-photo start the camera for a
        // result rather than fail.
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(page.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_take_photo).performClick();
        assertTrue(!answered[0]);
        // the camera cancelled: the page is answered with nothing and may choose again
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(answered[0]);
        assertNull(answer[0]);
        answered[0] = false;
        shadowOf(web(page)).getWebChromeClient().onShowFileChooser(web(page), callback, null);
        TestApi.runFor(100);
        shadowOf(page.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_take_photo).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        // The crop screen reads the image from the path in key_image_path, so a real photo is
        // copied there, as the camera would have written it.
        java.nio.file.Files.copy(ProfileTest.photo().toPath(), new java.io.File(crop.intent.getStringExtra("key_image_path")).toPath());
        Activity cropping = Robolectric.buildActivity(com.welrora.farmingcloud.ui.activity.CropImageActivity.class, crop.intent).setup().get();
        LoginTest.tap(cropping, R.id.img_original);
        LoginTest.tap(cropping, R.id.text_complete);
        // The crop activity's own result code and intent are handed back to the page, as the
        // system would do.
        shadowOf(page).receiveResult(crop.intent, shadowOf(cropping).getResultCode(), shadowOf(cropping).getResultIntent());
        // Compression runs asynchronously, and the page then gets a file URI to a copy that
        // exists.
        TestApi.await(() -> answered[0]);
        assertEquals("file", answer[0][0].getScheme());
        assertTrue(new java.io.File(answer[0][0].getPath()).exists());

        // the compressed copy can't be written: the page is handed no missing file
        java.lang.reflect.Field folder = com.welrora.farmingcloud.image.ImageCompressor.class.getDeclaredField("cacheDir");
        folder.setAccessible(true);
        java.io.File dir = (java.io.File) folder.get(com.welrora.farmingcloud.image.ImageCompressor.getInstance(page));
        java.io.File source = new java.io.File(page.getCacheDir(), "field.jpg");
        java.nio.file.Files.copy(ProfileTest.photo().toPath(), source.toPath());
        java.io.File away = new java.io.File(dir.getPath() + ".away");
        // Moving the compressor's folder aside and putting a plain file under its name makes any
        // write into it fail.
        assertTrue(dir.renameTo(away) && dir.createNewFile());
        answered[0] = false;
        shadowOf(web(page)).getWebChromeClient().onShowFileChooser(web(page), callback, null);
        TestApi.runFor(100);
        shadowOf(page).receiveResult(crop.intent, shadowOf(cropping).getResultCode(),
                new Intent().putExtra("key_result_crop", source.getPath()).putExtra("key_image_is_original", true));
        // The failure shows the network-failure toast and leaves the page unanswered. The folder
        // is put back right after.
        TestApi.await(() -> page.getString(R.string.network_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!answered[0]);
        assertTrue(dir.delete() && away.renameTo(dir));
    }

    @Test
    public void aNotificationLoadsItsLinkAndSpeaksItsContent() {
        TestApi.fresh();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        NotificationBean message = JsonUtils.fromJson("{\"title\":\"t\",\"content\":\"明天降温\",\"link\":\"http://127.0.0.1/h5/news.html\"}", NotificationBean.class);
        // A NotificationBean under key_message makes the page load its link and broadcast its
        // content to be spoken.
        OutLinkActivity page = page(new Intent(RuntimeEnvironment.getApplication(), OutLinkActivity.class).putExtra("key_message", message));
        assertEquals("http://127.0.0.1/h5/news.html", lastScript(page));
        List<Intent> broadcasts = shadowOf(page.getApplication()).getBroadcastIntents();
        assertEquals("明天降温", broadcasts.get(broadcasts.size() - 1).getStringExtra("key_tts_content"));
    }
}
