package org.zendanor.carousel.b;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads the image at a position into a carousel page.
 */
public interface b_2 {
    void a(Context context, ImageView imageView, int position);
}
