package org.zendanor.carousel.b;

/**
 * Page changes of the carousel, by image position: selected, scrolled and scroll state.
 */
public interface d_2 {
    void a(int position);

    void a(int position, float positionOffset, int positionOffsetPixels);

    void b(int state);
}
