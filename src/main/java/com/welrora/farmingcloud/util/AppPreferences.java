/*
 * Wraps one private SharedPreferences file named "FarmingCloud" in a lazily created singleton.
 * Flags, numbers and plain strings are stored directly, while model objects are stored as JSON
 * text made by JsonUtils. Getters fall back to fixed defaults when a key is missing, and the model
 * getters parse the stored JSON back with JsonUtils.
 */
package com.welrora.farmingcloud.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrora.farmingcloud.App;
import com.welrora.farmingcloud.model.AdvertisingModel;
import com.welrora.farmingcloud.model.LinkModel;
import com.welrora.farmingcloud.model.Location;
import com.welrora.farmingcloud.model.PhoneInfoModel;
import com.welrora.farmingcloud.model.UserInfoModel;

public class AppPreferences {

    private static AppPreferences instance;
    /**
     * Set by the private constructor, so both static fields are usable only after getInstance has
     * run once.
     */
    private static SharedPreferences preferences;
    /**
     * One editor is shared by every setter. Each setter applies or commits right after its put, so
     * a change from one setter is not held back until a later call.
     */
    private static SharedPreferences.Editor editor;

    /**
     * These key strings are what is stored on disk. Changing one leaves earlier values under the
     * old key, where no getter reads them.
     */
    private final String advertisingKey = "key_advertising";
    private final String userInfoKey = "key_userinfo";
    private final String locationKey = "key_location";
    private final String autoOpenLocationKey = "key_auto_open_locaction";
    private final String linkKey = "key_link";
    private final String notificationKey = "key_notification";
    private final String ignoreUpdateVersionKey = "key_ignore_update_verison";
    private final String realLocationKey = "key_real_location";
    private final String realLocationInfoKey = "key_real_locaiton_info";

    private final String downloadIdKey = "key_download_id";
    private final String versionCodeKey = "key_version_code";
    private final String deviceInfoKey = "key_device_info";

    /**
     * App.getInstance must already return the application, since the preferences file is opened
     * here.
     */
    private AppPreferences() {
        preferences = App.getInstance().getSharedPreferences("FarmingCloud", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.apply();
    }

    /**
     * Double-checked creation: the outer test skips the lock after the first call, and the inner
     * test keeps two threads that both saw null from each building an instance.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }


    public void setIgnoreUpdateVersion(int versionCode) {
        editor.putInt(ignoreUpdateVersionKey, versionCode);
        editor.apply();
    }

    public void setDownloadId(long id) {
        editor.putLong(downloadIdKey, id);
        editor.apply();
    }

    public void saveAdvertising(AdvertisingModel advertisingModel) {
        editor.putString(advertisingKey, JsonUtils.toJson(advertisingModel));
        editor.apply();
    }

    public void saveLink(LinkModel linkModel) {
        editor.putString(linkKey, JsonUtils.toJson(linkModel));
        editor.apply();
    }

    /**
     * Generic writer paired with getString. A caller key equal to one of the fixed keys above
     * overwrites that entry.
     */
    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public void setFirstLaunch(boolean isFirst) {
        editor.putBoolean("first", isFirst);
        editor.apply();
    }

    public boolean saveLocation(Location location) {
        editor.putString(locationKey, JsonUtils.toJson(location));
        // commit writes synchronously and returns whether the write reached storage, unlike the
        // apply used by the void setters. That result is handed back to the caller here and in the
        // two methods below.
        return editor.commit();
    }

    public boolean saveDeviceInfo(PhoneInfoModel phoneInfoModel) {
        editor.putString(deviceInfoKey, JsonUtils.toJson(phoneInfoModel));
        return editor.commit();
    }

    public boolean saveUserInfo(UserInfoModel userInfoModel) {
        editor.putString(userInfoKey, JsonUtils.toJson(userInfoModel));
        return editor.commit();
    }

    public void saveVersionCode(int versionCode) {
        editor.putInt(versionCodeKey, versionCode);
        // commit makes the value durable before the method returns, but its success flag is
        // dropped.
        editor.commit();
    }


    public void saveRealLocationInfo(Location location) {
        editor.putString(realLocationInfoKey, JsonUtils.toJson(location));
        editor.apply();
    }

    public void saveRealLocation(String location) {
        editor.putString(realLocationKey, location);
        editor.apply();
    }

    public void setAutoOpenLocation(boolean autoOpenLocation) {
        editor.putBoolean(autoOpenLocationKey, autoOpenLocation);
        editor.apply();
    }



    public boolean isFirstLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstLaunch(false) is called. The same holds after clearUserData removes "first".
        return preferences.getBoolean("first", true);
    }

    public AdvertisingModel getAdvertising() {
        // With nothing stored, the default "" reaches Gson, which returns null for empty input, so
        // the result can be null. getUserInfo, getLink and getDeviceInfo behave the same way.
        return JsonUtils.fromJson(preferences.getString(advertisingKey, ""), AdvertisingModel.class);
    }

    public void setNotificationEnabled(boolean isEnabled) {
        editor.putBoolean(notificationKey, isEnabled);
        editor.apply();
    }

    public UserInfoModel getUserInfo() {
        return JsonUtils.fromJson(preferences.getString(userInfoKey, ""), UserInfoModel.class);
    }

    public String getUserInfoString() {
        return preferences.getString(userInfoKey, "");
    }

    public Location getLocation() {
        // Tests for "" and returns null before any parsing. The stored string is read twice, once
        // for the test and once to parse.
        if (preferences.getString(locationKey, "").equals("")) {
            return null;
        } else {
            return JsonUtils.fromJson(preferences.getString(locationKey, ""), Location.class);
        }
    }

    public LinkModel getLink() {
        return JsonUtils.fromJson(preferences.getString(linkKey, ""), LinkModel.class);
    }

    public boolean isAutoOpenLocation() {
        // Auto-open location and notifications both default to true when never set.
        return preferences.getBoolean(autoOpenLocationKey, true);
    }

    public boolean isNotificationEnabled() {
        return preferences.getBoolean(notificationKey, true);
    }


    public int getIgnoreUpdateVersion() {
        // Defaults are -1 here and for the download id, and 0 for the saved version code.
        return preferences.getInt(ignoreUpdateVersionKey, -1);
    }

    public String getRealLocation() {
        // The real location is stored as a raw string, not as JSON.
        return preferences.getString(realLocationKey, "");
    }

    public String getRealLocationInfo() {
        // Returns the JSON text written by saveRealLocationInfo without parsing it, so callers
        // must turn it into a Location themselves.
        return preferences.getString(realLocationInfoKey, "");
    }

    public long getDownloadId() {
        return preferences.getLong(downloadIdKey, -1);
    }

    public int getVersionCode() {
        return preferences.getInt(versionCodeKey, 0);
    }

    public PhoneInfoModel getDeviceInfo() {
        return JsonUtils.fromJson(preferences.getString(deviceInfoKey, ""), PhoneInfoModel.class);
    }



    public void clearUserData() {
        // Removes the user info, the notification flag and the first-launch flag, so
        // isNotificationEnabled and isFirstLaunch return to their true defaults. Location, link,
        // advertising, version and device data are kept.
        editor.remove(userInfoKey);
        editor.remove(notificationKey);
        editor.remove("first");
        editor.apply();
    }


}
