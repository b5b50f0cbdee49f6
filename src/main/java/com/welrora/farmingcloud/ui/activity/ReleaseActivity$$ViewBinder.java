/*
 * Butter Knife binder for ReleaseActivity: bind() hands the activity and its view source to an
 * unbinder, whose constructor looks up each required view by id and stores it straight into the
 * activity's package-level fields. It also routes taps on the close image to the activity's
 * onClick. unbind() undoes all of this and can succeed only once per bind.
 */
package com.welrora.farmingcloud.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class ReleaseActivity$$ViewBinder<T extends ReleaseActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, T activity, Object source) {
    return new ReleaseActivityUnbinder<>(activity, finder, source);
  }

  protected static class ReleaseActivityUnbinder<T extends ReleaseActivity>
      implements Unbinder {

    protected T target;
    private View viewImgRelease;

    /**
     * Each findRequired call throws, naming the field, when the id is absent from the layout, so
     * binding stops instead of leaving a field null; the AsType variants also check the view's
     * class.
     */
    protected ReleaseActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rlRelease = finder.findRequiredViewAsType(source, R.id.rl_release, "field 'rlRelease'", RelativeLayout.class);
      target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
      target.flAuth = finder.findRequiredViewAsType(source, R.id.fl_auth, "field 'flAuth'", FrameLayout.class);
      target.llAuth = finder.findRequiredViewAsType(source, R.id.ll_auth, "field 'llAuth'", LinearLayout.class);
      target.textVerify = finder.findRequiredViewAsType(source, R.id.text_verify, "field 'textVerify'", TextView.class);
      target.textNowAuth = finder.findRequiredViewAsType(source, R.id.text_now_auth, "field 'textNowAuth'", TextView.class);
      target.textJumpOver = finder.findRequiredViewAsType(source, R.id.text_jump_over, "field 'textJumpOver'", TextView.class);
      target.recyclerViewRelease = finder.findRequiredViewAsType(source, R.id.recyclerView_release, "field 'recyclerViewRelease'",
              RecyclerView.class);

      // The close image is kept in a field so that unbind() can remove its listener later.
      viewImgRelease = finder.findRequiredView(source, R.id.img_release, "method 'onClick'");
      // Taps go through Butter Knife's debouncing listener, which drops repeat clicks until the
      // current one has been handled, and then reach the activity's own onClick with the tapped
      // view.
      viewImgRelease.setOnClickListener(new DebouncingOnClickListener(){

        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds no target left and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlRelease = null;
      target.rlTitle = null;
      target.flAuth = null;
      target.llAuth = null;
      target.textVerify = null;
      target.textNowAuth = null;
      target.textJumpOver = null;
      target.recyclerViewRelease = null;

      // Removing the listener drops the anonymous class's captured reference to the target, so the
      // image no longer reaches the activity after unbinding.
      viewImgRelease.setOnClickListener(null);
      viewImgRelease = null;

      this.target = null;
    }
  }
}
