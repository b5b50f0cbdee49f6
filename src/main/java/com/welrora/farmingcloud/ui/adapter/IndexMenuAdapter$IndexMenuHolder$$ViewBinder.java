/*
 * Connects a home menu cell's icon and label fields to their views, and clears both on unbind.
 */
package com.welrora.farmingcloud.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class IndexMenuAdapter$IndexMenuHolder$$ViewBinder<T extends IndexMenuAdapter.IndexMenuHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new IndexMenuHolderUnbinder<>(target, finder, source);
    }

    protected static class IndexMenuHolderUnbinder<T extends IndexMenuAdapter.IndexMenuHolder> implements Unbinder {
        protected T target;

      protected IndexMenuHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Both lookups are required, so the cell layout must contain img_menu and text_menu
            // with these view types.
            target.imgMenu = finder.findRequiredViewAsType(source, R.id.img_menu, "field 'imgMenu'", ImageView.class);
            target.textMenu = finder.findRequiredViewAsType(source, R.id.text_menu, "field 'textMenu'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind throws, because the first one nulls target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.imgMenu = null;
            target.textMenu = null;

            this.target = null;
        }
    }
}
