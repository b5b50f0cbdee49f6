package com.welrora.farmingcloud.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.d_2;
import butterknife.a.e_2;

import com.welrora.farmingcloud.R;

/**
 * Binds the views of SetLocationActivity. The returned Unbinder clears them.
 */
public class SetLocationActivity$$ViewBinder<T extends SetLocationActivity> implements e_2<T>{

  public Unbinder a(b_2 finder, T target, Object source) {
    return new SetLocationUnbinder<T>(target, finder, source);
  }

  protected static class SetLocationUnbinder<T extends SetLocationActivity> implements Unbinder {
    protected T target;

    protected SetLocationUnbinder(T target, b_2 finder, Object source) {
      this.target = target;

      target.textLocationInfo = finder.a(source, R.id.text_location_info, "field 'textLocationInfo'", TextView.class);
      target.viewSpace = finder.a(source, R.id.view_space, "field 'viewSpace'");
      target.textOk = finder.a(source, R.id.text_ok, "field 'textOk'", TextView.class);
      // Both lists are built from province to village, matching the LEVEL_ constants that index
      // them.
      target.rlLocations = d_2.a(new RelativeLayout[]{(RelativeLayout) finder.a(source, R.id.rl_province, "field 'rlLocations'"), (RelativeLayout) finder.a(source, R.id.rl_city, "field 'rlLocations'"), (RelativeLayout) finder.a(source, R.id.rl_county, "field 'rlLocations'"), (RelativeLayout) finder.a(source, R.id.rl_township, "field 'rlLocations'"), (RelativeLayout) finder.a(source, R.id.rl_village, "field 'rlLocations'")});
      target.textLocations = d_2.a(new TextView[]{(TextView) finder.a(source, R.id.text_province, "field 'textLocations'"), (TextView) finder.a(source, R.id.text_city, "field 'textLocations'"), (TextView) finder.a(source, R.id.text_county, "field 'textLocations'"), (TextView) finder.a(source, R.id.text_township, "field 'textLocations'"), (TextView) finder.a(source, R.id.text_village, "field 'textLocations'")});
    }

    /**
     * Nulls every bound field. A second call throws IllegalStateException because target is
     * already null.
     */
    public void a() {
      T target = this.target;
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
