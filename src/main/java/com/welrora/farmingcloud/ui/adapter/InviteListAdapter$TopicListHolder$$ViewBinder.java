/*
 * Fills a TopicListHolder's img, title and time fields from views with the same ids under source,
 * and hands back an Unbinder that nulls all three. Each lookup checks the view's class, so a title
 * id on a view that is not a TextView fails at bind time rather than at first use.
 */
package com.welrora.farmingcloud.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class InviteListAdapter$TopicListHolder$$ViewBinder<T extends InviteListAdapter.TopicListHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new TopicListHolderUnbinder<>(target, finder, source);
    }

    protected static class TopicListHolderUnbinder<T extends InviteListAdapter.TopicListHolder> implements Unbinder {
        protected T target;

        protected TopicListHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
            target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
            target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // unbind is one-shot: the null check on target rejects a second call with
            // IllegalStateException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.img = null;
            target.title = null;
            target.time = null;

            this.target = null;
        }
    }
}
