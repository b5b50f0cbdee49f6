/*
 * Lazily created singleton around the system DownloadManager that enqueues the update APK and
 * queries downloads by id. enqueue limits the download to Wi-Fi, shows a notification while it
 * runs and after it completes, and always writes to farming.apk in the app's external Downloads
 * folder. The two query methods read the first row for an id and close the cursor. With no row
 * they return null and -1, which ApkInstaller relies on to start a fresh download.
 */
package com.welrora.farmingcloud.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

public class DownloadHelper {

    private Context context;
    private DownloadManager manager;
    private static DownloadHelper instance = null;

    /**
     * The manager comes from the caller's context, but only the application context is kept, so
     * the singleton does not hold on to an activity.
     */
    private DownloadHelper(Context context) {
        manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.context = context.getApplicationContext();
    }

    public static DownloadHelper getInstance(Context context) {
        // The first caller's context creates the instance; the argument of later calls is ignored.
        if (instance == null) {
            instance = new DownloadHelper(context);
        }
        return instance;
    }

    public long enqueue(String downloadUrl, String title, String description) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 设置下载文件的保存路径
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "farming.apk");
        request.setTitle(title);
        request.setDescription(description);
        return manager.enqueue(request);
    }

    public DownloadManager getDownloadManager() {
        return manager;
    }

    public String getLocalUri(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = manager.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    public Uri getDownloadUri(long downloadId) {
        return manager.getUriForDownloadedFile(downloadId);
    }

    public int getStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = manager.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                cursor.close();
            }
        }
        return -1;
    }

}
