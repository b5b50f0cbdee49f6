/*
 * Tests the profile screen of a newly registered user against the test server. profile() registers
 * and logs in a user, hands back that user's server record through a one-element array so tests
 * can change what the server returns, and opens the screen. edit() drives the text popup a row
 * opens, and fromServer() fetches the saved profile over the API to check what the server kept.
 * The tests cover showing the record, editing each field, phone verification, the location picker
 * and choosing an album photo as the avatar. avatar() catches the bus event that marks the end of
 * an upload.
 */
package com.welrora.farmingcloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.TestApi;
import com.welrora.farmingcloud.event.AvatarChangedEvent;
import com.welrora.farmingcloud.model.Location;
import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.UserInfoParams;
import com.welrora.farmingcloud.ui.activity.CropImageActivity;
import com.welrora.farmingcloud.ui.activity.UserInfoActivity;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.BusProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** A newly registered user, logged in, on the profile screen; the server's record of them. */
    static UserInfoActivity profile(JsonObject[] record) {
        TestApi.fresh();
        // Registration returns the phone. That account logs in as n followed by the phone, with
        // the password secret1.
        String phone = RegisterTest.register();
        TestApi.login("n" + phone, "secret1");
        // The record is matched by phone. If no user matches, record[0] stays null and tests that
        // edit it would throw.
        for (JsonElement user : TestApi.server().data().getAsJsonArray("users")) {
            if (phone.equals(user.getAsJsonObject().get("phone").getAsString())) {
                record[0] = user.getAsJsonObject();
            }
        }
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The wait lets the profile request return before callers read the rows.
        TestApi.runFor(300);
        return profile;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static UserInfoModel fromServer() {
        // Reads the current user's profile from the server over the API, not from the stored
        // preferences.
        return (UserInfoModel) TestApi.result(ApiRequests.getData(UserInfoParams.buildUserInfoParams(), UserInfoModel.class));
    }

    /** Types into the field popup that a row opens and commits it. */
    static void edit(UserInfoActivity profile, int row, String value) {
        LoginTest.tap(profile, row);
        View popup = shadowOf(profile.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.edit_pop_content)).setText(value);
        // The commit sends the value, and the wait lets the update return before the row is read.
        popup.findViewById(R.id.text_pop_commit).performClick();
        TestApi.runFor(300);
    }

    @Test
    public void showsTheServersProfileInEveryRow() {
        JsonObject[] record = new JsonObject[1];
        profile(record);
        // The record is changed after the first screen has loaded, so only the newly built screen
        // below sees the new values.
        record[0].addProperty("truename", "李四");
        record[0].addProperty("identityCard", "370102199001011234");
        // birthday is in seconds. The screen shows 662688000 seconds as the date of 662688000000
        // milliseconds, in the default zone and pattern yyyy年MM月dd日.
        record[0].addProperty("birthday", "662688000");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TestApi.runFor(300);
        assertEquals("李四", text(profile, R.id.text_real_name));
        // The 18-character identity number keeps its first 10 characters, and the last 8 become
        // stars.
        assertEquals("3701021990********", text(profile, R.id.text_identity_num));
        assertEquals(record[0].get("phone").getAsString() + " 已认证", text(profile, R.id.text_mobile_phone));
        assertEquals(new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date(662688000000L)), text(profile, R.id.text_birthday));
        // Loading the screen also copies the server's values into the stored user info.
        assertEquals("李四", AppPreferences.getInstance().getUserInfo().getTruename());
    }

    @Test
    public void eachFieldIsSentAndShownAndTheServerKeepsIt() {
        UserInfoActivity profile = profile(new JsonObject[1]);
        edit(profile, R.id.rl_email, "farmer@example");
        // An address with no domain suffix is refused with a toast, so the popup is cancelled
        // before the valid address is entered.
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        shadowOf(profile.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_pop_cancel).performClick();
        edit(profile, R.id.rl_email, "farmer@example.com");
        assertEquals("farmer@example.com", text(profile, R.id.text_email));
        edit(profile, R.id.rl_hobby, "钓鱼");
        assertEquals("钓鱼", text(profile, R.id.text_hobby));

        LoginTest.tap(profile, R.id.rl_gender);
        shadowOf(profile.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_female).performClick();
        TestApi.runFor(300);
        assertEquals("女", text(profile, R.id.text_gender));

        LoginTest.tap(profile, R.id.rl_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 1 is February and shows as 02.
        picker.updateDate(1991, 1, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApi.runFor(300);
        assertEquals("1991年02月03日", text(profile, R.id.text_birthday));

        edit(profile, R.id.rl_invitation_code, "FRIEND1");
        assertEquals("FRIEND1", text(profile, R.id.text_invitation_code));
        // Once the invitation code is set, its row arrow is hidden as INVISIBLE.
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.img_invitation_code_right).getVisibility());

        UserInfoModel saved = fromServer();
        assertEquals("farmer@example.com", saved.getEmail());
        assertEquals("钓鱼", saved.getHobbies());
        // Choosing female is stored as gender 2, and the birthday is kept in the same text form
        // the screen shows.
        assertEquals("2", saved.getGender());
        assertEquals("1991年02月03日", saved.getBirthday());
        assertEquals("FRIEND1", saved.getInvite());
    }

    @Test
    public void thePhoneVerifyPageAndTheLocationPickerUpdateTheProfile() {
        JsonObject[] record = new JsonObject[1];
        profile(record);
        // auth.phone 0 makes the phone row open the verify page. The server flips it to 1 before
        // the OK result is delivered, so the reload that follows shows the phone as verified.
        record[0].getAsJsonObject("auth").addProperty("phone", 0);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TestApi.runFor(300);
        LoginTest.tap(profile, R.id.rl_mobile_phone);
        Intent verify = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertTrue(verify.getStringExtra("key_link_url").endsWith("/h5/mobile-verify.html"));
        record[0].getAsJsonObject("auth").addProperty("phone", 1);
        shadowOf(profile).receiveResult(verify, Activity.RESULT_OK, null);
        TestApi.runFor(300);
        assertTrue(text(profile, R.id.text_mobile_phone).endsWith("已认证"));

        LoginTest.tap(profile, R.id.rl_location);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(3, pick.getIntExtra("type", 0));
        // Five levels run from province to village, and the village name is what the server is
        // checked for afterwards.
        Location place = new Location(java.util.Arrays.asList(info("41", "河南省"), info("4101", "郑州市"), info("410102", "中原区"),
                info("410102001", "中原东镇"), info("410102001001", "中原东一村")));
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("location", place));
        TestApi.runFor(300);
        assertEquals(place.getLocaitonInfoStr(), text(profile, R.id.text_location));
        assertEquals("中原东一村", fromServer().getLocation().getVillage().getAreaName());
    }

    /**
     * Builds one Location level with only its id and name set.
     */
    static Location.LocationInfo info(String id, String name) {
        Location.LocationInfo info = new Location.LocationInfo();
        info.setAreaID(id);
        info.setAreaName(name);
        return info;
    }

    /**
     * Set by avatar() once an AvatarChangedEvent is posted. It starts null in each test instance.
     */
    private AvatarChangedEvent avatarChanged;

    @Subscribe
    public void avatar(AvatarChangedEvent event) {
        avatarChanged = event;
    }

    /** A small photo on the device. */
    static File photo() throws Exception {
        // The name is fixed, so each call overwrites the same cache file with a 40x30 JPEG.
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void anAlbumPhotoBecomesTheAvatar() throws Exception {
        UserInfoActivity profile = profile(new JsonObject[1]);
        shadowOf(profile.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BusProvider.getBus().register(this);
        LoginTest.tap(profile, R.id.rl_avatar);
        shadowOf(profile.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_choose_from_album).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult album = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // a picked item that gives no file path is named missing and not cropped
        Robolectric.setupContentProvider(PhotosTest.Media.class, android.provider.MediaStore.AUTHORITY);
        // The toast is reset after each pass, so the next assertion cannot pass on a toast left
        // over from the pass before.
        for (String picked : new String[]{"content://media/external/images/media/9", "content://nowhere/1"}) {
            shadowOf(profile).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
            assertEquals(profile.getString(R.string.image_null), ShadowToast.getTextOfLatestToast());
            assertTrue(shadowOf(profile).getNextStartedActivityForResult() == null);
            ShadowToast.reset();
        }
        // A file URI carries its own path, so this pick goes on to the crop screen.
        shadowOf(profile).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));

        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        CropImageActivity cropping = (CropImageActivity) Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        LoginTest.tap(cropping, R.id.img_original);
        LoginTest.tap(cropping, R.id.text_complete);
        assertTrue(cropping.isFinishing());
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropping).getResultCode(), shadowOf(cropping).getResultIntent());
        TestApi.await(() -> avatarChanged != null);
        String avatar = AppPreferences.getInstance().getUserInfo().getUserAvatar();
        // The stored avatar is an uploaded URL, and it matches what the server now returns.
        assertTrue(avatar, avatar.contains("/uploads/"));
        assertEquals(avatar, fromServer().getUserAvatar());
    }
}
