/*
 * Tests the image paths that end in an upload: a camera shot cropped into an avatar, device images
 * picked for a web page's upload request, and the two image preview screens. The test registers
 * itself on the bus so that avatar() records the AvatarChangedEvent that marks a finished avatar
 * upload. Media is a content provider that serves a prepared cursor as the device's images and an
 * empty table for any other query. findGrid and findPager search a view tree depth-first for the
 * first GridView or ViewPager, because those views are reached without ids.
 */
package com.welrora.farmingcloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.TestApi;
import com.welrora.farmingcloud.event.AvatarChangedEvent;
import com.welrora.farmingcloud.ui.activity.CropImageActivity;
import com.welrora.farmingcloud.ui.activity.OutLinkActivity;
import com.welrora.farmingcloud.ui.activity.PhotoActivity;
import com.welrora.farmingcloud.ui.activity.UserInfoActivity;
import com.welrora.farmingcloud.util.BusProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.zendanor.imagepreviewlib.ImagePreViewActivity;
import org.zendanor.localimageselectlib.PhotoSelectActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    /**
     * Set by avatar() when the event arrives, and tests wait for it to become non-null. JUnit
     * makes a new instance for each test, so it starts null every time.
     */
    private AvatarChangedEvent avatarChanged;

    /**
     * Otto calls this for every AvatarChangedEvent posted while the instance is registered.
     */
    @Subscribe
    public void avatar(AvatarChangedEvent event) {
        avatarChanged = event;
    }

    @Test
    public void aCameraPhotoIsCroppedCompressedAndHandedToTheScreen() throws Exception {
        // a locale whose dates have slashes still names plain files
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.JAPAN);
        // ProfileTest.profile gives a newly registered, logged-in user on the profile screen. The
        // record it fills is not needed here.
        UserInfoActivity profile = ProfileTest.profile(new JsonObject[1]);
        shadowOf(profile.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering a resolver for ACTION_IMAGE_CAPTURE lets the take-photo option's intent
        // resolve to a camera app.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(profile.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Registration comes before the avatar flow starts, so the event posted at its end is not
        // missed.
        BusProvider.getBus().register(this);

        LoginTest.tap(profile, R.id.rl_avatar);
        shadowOf(profile.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_take_photo).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(profile).getNextStartedActivityForResult();
        // The camera is given a FileProvider content URI as its output, not a file URI.
        assertTrue(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().startsWith("content://com.welrora.farmingcloud.fileprovider/"));
        // The camera writes nothing here. Its OK result only moves the flow on, and the crop
        // screen is started next with a file path.
        shadowOf(profile).receiveResult(capture.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        // The test writes a 60x40 JPEG at the path handed to the crop screen, where the camera's
        // shot would be.
        File shot = new File(crop.intent.getStringExtra("key_image_path"));
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CropImageActivity cropping = (CropImageActivity) Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        LoginTest.tap(cropping, R.id.text_complete);
        assertTrue(cropping.isFinishing());
        // Robolectric does not pass results between activities it builds, so the crop result is
        // handed back to the profile screen by hand.
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropping).getResultCode(), shadowOf(cropping).getResultIntent());
        TestApi.await(() -> avatarChanged != null);
        // After the upload, the temporary shot has been deleted.
        assertTrue(!shot.exists());
        java.util.Locale.setDefault(locale);
    }

    @Test
    public void aWebPageGetsUpToItsCountOfTheDevicesImagesUploadedWithoutCropping() throws Exception {
        TestApi.fresh();
        TestApi.login("farmer", "123456");
        // Each row is one cached 30x30 JPEG with bucket 1, size 100 and DATE_TAKEN 1000 - i, so
        // later rows are older: 1000, 999, 998.
        MatrixCursor images = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.ImageColumns.PICASA_ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN});
        for (int i = 0; i < 3; i++) {
            File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "field" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(image)) {
                Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            images.addRow(new Object[]{i, "1", null, image.getPath(), image.getName(), image.getName(), 100, "Camera", 1000 - i});
        }
        // The static cursor is set before the provider is created, because query() returns
        // whatever images holds at the time of the call.
        Media.images = images;
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), OutLinkActivity.class).putExtra("key_link_url", TestApi.server().baseUrl() + "h5/news.html");
        OutLinkActivity page = Robolectric.buildActivity(OutLinkActivity.class, open).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) page.findViewById(R.id.webView)).getChildAt(0);
        Object bridge = shadowOf(web).getJavascriptInterface("JsInteraction");
        // The shadow gives the bridge back only as an Object, so uploadImage is called by
        // reflection. The argument 2 is the most images the page will accept.
        bridge.getClass().getMethod("uploadImage", int.class).invoke(bridge, 2);
        TestApi.runFor(100);
        shadowOf(page.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_choose_from_album).performClick();
        ShadowActivity.IntentForResult select = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PhotoSelectActivity.class.getName(), select.intent.getComponent().getClassName());

        PhotoSelectActivity picker = (PhotoSelectActivity) Robolectric.buildActivity(PhotoSelectActivity.class, select.intent).setup().get();
        GridView grid = findGrid(picker.getWindow().getDecorView());
        for (int i = 0; i < 3; i++) {
            // All 3 images are tapped, but only 2 are taken, the count from uploadImage, so the
            // done label shows 2/2.
            grid.getAdapter().getView(i, null, grid).performClick();
        }
        // The done button is found as the first child of the grid's parent.
        TextView done = (TextView) ((ViewGroup) grid.getParent()).getChildAt(0);
        assertEquals("完成(2/2)", done.getText().toString());
        done.performClick();
        List<String> chosen = (List<String>) shadowOf(picker).getResultIntent().getSerializableExtra("key_local_image_select");
        assertEquals(2, chosen.size());

        shadowOf(page).receiveResult(select.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The page learns of the uploads from a javascript:imageUploaded URL loaded into the
        // WebView. Splitting that URL on /uploads/ gives one piece more than there are matches, so
        // 3 pieces minus 1 means 2 uploaded files.
        TestApi.await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:imageUploaded"));
        assertEquals(2, shadowOf(web).getLastLoadedUrl().split("/uploads/").length - 1);
        // These images are uploaded as picked, and no crop screen is started.
        assertTrue(shadowOf(page).getNextStartedActivityForResult() == null);
    }

    /** The device's media store, with the given images and no thumbnails. */
    public static class Media extends android.content.ContentProvider {
        /**
         * Shared between the test and the provider instance Robolectric creates. It is static
         * because the test never holds that instance.
         */
        static MatrixCursor images;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the exact external images URI gets the prepared cursor. Every other URI gets a
            // new empty cursor with thumbnail columns.
            return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? images
                    : new MatrixCursor(new String[]{MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA});
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Writes are ignored: nothing is inserted, deleted or updated, and no type is
            // reported.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Visits children in index order, depth-first, and returns the first GridView, or null if the
     * tree has none.
     */
    static GridView findGrid(android.view.View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thePreviewsPageThroughTheirImagesFromTheGivenOne() {
        TestApi.fresh();
        // An OutLinkActivity on about:blank serves only as the activity that starts the preview.
        Activity from = Robolectric.buildActivity(OutLinkActivity.class, new Intent().putExtra("key_link_url", "about:blank")).setup().get();
        ImagePreViewActivity.start(from, 1, Arrays.asList("http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png", "http://127.0.0.1:1/c.png"));
        Activity preview = Robolectric.buildActivity(ImagePreViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ViewPager pager = findPager(preview.getWindow().getDecorView());
        // Starting at index 1 of three images opens the second page, so the indicator text shows
        // 2/3.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(com.welrora.farmingcloud.AppStart.shownTexts(preview.getWindow().getDecorView()).contains("2/3"));

        // pic holds four names joined by |, and index 1 opens the second of them.
        Intent photos = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("pic", "a|b|c|d").putExtra("index", 1);
        Activity photo = Robolectric.buildActivity(PhotoActivity.class, photos).setup().get();
        ViewPager pages = photo.findViewById(R.id.photo_view_pager);
        assertEquals(1, pages.getCurrentItem());
        // Paging to indices 2 and then 3 reaches the last of four, so the indicator reads 4/4.
        // With ViewPager's default off-screen limit of one, at most the current page and its two
        // neighbours are kept as children.
        for (int i = 2; i < 4; i++) {
            pages.setCurrentItem(i, false);
            TestApi.runFor(50);
        }
        assertEquals("4/4", ((TextView) photo.findViewById(R.id.indicator)).getText().toString());
        assertTrue(pages.getChildCount() <= 3);
    }

    static ViewPager findPager(android.view.View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
