package org.zendanor.carousel.b;

import android.view.View;

/**
 * A tap on the carousel's page at a position.
 */
public interface c_2 {
    void a(View view, int position);
}
