/*
 * Looks up the RecyclerView with id news_list under source for a NewsListHolder's list field, and
 * returns an Unbinder that clears it. Neither step touches the holder's scroller field.
 */
package com.welrora.farmingcloud.ui.adapter;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class InviteListAdapter$NewsListHolder$$ViewBinder<T extends InviteListAdapter.NewsListHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new NewsListHolderUnbinder<>(target, finder, source);
    }

    protected static class NewsListHolderUnbinder<T extends InviteListAdapter.NewsListHolder> implements Unbinder {
        protected T target;

        protected NewsListHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Field list and id news_list differ. The lookup throws if that id is missing or is
            // not a RecyclerView.
            target.list = finder.findRequiredViewAsType(source, R.id.news_list, "field 'list'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws here because the first one nulled target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.list = null;

            this.target = null;
        }
    }
}
