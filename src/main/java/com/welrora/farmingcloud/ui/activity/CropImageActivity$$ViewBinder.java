/*
 * Binds the crop screen's five views onto the activity's fields by id, and clears them again on
 * unbind. bind creates an unbinder whose constructor does every lookup at once. The unbinder keeps
 * the activity until unbind nulls each field and then its own reference, so unbind can run only
 * once.
 */
package com.welrora.farmingcloud.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

import uk.co.senab.photoview.PhotoView;

// Finds and casts applicable views.
public class CropImageActivity$$ViewBinder<T extends CropImageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CropImageActivityUnbinder(target, finder, source);
  }

  // Creates an unbinder for the specified object unbinding the specified view mapping.
  protected static class CropImageActivityUnbinder<T extends CropImageActivity> implements Unbinder {
    protected T target;

    protected CropImageActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails with an error naming the quoted field when the id is absent from the
      // source, so a layout missing any of these views stops binding here.
      target.photoView = finder.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
      target.textCancel = finder.findRequiredViewAsType(source, R.id.text_cancel, "field 'textCancel'", TextView.class);
      target.textComplete = finder.findRequiredViewAsType(source, R.id.text_complete, "field 'textComplete'", TextView.class);
      target.viewCrop = finder.findRequiredView(source, R.id.view_crop, "field 'viewCrop'");
      target.imgOriginal = finder.findRequiredViewAsType(source, R.id.img_original, "field 'imgOriginal'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.photoView = null;
      target.textCancel = null;
      target.textComplete = null;
      target.viewCrop = null;
      target.imgOriginal = null;

      this.target = null;
    }
  }
}
