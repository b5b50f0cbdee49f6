package org.zendanor.imagepreviewlib;

import android.content.Context;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows one preview image from its URL; the app sets it through c_2.
 */
public interface d_2 {
    void a(Context context, PhotoView imageView, String url);
}
