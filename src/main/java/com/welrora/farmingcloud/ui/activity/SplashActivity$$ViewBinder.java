package com.welrora.farmingcloud.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

import org.zendanor.carousel.CarouselView;

/**
 * Binds the two views of the splash layout to SplashActivity fields.
 */
public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SplashViewUnbinder<>(target, finder, source);
  }

  protected static class SplashViewUnbinder<T extends SplashActivity> implements Unbinder {
    protected T target;

    protected SplashViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups, so a layout without these ids fails at bind time.
      target.carouselView = finder.findRequiredViewAsType(source, R.id.carouselView, "field 'carouselView'", CarouselView.class);
      target.textExperience = finder.findRequiredViewAsType(source, R.id.text_experience, "field 'textExperience'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.carouselView = null;
      target.textExperience = null;

      this.target = null;
    }
  }
}
