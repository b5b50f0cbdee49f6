/*
 * Implemented by the carousel's user and called once per page built, with an image index from 0 to
 * n-1.
 */
package org.zendanor.carousel.b;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads the image at a position into a carousel page.
 */
public interface CarouselImageLoader {
    void displayImage(Context context, ImageView imageView, int position);
}
