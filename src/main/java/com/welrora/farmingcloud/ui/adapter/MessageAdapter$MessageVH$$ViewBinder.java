/*
 * Connects a MessageAdapter.MessageVH to the five views of its row. bind creates an unbinder whose
 * constructor looks up each view by id in the source and stores it in the holder's field. unbind
 * later sets those fields back to null. The unbinder keeps the holder in target between the two
 * calls, so the pair must run in that order and unbind only once.
 */
package com.welrora.farmingcloud.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageAdapter$MessageVH$$ViewBinder<T extends MessageAdapter.MessageVH> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, final Object source) {
        // The returned Unbinder is the only handle for clearing the fields again; all lookups
        // happen inside its constructor.
        return new MessageAdapter$MessageVH$$ViewBinder.MessageVHUnbinder<T>(target, finder, source);
    }

    protected static class MessageVHUnbinder<T extends MessageAdapter.MessageVH> implements Unbinder {

        protected T target;

        protected MessageVHUnbinder(final T target, final Finder finder, final Object source) {
            this.target = target;

            // Each lookup is required: if the row layout lacks the id, or holds a view of another
            // type there, the bind fails with an error naming the field from the text argument.
            target.itemImgType = finder.findRequiredViewAsType(source, R.id.item_img_type, "field 'itemImgType'", CircleImageView.class);
            target.itemTextUnread = finder.findRequiredViewAsType(source, R.id.item_text_unread, "field 'itemTextUnread'", TextView.class);
            target.itemTextTitle = finder.findRequiredViewAsType(source, R.id.item_text_title, "field 'itemTextTitle'", TextView.class);
            target.itemTextLatestNews = finder.findRequiredViewAsType(source, R.id.item_text_latest_news, "field 'itemTextLatestNews'", TextView.class);
            target.itemRlText = finder.findRequiredViewAsType(source, R.id.item_rl_text, "field 'itemRlText'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Because target is cleared at the end, a second unbind fails here instead of touching
            // the holder again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.itemImgType = null;
            target.itemTextUnread = null;
            target.itemTextTitle = null;
            target.itemTextLatestNews = null;
            target.itemRlText = null;

            this.target = null;
        }
    }
}
