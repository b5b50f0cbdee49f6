/*
 * Downloads and installs app updates through the system download manager, reusing an earlier
 * download when it can. install looks up the download id that startDownload saved in
 * AppPreferences and asks DownloadHelper for its status. It then opens the finished APK, starts a
 * new download, or tells the user one is already in progress. A finished APK is opened only when
 * isNewerVersion confirms that it has this app's package name, a higher versionCode than the
 * installed app and the same signature set; otherwise the old download is removed and fetched
 * again.
 */
package com.welrora.farmingcloud.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import com.welrora.farmingcloud.App;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.ui.base.BaseActivity;

import java.util.Arrays;
import java.util.HashSet;

public class ApkInstaller {

    private static final String TAG = ApkInstaller.class.getSimpleName();

    private static PackageInfo getArchiveInfo(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        // GET_SIGNATURES is needed so that sameSignatures has data to compare; the package manager
        // returns null when the file can't be parsed as a package.
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
        return info == null ? null : info;
    }

    private static void openApk(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void startDownload(Context context, String url, String title) {
        long downloadId = DownloadHelper.getInstance(context).enqueue(url, title,
                App.getInstance().getResources().getString(R.string.download_notification_tag));
        // Saving the id lets the next install call find this download instead of enqueuing a
        // duplicate.
        AppPreferences.getInstance().setDownloadId(downloadId);
        Logger.logInfo(TAG, "apk start download " + downloadId);
    }

    public static void install(BaseActivity context, String url, String title, String noMoreNeedPrompt) {
        // The code treats -1 as no recorded download.
        long downId = AppPreferences.getInstance().getDownloadId();
        if (downId != -1) {
            DownloadHelper helper = DownloadHelper.getInstance(context);
            int status = helper.getStatus(downId);
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                Uri uri = helper.getDownloadUri(downId);
                if (uri != null) {
                    // The package is read from the download's file path, while the installer is
                    // given the content URI from getDownloadUri.
                    PackageInfo packageInfo = getArchiveInfo(context, Uri.parse(helper.getLocalUri(downId)).getPath());
                    boolean newVersion = isNewerVersion(packageInfo, context);
                    if (newVersion) {
                        openApk(context, uri);
                        return;
                    } else {
                        DownloadManager manager = helper.getDownloadManager();
                        // Example: an archive with versionCode 11 against an installed 11 is not
                        // newer, so the download is removed and a fresh one is queued below.
                        manager.remove(downId);
                    }
                }
                startDownload(context, url, title);
            } else if (status == DownloadManager.STATUS_FAILED || status == -1) {
                startDownload(context, url, title);
            } else {
                // Pending, running or paused downloads are left alone, and the update page opens.
                context.showMessage(noMoreNeedPrompt);
                Logger.logInfo(TAG, "apk is already downloading");
            }
        } else {
            startDownload(context, url, title);
        }
    }

    private static boolean isNewerVersion(PackageInfo packageInfo, Context context) {
        if (packageInfo != null) {
            // the packages should be the same
            String localPackage = context.getPackageName();
            if (packageInfo.packageName.equals(localPackage)) {
                try {
                    PackageInfo localInfo = context.getPackageManager().getPackageInfo(localPackage, PackageManager.GET_SIGNATURES);
                    int archiveVer = packageInfo.versionCode;
                    int installedVer = localInfo.versionCode;
                    // Example: an archive with versionCode 12 against an installed 11 passes the
                    // version test, and the result then rests on the signature comparison.
                    return (archiveVer > installedVer)
                            && sameSignatures(packageInfo.signatures, localInfo.signatures);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    private static boolean sameSignatures(Signature[] archive, Signature[] installed) {
        // An unsigned or unreadable side yields false, so two empty sets are never compared as
        // equal.
        if (archive == null || installed == null || archive.length == 0 || installed.length == 0) {
            return false;
        }
        // Set comparison ignores order and duplicates, so both sides must hold exactly the same
        // distinct signatures.
        return new HashSet<>(Arrays.asList(archive)).equals(new HashSet<>(Arrays.asList(installed)));
    }
}
