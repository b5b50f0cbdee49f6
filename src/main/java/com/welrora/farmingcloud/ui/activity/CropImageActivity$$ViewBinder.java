package com.welrora.farmingcloud.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.e_2;

import com.welrora.farmingcloud.R;

import uk.co.senab.photoview.PhotoView;

// Finds and casts applicable views.
public class CropImageActivity$$ViewBinder<T extends CropImageActivity> implements e_2<T> {
  @Override
  public Unbinder a(b_2 finder, T target, Object source) {
    return new CropImageActivityUnbinder(target, finder, source);
  }

  // Creates an unbinder for the specified object unbinding the specified view mapping.
  protected static class CropImageActivityUnbinder<T extends CropImageActivity> implements Unbinder {
    protected T target;

    protected CropImageActivityUnbinder(T target, b_2 finder, Object source) {
      this.target = target;

      target.photoView = finder.a(source, R.id.photoView, "field 'photoView'", PhotoView.class);
      target.textCancel = finder.a(source, R.id.text_cancel, "field 'textCancel'", TextView.class);
      target.textComplete = finder.a(source, R.id.text_complete, "field 'textComplete'", TextView.class);
      // viewCrop gets no class argument because the field is declared as a plain View.
      target.viewCrop = finder.a(source, R.id.view_crop, "field 'viewCrop'");
      target.imgOriginal = finder.a(source, R.id.img_original, "field 'imgOriginal'", ImageView.class);
    }

    @Override
    public void a() {
      T target = this.target;
      // A second unbind fails here because target is cleared at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this the activity's view fields are null, so it must not touch them again.
      target.photoView = null;
      target.textCancel = null;
      target.textComplete = null;
      target.viewCrop = null;
      target.imgOriginal = null;

      this.target = null;
    }
  }
}
