/*
 * Connects the seven view fields of OutLinkActivity to views looked up by id in the given source,
 * and clears them again on unbind. bind creates an unbinder whose constructor does every lookup
 * and assignment, and that unbinder keeps the target until unbind runs. All lookups use the
 * required variants, so a missing or mistyped view stops binding. The quoted field description
 * names the field in that failure, so no field is ever left null after a successful bind.
 */
package com.welrora.farmingcloud.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.smtt.sdk.WebView;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.ui.widget.HorizontalProgressView;

public class OutLinkActivity$$ViewBinder<T extends OutLinkActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new OutLinkUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target only between construction and unbind. A null target is the marker that the
     * bindings were already cleared.
     */
    protected static class OutLinkUnbinder<T extends OutLinkActivity> implements Unbinder {

        protected T target;

        protected OutLinkUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.rlTopBar = finder.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rlTopBar'", RelativeLayout.class);
            target.viewLine = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
            target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
            target.imgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
            target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
            target.imgRefresh = finder.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
            target.progressView = finder.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", HorizontalProgressView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The first unbind sets target to null, so a second call throws here instead of
            // passing silently.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.rlTopBar = null;
            target.viewLine = null;
            target.webView = null;
            target.imgBack = null;
            target.textTitle = null;
            target.imgRefresh = null;
            target.progressView = null;
            this.target = null;
        }
    }
}
