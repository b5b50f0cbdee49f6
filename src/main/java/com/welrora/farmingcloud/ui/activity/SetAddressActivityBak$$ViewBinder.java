/*
 * Butter Knife binder for SetAddressActivityBak: the unbinder's constructor fills the activity's
 * three single-view fields and two five-element lists, and unbind() clears them again. No
 * listeners are attached here, because the activity wires its own in initListeners.
 */
package com.welrora.farmingcloud.ui.activity;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class SetAddressActivityBak$$ViewBinder<T extends SetAddressActivityBak> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, T bak, Object source) {
    return new SetAddressActivityBakUnbinder<>(bak, finder, source);
  }

  protected static class SetAddressActivityBakUnbinder<T extends SetAddressActivityBak>
      implements Unbinder {

    protected T target;

    protected SetAddressActivityBakUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredView throws if an id is missing, so a layout lacking any of these views fails
      // at bind time rather than later.
      target.viewSpace = finder.findRequiredView(source, R.id.view_space, "field 'viewSpace'");
      target.textOk = finder.findRequiredViewAsType(source, R.id.text_ok, "field 'textOk'", TextView.class);
      target.editHouseNumber = finder.findRequiredViewAsType(source, R.id.edit_house_number, "field 'editHouseNumber'", EditText.class);
      // The array order fixes each list index: 0 province, 1 city, 2 county, 3 township, 4
      // village. The activity uses these indexes as its level numbers for areaIds, areaNames and
      // the row click listeners.
      target.rlLocations = Utils.listOf(new RelativeLayout[]{(RelativeLayout) finder.findRequiredView(source, R.id.rl_province, "field 'rlLocations'"), (RelativeLayout) finder.findRequiredView(source, R.id.rl_city, "field 'rlLocations'"), (RelativeLayout) finder.findRequiredView(source, R.id.rl_county, "field 'rlLocations'"), (RelativeLayout) finder.findRequiredView(source, R.id.rl_township, "field 'rlLocations'"), (RelativeLayout) finder.findRequiredView(source, R.id.rl_village, "field 'rlLocations'")
      });
      target.textLocations = Utils.listOf(new TextView[]{(TextView) finder.findRequiredView(source, R.id.text_province, "field 'textLocations'"), (TextView) finder.findRequiredView(source, R.id.text_city, "field 'textLocations'"), (TextView) finder.findRequiredView(source, R.id.text_county, "field 'textLocations'"), (TextView) finder.findRequiredView(source, R.id.text_township, "field 'textLocations'"), (TextView) finder.findRequiredView(source, R.id.text_village, "field 'textLocations'")
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds no target and throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewSpace = null;
      target.textOk = null;
      target.editHouseNumber = null;
      target.rlLocations = null;
      target.textLocations = null;

      this.target = null;
    }
  }
}
