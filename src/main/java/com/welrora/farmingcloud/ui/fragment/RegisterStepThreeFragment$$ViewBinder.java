/*
 * Binds the step-three fragment's experience view to its immediatelyExperience method and undoes
 * that binding later. bind returns a StepThreeUnbinder whose constructor finds the view and
 * attaches a debounced click listener; unbind detaches the listener and drops both references.
 */
package com.welrora.farmingcloud.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class RegisterStepThreeFragment$$ViewBinder<T extends RegisterStepThreeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new StepThreeUnbinder<T>(target, finder, source);
  }

  protected static class StepThreeUnbinder<T extends RegisterStepThreeFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind removes the listener from the same view it was attached to.
     */
    private View clickView;

    protected StepThreeUnbinder(final T target, Finder finder,
        Object source) {
      this.target = target;

      clickView = finder.findRequiredView(source, R.id.text_immediately_experience, "method 'immediatelyExperience'");
      clickView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.immediatelyExperience();
        }
      });
    }

    @Override
    public void unbind() {
      // Once target is null, a second unbind throws instead of touching the cleared view.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clickView.setOnClickListener(null);
      clickView = null;

      target = null;
    }
  }
}
