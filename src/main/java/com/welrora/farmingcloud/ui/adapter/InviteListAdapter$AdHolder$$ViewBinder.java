/*
 * Looks up the ImageView with id img under source, stores it in an AdHolder's img field, and
 * returns an Unbinder that later clears that field. bind must come before unbind, and unbind works
 * only once because it drops its target.
 */
package com.welrora.farmingcloud.ui.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class InviteListAdapter$AdHolder$$ViewBinder<T extends InviteListAdapter.AdHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new AdHolderUnbinder<>(target, finder, source);
    }

    protected static class AdHolderUnbinder<T extends InviteListAdapter.AdHolder> implements Unbinder {
        protected T target;

        protected AdHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Throws during bind if source has no view with id img or that view is not an
            // ImageView; the quoted text names the field in that error.
            target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.img = null;

            this.target = null;
        }
    }
}
