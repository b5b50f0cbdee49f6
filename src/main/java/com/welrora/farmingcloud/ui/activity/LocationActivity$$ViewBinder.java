/*
 * Connects LocationActivity's views using ButterKnife. bind returns an unbinder whose constructor
 * looks up each required view in source and assigns it to a field on the target. Taps on the
 * select button are routed to target.selected through a debouncing listener. unbind reverses this
 * by nulling every field and detaching that listener, and it can run only once.
 */
package com.welrora.farmingcloud.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class LocationActivity$$ViewBinder<T extends LocationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends LocationActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener, because target.selectBtn has already been
     * nulled by the time unbind reaches that step.
     */
    private View selectView;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
      target.currLocation = finder.findRequiredViewAsType(source, R.id.current_location, "field 'currLocation'", TextView.class);
      target.imgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
      target.listView = finder.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
      // Looked up as a plain View first because the same view backs both the selectBtn field and
      // the selected click handler; the cast to TextView follows separately.
      View view = finder.findRequiredView(source, R.id.select_btn, "field 'selectBtn' and method 'selected'");
      target.selectBtn = (TextView) finder.castView(view, R.id.select_btn, "field 'selectBtn'");
      selectView = view;
      // ButterKnife's debouncing listener ignores rapid repeat taps, so one quick double tap does
      // not run selected, and therefore finish, twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.selected(view);
        }
      });
      target.llHistory = finder.findRequiredViewAsType(source, R.id.history, "field 'llHistory'", ViewGroup.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is nulled at the end of a successful unbind, so a second call ends here with an
      // exception instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tabLayout = null;
      target.viewPager = null;
      target.currLocation = null;
      target.imgBack = null;
      target.listView = null;
      target.selectBtn = null;
      target.llHistory = null;

      selectView.setOnClickListener(null);
      selectView = null;

      this.target = null;
    }
  }
}
