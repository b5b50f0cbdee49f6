/*
 * Binds the three views of a release list row into ReleaseAdapter.ReleaseHolder and clears them
 * again later. bind creates a ReleaseHolderUnbinder, whose constructor looks up each view by id in
 * source and stores it in the holder. unbind nulls those fields and drops the holder reference.
 */
package com.welrora.farmingcloud.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class ReleaseAdapter$ReleaseHolder$$ViewBinder<T extends ReleaseAdapter.ReleaseHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ReleaseHolderUnbinder<>(target, finder, source);
  }

  protected static class ReleaseHolderUnbinder<T extends ReleaseAdapter.ReleaseHolder> implements Unbinder {
    protected T target;

    protected ReleaseHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imgRelease = finder.findRequiredViewAsType(source, R.id.img_release, "field 'imgRelease'", ImageView.class);
      target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
      target.textIntro = finder.findRequiredViewAsType(source, R.id.text_intro, "field 'textIntro'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws here instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgRelease = null;
      target.textTitle = null;
      target.textIntro = null;

      this.target = null;
    }
  }
}
