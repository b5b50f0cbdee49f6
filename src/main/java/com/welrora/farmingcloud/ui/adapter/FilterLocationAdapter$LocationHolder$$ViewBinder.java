/*
 * Connects a location filter row's single text field to the view with id name, and clears it again
 * on unbind.
 */
package com.welrora.farmingcloud.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class FilterLocationAdapter$LocationHolder$$ViewBinder<T extends FilterLocationAdapter.LocationHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new LocationInfoHolderUnbinder<>(target, finder, source);
    }

    protected static class LocationInfoHolderUnbinder<T extends FilterLocationAdapter.LocationHolder> implements Unbinder {
        protected T target;

      protected LocationInfoHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The lookup fails if the row layout has no TextView with id name.
            target.textLocation = finder.findRequiredViewAsType(source, R.id.name, "field 'textLocation'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind throws, because the first one nulls target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.textLocation = null;

            this.target = null;
        }
    }
}
