/*
 * Binds the TextView with id text_location under source into a LocationAdapter.LocationHolder's
 * textLocation field, and returns an Unbinder that clears it again.
 */
package com.welrora.farmingcloud.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class LocationAdapter$LocationHolder$$ViewBinder<T extends LocationAdapter.LocationHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new LocationHolderUnbinder<>(target, finder, source);
    }

    protected static class LocationHolderUnbinder<T extends LocationAdapter.LocationHolder> implements Unbinder {
        protected T target;

        protected LocationHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Throws during bind when source lacks text_location or holds another view type there,
            // naming textLocation in the error.
            target.textLocation = finder.findRequiredViewAsType(source, R.id.text_location, "field 'textLocation'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A repeated unbind throws here, since the first one nulled target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.textLocation = null;

            this.target = null;
        }
    }
}
