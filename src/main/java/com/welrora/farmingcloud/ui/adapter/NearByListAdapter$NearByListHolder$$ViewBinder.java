/*
 * Binds the four views of a merchant row to a NearByListAdapter.NearByListHolder. The unbinder's
 * constructor finds name, distance, location and cover by id and stores them in the holder. unbind
 * nulls those fields again and drops its reference to the holder.
 */
package com.welrora.farmingcloud.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class NearByListAdapter$NearByListHolder$$ViewBinder<T extends NearByListAdapter.NearByListHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, final Object source) {
        return new NearByListAdapter$NearByListHolder$$ViewBinder.NearByListHolderUnbinder<T>(target, finder, source);
    }

    protected static class NearByListHolderUnbinder<T extends NearByListAdapter.NearByListHolder> implements Unbinder {

        protected T target;

        protected NearByListHolderUnbinder(final T target, final Finder finder, final Object source) {
            this.target = target;

            // A missing id or a view of the wrong type makes the lookup fail with an error naming
            // the field from the text argument.
            target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
            target.distance = finder.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
            target.location = finder.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
            target.cover = finder.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // unbind works once; after target is cleared, a repeat call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.name = null;
            target.distance = null;
            target.location = null;
            target.cover = null;

            this.target = null;
        }
    }
}
