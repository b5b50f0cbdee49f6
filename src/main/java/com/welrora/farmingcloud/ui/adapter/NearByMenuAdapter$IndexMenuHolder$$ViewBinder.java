/*
 * Binds the icon and label of a menu item to a NearByMenuAdapter.IndexMenuHolder. The unbinder's
 * constructor looks up img_menu and text_menu by id and stores them in the holder. unbind nulls
 * both fields and forgets the holder.
 */
package com.welrora.farmingcloud.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class NearByMenuAdapter$IndexMenuHolder$$ViewBinder<T extends NearByMenuAdapter.IndexMenuHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, final Object source) {
        return new NearByMenuAdapter$IndexMenuHolder$$ViewBinder.IndexMenuHolderUnbinder<T>(target, finder, source);
    }

    protected static class IndexMenuHolderUnbinder<T extends NearByMenuAdapter.IndexMenuHolder> implements Unbinder {

        protected T target;

        protected IndexMenuHolderUnbinder(final T target, final Finder finder, final Object source) {
            this.target = target;

            // Both lookups are required; a layout lacking either id, or with another view type
            // there, fails with an error naming the field.
            target.imgMenu = finder.findRequiredViewAsType(source, R.id.img_menu, "field 'imgMenu'", ImageView.class);
            target.textMenu = finder.findRequiredViewAsType(source, R.id.text_menu, "field 'textMenu'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Clearing target below makes any second unbind throw here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.imgMenu = null;
            target.textMenu = null;

            this.target = null;
        }
    }
}
