/*
 * Binds the icon and label of a nearby-category item to a NearbyAdapter.NearbyHolder. The
 * unbinder's constructor finds img_nearby and text_nearby by id and stores them in the holder.
 * unbind nulls both fields and forgets the holder.
 */
package com.welrora.farmingcloud.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class NearbyAdapter$NearbyHolder$$ViewBinder<T extends NearbyAdapter.NearbyHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, final Object source) {
        return new NearbyAdapter$NearbyHolder$$ViewBinder.NearbyHolderUnbinder<T>(target, finder, source);
    }

    protected static class NearbyHolderUnbinder<T extends NearbyAdapter.NearbyHolder> implements Unbinder {

        protected T target;

        protected NearbyHolderUnbinder(final T target, final Finder finder, final Object source) {
            this.target = target;

            // Both lookups are required; a missing id or a view of the wrong type fails with an
            // error naming the field.
            target.imgNearby = finder.findRequiredViewAsType(source, R.id.img_nearby, "field 'imgNearby'", ImageView.class);
            target.textNearby = finder.findRequiredViewAsType(source, R.id.text_nearby, "field 'textNearby'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Clearing target below means unbind can run only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.imgNearby = null;
            target.textNearby = null;

            this.target = null;
        }
    }
}
