/*
 * Reports whether an app with either of two fixed package names is present on the device. It asks
 * the package manager of the application instance for that package's info.
 */
package com.welrora.farmingcloud.util;

import android.content.pm.PackageManager;

import com.welrora.farmingcloud.App;

public class AppInstallUtils {
    public static boolean isWechatInstalled() {
        return isAppInstalled("com.tencent.mm");
    }
    public static boolean isAlipayInstalled(){
        return isAppInstalled("com.eg.android.AlipayGphone");
    }

    private static boolean isAppInstalled(String uri) {
        PackageManager pm = App.getInstance().getPackageManager();
        boolean installed = false;
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, so reaching the
            // next line means the package is installed. The returned info itself is discarded.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
