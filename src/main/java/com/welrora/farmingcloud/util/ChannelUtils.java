/*
 * Finds the distribution channel name through three layers of lookup: a static in-memory value, a
 * copy saved in the default SharedPreferences, and an entry name inside the installed APK.
 * getChannel tries them in that order. A value found in the APK is written back to preferences
 * together with the current versionCode, so after an app update the saved copy is ignored and the
 * APK is read again. When every layer is empty, the caller's default is returned but not cached,
 * so the next call repeats the lookups.
 */
package com.welrora.farmingcloud.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取渠道号的工具
 */

public class ChannelUtils {

    /**
     * Shared across calls; an empty or null value means the lookups have not yet found a channel.
     */
    private static String channelCache;

    public static String getChannel(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(channelCache)) {
            return channelCache;
        } else {
            channelCache = readSavedChannel(context);
            if (!TextUtils.isEmpty(channelCache)) {
                return channelCache;
            } else {
                channelCache = readChannelFromApk(context, "cztchannel");
                if (!TextUtils.isEmpty(channelCache)) {
                    saveChannel(context, channelCache);
                    return channelCache;
                } else {
                    return defaultChannel;
                }
            }
        }
    }

    private static int getVersionCode(Context context) {
        // -1 signals that the package could not be looked up, which readSavedChannel treats as no
        // saved channel.
        int versionCode = -1;

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    private static String readChannelFromApk(Context context, String channelType) {
        ApplicationInfo ai = context.getApplicationInfo();
        String prefix = channelType;
        String start = "META-INF/" + prefix;
        ZipFile apkFile = null;
        String channel = "";

        Enumeration entries;
        String fileName;
        try {
            apkFile = new ZipFile(ai.sourceDir);
            entries = apkFile.entries();

            // Stops at the first entry whose name begins with META-INF/ plus the prefix; if none
            // matches, an empty string is returned and the finally block still closes the file.
            do {
                if(!entries.hasMoreElements()) {
                    return "";
                }

                fileName = ((ZipEntry)entries.nextElement()).getName();
            } while(!fileName.startsWith(start));

            String[] split = fileName.split("_");
            if(split != null && split.length >= 2) {
                // Everything after the first underscore is kept, so META-INF/cztchannel_abc_2
                // gives abc_2. A matching name with no underscore leaves the channel empty, and
                // later entries are not examined.
                channel = fileName.substring(split[0].length() + 1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(apkFile != null) {
                try {
                    apkFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return channel;

    }

    private static String readSavedChannel(Context context) {
        String channelCache = "";
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int currentVersionCode = getVersionCode(context);
        if(currentVersionCode != -1) {
            int versionCode = sp.getInt("cztchannel_version", -1);
            if(versionCode != -1) {
                // A channel saved under a different versionCode is treated as absent.
                if(currentVersionCode == versionCode) {
                    channelCache = sp.getString("cztchannel", "");
                }
            }
        }

        return channelCache;
    }

    private static void saveChannel(Context context, String channelCache) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("cztchannel", channelCache);
        // The versionCode is stored alongside the channel so that readSavedChannel can detect an
        // app update.
        editor.putInt("cztchannel_version", getVersionCode(context));
        editor.apply();
    }

}
