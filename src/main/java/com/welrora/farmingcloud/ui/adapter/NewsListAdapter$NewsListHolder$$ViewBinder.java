/*
 * Binds the single title TextView of a news row to a NewsListAdapter.NewsListHolder. The
 * unbinder's constructor looks it up by id and stores it. unbind nulls it and forgets the holder,
 * so a second unbind throws.
 */
package com.welrora.farmingcloud.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class NewsListAdapter$NewsListHolder$$ViewBinder<T extends NewsListAdapter.NewsListHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, final Object source) {
        return new NewsListAdapter$NewsListHolder$$ViewBinder.NewsListHolderUnbinder<T>(target, finder, source);
    }

    protected static class NewsListHolderUnbinder<T extends NewsListAdapter.NewsListHolder> implements Unbinder {

        protected T target;

        protected NewsListHolderUnbinder(final T target, final Finder finder, final Object source) {
            this.target = target;

            // The lookup is required; a row without a TextView at id title fails with an error
            // naming the field.
            target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.title = null;

            this.target = null;
        }
    }
}
