/*
 * A pull-to-refresh frame that lets a clearly horizontal drag bypass the refresh gesture. After a
 * drag passes the touch slop with more horizontal than vertical movement, later move events go
 * straight to the first child of its first child instead of through the pull-to-refresh handling.
 * Either header setter installs a header that is both the header view and a UI-state listener. The
 * first-child-of-first-child layout is required for that forwarding.
 */
package com.welrora.farmingcloud.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class MyPtrClassicFrameLayout extends PtrFrameLayout {
    private float lastDownY;
    private float lastDownX;
    /**
     * Platform touch slop in pixels for this context, used as the minimum horizontal travel before
     * a drag counts as horizontal.
     */
    private final int touchSlop;
    /**
     * True from the move that detects a horizontal drag until the next up, cancel or down.
     */
    private boolean dragging;
    private PtrUIHandler header;

    public MyPtrClassicFrameLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    /**
     * Installs a RefreshHeaderView as the header and registers it as the UI handler, so it gets
     * the pull and refresh state callbacks.
     */
    public void setDefaultHeader() {
        DEBUG = true;
        header = new RefreshHeaderView(getContext());
        setHeaderView((View) header);
        addPtrUIHandler(header);
        requestLayout();
        invalidate();
    }

    /**
     * The handler is cast to View, so it must also be a View subclass.
     */
    public void setCustomHeader(PtrUIHandler customHeader) {
        DEBUG = true;
        this.header = customHeader;
        setHeaderView((View) header);
        addPtrUIHandler(header);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onPositionChange(boolean stayForLoading, byte status, PtrIndicator ptrIndicator) {
        super.onPositionChange(stayForLoading, status, ptrIndicator);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownY = e.getY();
                lastDownX = e.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // once a horizontal drag is detected, hand the events to the inner content
                if (dragging) {
                    // Assumes child 0 is a ViewGroup that itself has a child. Events are sent
                    // directly to that inner child.
                    ViewGroup parent = (ViewGroup) getChildAt(0);
                    parent.getChildAt(0).dispatchTouchEvent(e);
                    // Returning false keeps the event from the pull-to-refresh logic for the rest
                    // of the drag.
                    return false;
                }
                float currentY = e.getY();
                float currentX = e.getX();
                float dy = currentY - lastDownY;
                float mdy = Math.abs(dy);
                float mdx = Math.abs(currentX - lastDownX);
                // Example: with a slop of 16, a move of dx 20 and dy 10 starts a horizontal drag,
                // while dx 20 and dy 25 does not. The move that detects the drag is not forwarded.
                if (mdx > touchSlop && mdx > mdy) {
                    dragging = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    public void setLastUpdateTimeKey(String key) {
        if (header != null) {

        }
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        if (header != null) {
        }
    }
}
