/*
 * Static store for three app-wide settings. init writes all three at once and the getters read
 * them back. Until init runs each getter returns null, and a later init replaces all three.
 */
package org.zendanor.localimageselectlib;

import android.content.Context;
import android.widget.ImageView;

/**
 * Set once by the app: how local images are shown, the FileProvider authority for camera shots and
 * the folder they are saved in.
 */
public class ImageSelectConfig {

    /**
     * Loads a local image file path into an ImageView. PhotoSelectActivity calls it once for each
     * grid cell it builds.
     */
    public interface ImageLoader {
        void displayImage(Context context, ImageView imageView, String path);
    }

    private static ImageLoader imageLoader;
    private static String authority;
    private static String folderName;

    public static void init(ImageLoader loader, String fileProviderAuthority, String folder) {
        imageLoader = loader;
        authority = fileProviderAuthority;
        folderName = folder;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static String getAuthority() {
        return authority;
    }

    public static String getFolderName() {
        return folderName;
    }
}
