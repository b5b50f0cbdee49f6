/*
 * Holds one app-wide PreviewImageLoader in a static field. The app sets it, and only this package
 * reads it back.
 */
package org.zendanor.imagepreviewlib;

/**
 * Holds the image loader that ImagePreViewActivity shows its pages with.
 */
public class ImagePreviewConfig {
    private static PreviewImageLoader imageLoader;

    public static void setImageLoader(PreviewImageLoader loader) {
        imageLoader = loader;
    }

    static PreviewImageLoader getImageLoader() {
        return imageLoader;
    }
}
