/*
 * Measures and clears the app's internal and external cache directories, reached through
 * App.getInstance. getCacheSize sums both trees with the recursive dirSize and formats the byte
 * count for display. clearCache deletes both trees with deleteRecursive and checks the internal
 * one first.
 */
package com.welrora.farmingcloud.util;

import android.text.format.Formatter;

import com.welrora.farmingcloud.App;

import java.io.File;

/**
 * 清除缓存的
 */
public class CacheUtils {
    private static final String TAG = "cacheUtil";

    /**
     * 文件大小
     */
    private static long fileSize(File file) {
        // A file that disappears between listing and measuring counts as 0 bytes.
        return file.exists() ? file.length() : 0;
    }

    /**
     * 返回文件夹下的文件大小
     */
    public static String getCacheSize() {
        long cacheSize = 0;
        File filesDir = App.getInstance().getCacheDir();
        File cacheDir = App.getInstance().getExternalCacheDir();

        try {
            // If summing throws, the size stays 0 and is shown as zero bytes.
            cacheSize = dirSize(filesDir) + dirSize(cacheDir);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfo(TAG, "获取文件大小失败!");
        }
        //把整形转换String读取进去
        return Formatter.formatFileSize(App.getInstance(), cacheSize);

    }

    /**
     * dir 文件夹下的文件大小
     */
    private static long dirSize(File dir) throws Exception {
        long result = 0;
        // A missing directory, or one that can't be listed, adds nothing.
        File[] fileList = dir == null ? null : dir.listFiles();
        if (fileList == null) {
            return result;
        }
        for (int i = 0; i < fileList.length; i++) {
            // 递归
            if (fileList[i].isDirectory()) {
                result += dirSize(fileList[i]);
            } else {
                result += fileSize(fileList[i]);
            }
        }
        return result;
    }

    /**
     * 清除缓存数据
     */
    public static boolean clearCache() {
        File internalCacheDir = App.getInstance().getCacheDir();
        File externalCacheDir = App.getInstance().getExternalCacheDir();
        // The cache directories themselves are deleted, not just their contents.
        boolean internalDeleted = deleteRecursive(internalCacheDir);
        // When the internal delete fails, the external cache is left untouched and false is
        // returned.
        if (internalDeleted) {
            // 外部存储不可用时没有外部缓存目录
            return externalCacheDir == null || deleteRecursive(externalCacheDir);
        } else {
            return false;
        }

    }

    /**
     * 递归删除
     *
     * @return true表示删除成功
     */
    private static boolean deleteRecursive(File fileOrDirectory) {
        boolean flag = false;
        // A path that is neither a file nor a directory, such as one that doesn't exist, returns
        // false.
        if (fileOrDirectory.isFile()) {
            boolean delete = fileOrDirectory.delete();
            flag = delete;
        } else {
            if (fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();

                if (files == null || files.length == 0) {
                    boolean delete = fileOrDirectory.delete();
                    flag = delete;
                } else {
                    // Child results are ignored; a child that stays behind makes the parent's own
                    // delete fail, and that failure is what the method reports.
                    for (File child : files) {
                        deleteRecursive(child);
                    }
                    boolean delete = fileOrDirectory.delete();
                    flag = delete;
                }
            }
        }

        return flag;
    }

}
