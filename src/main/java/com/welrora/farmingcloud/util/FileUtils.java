/*
 * Handles image and asset files on disk. createImageFile names a new image file, saveBitmap writes
 * a Bitmap to such a file as JPEG and returns its path, copyAssetFile streams a file from the
 * APK's assets to a given path, and deleteFile removes one regular file. Failures are caught and
 * printed, then reported only as a null path or a false result, or not at all in copyAssetFile.
 */
package com.welrora.farmingcloud.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.welrora.farmingcloud.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Images go into the directory from getImageDir(), which is created if missing. The file name is
 * the current time as yyyyMMdd_HHmmss plus ".jpg".
 */
public class FileUtils {
    /**
     * 创建图片文件
     */
    public static File createImageFile() {
        File imageDir = getImageDir();
        // Names are unique only to the second: two files created within the same second get the
        // same path, and the later write replaces the earlier one.
        File avatarFile = new File(imageDir, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(System.currentTimeMillis()) + ".jpg");
        return avatarFile;
    }


    public static String saveBitmap(Bitmap bitmap) {
        String imagePath = null;
        try {
            File imageFile = createImageFile();
            FileOutputStream fos = new FileOutputStream(imageFile);
            // Quality 100 is the highest JPEG quality, so the bitmap is compressed as little as
            // the format allows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The path is returned only if the file exists after the stream is closed. Any
            // exception along the way leaves it null.
            if (imageFile.exists())
                imagePath = imageFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imagePath;
    }

    /**
     * 复制Asset下文件
     *
     * @param isCover  是否覆盖
     * @param assetStr assets文件相对路径
     * @param fileStr  文件路径
     */
    public static void copyAssetFile(boolean isCover, String assetStr, String fileStr) {
        String savePath = fileStr;
        File file = new File(savePath);
        // The test reduces to isCover or the target being missing. With isCover false, an existing
        // file is left untouched.
        if (isCover || (!isCover && !file.exists())) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = App.getInstance().getResources().getAssets().open(assetStr);
                fos = new FileOutputStream(fileStr);
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                // read returns -1 at the end of the asset, which ends the loop. Each pass writes
                // exactly the bytes just read, not the whole 1024-byte buffer.
                while ((byteCount = is.read(buffer, 0, buffer.length)) >= 0) {// 循环从输入流读取 buffer字节
                    // 将读取的输入流写入到输出流
                    fos.write(buffer, 0, byteCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed in finally, so they are released whether the copy
                // finished or threw. Each close has its own catch, so a failing close does not
                // skip the other.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Directories and missing paths return false without any delete attempt. Otherwise the
        // result is whatever File.delete returns.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 获取照片的存储路径
     */
    public static File getImageDir() {
        String filePath;
        File imageDir;
        // With external storage mounted, images go under a FarmingCloud folder in the app's
        // external cache dir. Otherwise the app's external Pictures files dir is used as it is.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filePath = App.getInstance().getExternalCacheDir().getAbsolutePath();
            imageDir = new File(filePath + File.separator + "FarmingCloud");

        } else {
            filePath = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            imageDir = new File(filePath);
        }
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        return imageDir;
    }
}
