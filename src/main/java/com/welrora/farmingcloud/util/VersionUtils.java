/*
 * Reads this app's own version name or code from the package manager. Each method catches any
 * failure: the name methods then return the unknow_version string, and the code method returns 0.
 */
package com.welrora.farmingcloud.util;

import com.welrora.farmingcloud.App;
import com.welrora.farmingcloud.R;

public class VersionUtils {
    public static String getVersionInfo() {
        String versionName = null;
        try {
            versionName = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0).versionName;
            // Only a successful lookup gets the cur_version prefix. The fallback string is
            // returned without it.
            versionName = App.getInstance().getString(R.string.cur_version) + versionName;
        } catch (Exception e) {
            versionName = App.getInstance().getString(R.string.unknow_version);
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getVersionName() {
        String versionName = null;
        try {
            versionName = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = App.getInstance().getString(R.string.unknow_version);
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode() {
        int versionName = 0;
        try {
            // Reads PackageInfo.versionCode, an int, and returns 0 if the lookup throws.
            versionName = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
