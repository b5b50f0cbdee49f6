/*
 * Binds the TextView with id name under source into a LocationRecordAdapter.LocationHolder's name
 * field, and returns an Unbinder that clears it. bind must come first, and unbind may run only
 * once.
 */
package com.welrora.farmingcloud.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class LocationRecordAdapter$LocationHolder$$ViewBinder<T extends LocationRecordAdapter.LocationHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new LocationRecordHolderUnbinder<>(target, finder, source);
    }

    protected static class LocationRecordHolderUnbinder<T extends LocationRecordAdapter.LocationHolder> implements Unbinder {
        protected T target;

        protected LocationRecordHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Fails at bind time if source holds no TextView with id name, so the holder never
            // gets a null field from here.
            target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.name = null;

            this.target = null;
        }
    }
}
