/*
 * Binds SetLocationActivity's views by id into its fields and clears them again. The
 * SetLocationUnbinder constructor does every lookup as soon as bind runs, and each
 * findRequiredView or findRequiredViewAsType call fails when its id is absent from the source.
 * unbind sets each bound field to null and then drops the stored target.
 */
package com.welrora.farmingcloud.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class SetLocationActivity$$ViewBinder<T extends SetLocationActivity> implements ViewBinder<T>{

  public Unbinder bind(Finder finder, T target, Object source) {
    return new SetLocationUnbinder<T>(target, finder, source);
  }

  protected static class SetLocationUnbinder<T extends SetLocationActivity> implements Unbinder {
    protected T target;

    protected SetLocationUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.textLocationInfo = finder.findRequiredViewAsType(source, R.id.text_location_info, "field 'textLocationInfo'", TextView.class);
      target.viewSpace = finder.findRequiredView(source, R.id.view_space, "field 'viewSpace'");
      target.textOk = finder.findRequiredViewAsType(source, R.id.text_ok, "field 'textOk'", TextView.class);
      // The five row layouts and the five text views are collected in province, city, county,
      // township and village order. This makes list index i match the activity's level i, which
      // its click and selection code depend on.
      target.rlLocations = Utils.listOf(new RelativeLayout[]{(RelativeLayout) finder.findRequiredView(source, R.id.rl_province, "field 'rlLocations'"), (RelativeLayout) finder.findRequiredView(source, R.id.rl_city, "field 'rlLocations'"), (RelativeLayout) finder.findRequiredView(source, R.id.rl_county, "field 'rlLocations'"), (RelativeLayout) finder.findRequiredView(source, R.id.rl_township, "field 'rlLocations'"), (RelativeLayout) finder.findRequiredView(source, R.id.rl_village, "field 'rlLocations'")});
      target.textLocations = Utils.listOf(new TextView[]{(TextView) finder.findRequiredView(source, R.id.text_province, "field 'textLocations'"), (TextView) finder.findRequiredView(source, R.id.text_city, "field 'textLocations'"), (TextView) finder.findRequiredView(source, R.id.text_county, "field 'textLocations'"), (TextView) finder.findRequiredView(source, R.id.text_township, "field 'textLocations'"), (TextView) finder.findRequiredView(source, R.id.text_village, "field 'textLocations'")});
    }

    public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared, so calling unbind a second time
      // throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textLocationInfo = null;
      target.viewSpace = null;
      target.textOk = null;
      target.rlLocations = null;
      target.textLocations = null;

      this.target = null;
    }
  }
}
