/*
 * A ViewPager with a row of dots over its bottom edge; start() builds a fresh adapter from the
 * settings in effect at that moment. When looping, the adapter reports many pages and every page
 * index is reduced modulo the image count, so listeners, dots and the loader only ever see 0 to
 * n-1. Auto play is a Runnable that re-posts itself on the main-thread handler until start() or
 * detaching removes it.
 */
package org.zendanor.carousel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.zendanor.carousel.b.CarouselImageLoader;
import org.zendanor.carousel.b.OnCarouselClickListener;
import org.zendanor.carousel.b.OnCarouselPageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An image pager: set it up with with(context), the images, looping, auto play with its interval, the
 * dot indicator and the loader, then start it with start(). Page and tap callbacks get the image's
 * position.
 */
public class CarouselView extends FrameLayout {
    /** Pages on each side of the first image when looping. */
    private static final int LOOP_PAGES = 500;

    private final ViewPager pager;
    private final LinearLayout dots;
    /**
     * Runs on the main looper, so the auto play Runnable always moves the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The view's own list; only its size is used here, and the loader gets positions, not URLs.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * Set by with(); when null, the view's own context is used for loading.
     */
    private Context context;
    private boolean loop = true;
    private boolean autoPlay;
    /**
     * Read each time next re-posts itself, so a change applies from the following turn.
     */
    private int interval = 3000;
    private boolean indicator;
    private CarouselImageLoader loader;
    private OnCarouselClickListener clickListener;
    private OnCarouselPageListener pageListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 pages nothing moves, but the Runnable still re-posts itself.
            if (pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
                int page = pager.getCurrentItem() + 1;
                // Past the last page it jumps to 0, so auto play wraps even without looping: with
                // 3 images it goes 0, 1, 2, 0.
                pager.setCurrentItem(page < pager.getAdapter().getCount() ? page : 0);
            }
            // Re-posts every time; only removeCallbacks in start() or onDetachedFromWindow ends
            // the chain.
            handler.postDelayed(this, interval);
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // The pager fills the view, and the dots are added after it so they draw on top.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        LayoutParams dotParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // Sits 8 dp above the bottom edge, for example 24 px at density 3.
        dotParams.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(dots, dotParams);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageListener != null && !images.isEmpty()) {
                    // Reports image positions: with 3 images, page 1502 becomes 2.
                    pageListener.onPageScrolled(position % images.size(), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Guards against a modulo by zero before any images are set.
                if (images.isEmpty()) {
                    return;
                }
                showDot(position % images.size());
                if (pageListener != null) {
                    pageListener.onPageSelected(position % images.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageListener != null) {
                    // The state passes through unchanged.
                    pageListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public CarouselView with(Context context) {
        this.context = context;
        return this;
    }

    public CarouselView with(android.support.v4.app.Fragment fragment) {
        // Uses the fragment's activity, which is null when the fragment is not attached; loading
        // then falls back to the view's own context.
        return with(fragment.getActivity());
    }

    public CarouselView setImages(List<String> imageUrls) {
        // Copies the URLs into the view's own list, so later edits to the caller's list have no
        // effect; a null list makes addAll throw NullPointerException.
        images.clear();
        images.addAll(imageUrls);
        return this;
    }

    /** Whether paging on from the last image comes back to the first. */
    public CarouselView setLoop(boolean loop) {
        // Like autoPlay and indicator, read only in start(), so a change needs another start().
        this.loop = loop;
        return this;
    }

    /** Whether the pages turn by themselves, every interval. */
    public CarouselView setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Milliseconds between automatic page turns. */
    public CarouselView setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /** Whether a dot per image shows the current one. */
    public CarouselView setIndicator(boolean indicator) {
        this.indicator = indicator;
        return this;
    }

    public CarouselView setImageLoader(CarouselImageLoader loader) {
        // Read as each page is built, so pages already built keep the image they have.
        this.loader = loader;
        return this;
    }

    public void setOnItemClickListener(OnCarouselClickListener listener) {
        // Read at tap time, so it may be set before or after start().
        clickListener = listener;
    }

    public void setOnPageListener(OnCarouselPageListener listener) {
        pageListener = listener;
    }

    /** Shows the images from the first one. */
    public void start() {
        // Looping needs two or more images; it is fixed here, so setLoop after start() does not
        // affect this adapter.
        final boolean looping = loop && images.size() > 1;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // 3 images with looping give 3 × 500 × 2 = 3000 pages; without looping there is
                // one page per image, and none when the list is empty.
                return looping ? images.size() * LOOP_PAGES * 2 : images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                // Maps page to image: with 3 images, page 1501 shows image 1. Never runs on an
                // empty list, because the count is then 0.
                final int position = page % images.size();
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // A tap reports the image position, not the page index.
                            clickListener.onItemClick(v, position);
                        }
                    }
                });
                if (loader != null) {
                    // The loader gets only the position and must map it to an image itself.
                    loader.displayImage(context != null ? context : getContext(), imageView, position);
                }
                // A PagerAdapter adds its own view to the container and returns the object that
                // isViewFromObject compares.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int page, Object object) {
                // Pages scrolled far enough away are dropped, then rebuilt with a new loader call
                // when they come back.
                container.removeView((View) object);
            }
        });
        // Starts in the middle so the user can swipe back as far as forward: 3 images start at
        // page 1500, which is image 0, with no animation.
        pager.setCurrentItem(looping ? images.size() * LOOP_PAGES : 0, false);
        // Old dots are removed even if the new setup shows none.
        dots.removeAllViews();
        if (indicator && images.size() > 1) {
            // Square dots of 6 dp with half a dot's margin on each side, for example 12 px with 6
            // px margins at density 2.
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < images.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.leftMargin = params.rightMargin = size / 2;
                dots.addView(dot, params);
            }
            // Marks the first dot directly: page 0 reports no selection, and any selection
            // reported by setCurrentItem came before these dots existed.
            showDot(0);
        }
        // Clears any earlier chain, so a second start() never runs two at once.
        handler.removeCallbacks(next);
        if (autoPlay) {
            handler.postDelayed(next, interval);
        }
    }

    private void showDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Dots have no drawable of their own; the background colour alone marks the current
            // image.
            dots.getChildAt(i).setBackgroundColor(i == position ? 0xFFF64D44 : 0xAAFFFFFF);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops auto play when the view leaves the window; only another start() resumes it.
        handler.removeCallbacks(next);
    }
}
