/*
 * Binds PhotoActivity's pager and page indicator from the layout on bind, and clears both fields
 * on unbind. There are no click listeners to detach.
 */
package com.welrora.farmingcloud.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class PhotoActivity$$ViewBinder<T extends PhotoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder viewFinder, T target, Object object) {
        return new PhotoUnbinder<>(target, viewFinder, object);
    }

    protected static class PhotoUnbinder<T extends PhotoActivity> implements Unbinder {
        protected T target;

        /**
         * Both views are required, so a layout lacking either id fails at bind.
         */
        protected PhotoUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mPhotoViewPager = finder.findRequiredViewAsType(source, R.id.photo_view_pager, "field 'mPhotoViewPager'", ViewPager.class);
            target.mIndicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", TextView.class);

        }

        @Override
        public void unbind() {
            T target = this.target;
            // A repeated unbind throws instead of clearing the fields twice.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.mPhotoViewPager = null;
            target.mIndicator = null;

            this.target = null;
        }
    }
}
