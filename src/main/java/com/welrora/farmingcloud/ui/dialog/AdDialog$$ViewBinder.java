/*
 * Binds the ad image and close button of AdDialog by id from source, and clears both fields again
 * on unbind.
 */
package com.welrora.farmingcloud.ui.dialog;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class AdDialog$$ViewBinder<T extends AdDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new AdDialogUnbinder<>(target, finder, source);
  }

  protected static class AdDialogUnbinder<T extends AdDialog> implements Unbinder {
    protected T target;

    protected AdDialogUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is absent or the view is not an ImageView. The
      // quoted field name goes into that error message.
      target.adImg = finder.findRequiredViewAsType(source, R.id.ad_img, "field 'adImg'", ImageView.class);
      target.closeBtn = finder.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Unbinding twice throws, since target is nulled after the first pass.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.adImg = null;
      target.closeBtn = null;

      this.target = null;
    }
  }
}
