/*
 * Receives the tapped ImageView and its image index.
 */
package org.zendanor.carousel.b;

import android.view.View;

/**
 * A tap on the carousel's page at a position.
 */
public interface OnCarouselClickListener {
    void onItemClick(View view, int position);
}
