/*
 * Corrects the sign of an app bar's fling velocity so it matches the direction of the last nested
 * pre-scroll, then passes the fling to the stock behaviour. For upward flings from a RecyclerView,
 * the consumed flag is replaced by whether the list's first attached row is past adapter position
 * 3.
 */
package com.welrora.farmingcloud.ui.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehavior extends AppBarLayout.Behavior {
    /**
     * Set by every nested pre-scroll and read by the next fling, so a fling uses the direction of
     * the scroll step just before it.
     */
    private boolean mScrollingDown;

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(parent, child, target, dx, dy, consumed);
        mScrollingDown = dy > 0;
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout parent, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // Example: velocityY 1200 after a last dy of -5 becomes -1200. A velocity of zero is left
        // unchanged.
        if ((velocityY > 0 && !mScrollingDown) || (velocityY < 0 && mScrollingDown)) {
            velocityY = velocityY * -1;
        }

        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // The caller's consumed value is overwritten. For example, a first attached row at
            // adapter position 4 gives true, and position 2 gives false.
            consumed = childAdapterPosition > 3;
        }
        return super.onNestedFling(parent, child, target, velocityX, velocityY, consumed);
    }
}
