/*
 * Base popup that inflates the subclass layout, binds it with ButterKnife and calls initView, then
 * sets itself up as a touchable, focusable, full-width, content-height window. While it is shown,
 * the owning activity's background is dimmed.
 */
package com.welrora.farmingcloud.ui.base;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

public abstract class BasePopupWindow extends PopupWindow {
    protected BaseActivity activity;

    protected BasePopupWindow(final BaseActivity activity) {
        super(activity);

        this.activity = activity;

        // Inflated with no parent because the view becomes the popup's content view below.
        final View contentView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, contentView);

        // Runs after binding but before setContentView and sizing, so subclasses can set up bound
        // views here.
        initView();

        setTouchable(true);
        setFocusable(true);
        // On older platform versions a PopupWindow closes on outside touch or back only when it
        // has a background drawable.
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Made final so every show dims the activity with setBackgroundAlpha(0) and every dismiss restores it with
     * setBackgroundAlpha(1). The two calls always stay paired.
     */
    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        activity.setBackgroundAlpha(0);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public final void dismiss() {
        activity.setBackgroundAlpha(1);
        super.dismiss();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();
}
