/*
 * Positions are image indexes already reduced modulo the image count; the scroll state is the
 * ViewPager's own.
 */
package org.zendanor.carousel.b;

/**
 * Page changes of the carousel, by image position: selected, scrolled and scroll state.
 */
public interface OnCarouselPageListener {
    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageScrollStateChanged(int state);
}
