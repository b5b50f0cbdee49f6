package org.zendanor.imagepreviewlib;

/**
 * Holds the image loader that ImagePreViewActivity shows its pages with.
 */
public class c_2 {
    private static d_2 imageLoader;

    public static void a(d_2 loader) {
        imageLoader = loader;
    }

    static d_2 getImageLoader() {
        return imageLoader;
    }
}
