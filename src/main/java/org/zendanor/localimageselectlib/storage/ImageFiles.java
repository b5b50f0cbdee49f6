/*
 * Creates an empty .jpg file for a camera capture, placed in a named subfolder of the public DCIM
 * directory when external storage is mounted, otherwise in the app's own external pictures
 * directory.
 */
package org.zendanor.localimageselectlib.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.zendanor.localimageselectlib.ImageSelectConfig;

/**
 * 相机拍照存储图片管理类
 */
public class ImageFiles {

    /**
     * 创建图片保存的文件
     * @return 用于保存图片的文件
     */
    public static File createImageFile(Context context) {

        File folder = null;
        File imageFile = null;

        // The timestamp only prefixes the name; createTempFile adds a random part, so two calls in
        // the same second still get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        try {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                        + File.separator + ImageSelectConfig.getFolderName();
                folder = new File(path);
            } else {
                folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (folder == null) {
                    // Null is returned here when no app directory is available, and also below
                    // when file creation throws, so callers must check for null.
                    return null;
                }
            }
            // The result is not checked; if the folder cannot be made, createTempFile throws
            // IOException, which is caught below.
            folder.mkdirs();
            imageFile = File.createTempFile(timeStamp, ".jpg", folder);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return imageFile;
    }
}
