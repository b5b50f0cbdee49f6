/*
 * Shows one dot image per ViewPager page and highlights the dot of the selected page.
 * setUpViewPager attaches the shared listener and rebuilds the dots from the adapter's count. The
 * listener then swaps drawables on every page selection. The adapter must already be set when
 * setUpViewPager is called.
 */
package com.welrora.farmingcloud.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrora.farmingcloud.R;

public class PagerIndicator extends LinearLayout {
    public PagerIndicator(Context context) {
        super(context);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(HORIZONTAL);
    }

    public PagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A single listener instance, so it can be removed and re-added without stacking duplicates.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Only onPageSelected reacts; these two callbacks are intentionally empty.
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public void onPageSelected(int i) {
            // With zero or one dot, selection changes nothing.
            if (getChildCount() > 1) {
                // Every child is cast to ImageView, so any other kind of child here would throw.
                for (int index = 0; index < getChildCount(); index++) {
                    ((ImageView) getChildAt(index)).setImageResource(R.drawable.ic_indicator);
                }
                // Guards against a selected page index that has no matching dot.
                if (getChildAt(i) != null) {
                    ((ImageView) getChildAt(i)).setImageResource(R.drawable.ic_indicator_active);
                }
            }
        }
    };

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
    }

    public void setUpViewPager(ViewPager viewPager) {
        // Removing first means repeated calls on the same pager still leave one registration.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The dot count is the adapter's page count. With fewer than two pages, existing dots are
        // left as they were.
        final int itemCount = viewPager.getAdapter().getCount();
        if (itemCount > 1) {
            removeAllViews();
            for (int index = 0; index < itemCount; index++) {
                ImageView dotImageView = new ImageView(viewPager.getContext());
                // The first dot starts active whatever page the pager is showing.
                dotImageView.setImageResource(index == 0 ? R.drawable.ic_indicator_active : R.drawable.ic_indicator);
                dotImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                addView(dotImageView);
            }
        }
    }
}
