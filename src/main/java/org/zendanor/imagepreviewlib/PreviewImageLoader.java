/*
 * A callback the app implements to load the image at a URL into a PhotoView for the given context.
 */
package org.zendanor.imagepreviewlib;

import android.content.Context;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows one preview image from its URL; the app sets it through ImagePreviewConfig.
 */
public interface PreviewImageLoader {
    void displayImage(Context context, PhotoView imageView, String url);
}
