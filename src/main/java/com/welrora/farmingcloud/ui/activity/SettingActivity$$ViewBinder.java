/*
 * Binds SettingActivity's views by id and wires five click targets to its onClick method. Each
 * clickable view gets a DebouncingOnClickListener that forwards the click to target.onClick, and
 * the view is kept in a field so unbind can remove the listener later. unbind sets the bound
 * fields to null, detaches every listener, and drops the target; a second call throws
 * IllegalStateException.
 */
package com.welrora.farmingcloud.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

import org.zendanor.switchbutton.SwitchButton;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T>{

  /**
   * All the work happens in the SettingUnbinder constructor; the returned object is what later
   * undoes it.
   */
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SettingUnbinder<T>(target, finder, source);
  }

  /**
   * Keeps each view that received a click listener so the listener can be detached in unbind().
   */
  protected static class SettingUnbinder<T extends SettingActivity> implements Unbinder {
    protected T target;

    private View imgBackView;

    private View logoutView;

    private View clearCacheView;

    private View updateVersionView;

    private View aboutUsView;

    protected SettingUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
      View imgBackView;
      // findRequiredView fails when the id is missing, and castView then converts the view to the
      // field's type. The description string names both the field and the method for error
      // messages.
      target.imgBack = finder.castView(imgBackView = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'"), R.id.img_back, "field 'imgBack'");
      this.imgBackView = imgBackView;
      imgBackView.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      View logoutView;
      target.textLogout = finder.castView(logoutView = finder.findRequiredView(source, R.id.text_logout, "field 'textLogout' and method 'onClick'"), R.id.text_logout, "field 'textLogout'");
      this.logoutView = logoutView;
      logoutView.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.textCacheSize = finder.findRequiredViewAsType(source, R.id.text_cache_size, "field 'textCacheSize'", TextView.class);
      target.textCurrentVersion = finder.findRequiredViewAsType(source, R.id.text_current_version, "field 'textCurrentVersion'", TextView.class);
      target.switchButton = finder.findRequiredViewAsType(source, R.id.switchbutton, "field 'switchButton'", SwitchButton.class);
      target.viewVersinoTag = finder.findRequiredView(source, R.id.view_version_tag, "field 'viewVersinoTag'");
      View clearCacheView;
      // rl_clear_cache, rl_update_version and rl_about_us have no fields in the target. Only their
      // listeners are bound, so these views are kept here alone.
      this.clearCacheView = clearCacheView = finder.findRequiredView(source, R.id.rl_clear_cache, "method 'onClick'");
      clearCacheView.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      View updateVersionView;
      this.updateVersionView = updateVersionView = finder.findRequiredView(source, R.id.rl_update_version, "method 'onClick'");
      updateVersionView.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      View aboutUsView;
      this.aboutUsView = aboutUsView = finder.findRequiredView(source, R.id.rl_about_us, "method 'onClick'");
      aboutUsView.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    public void unbind() {
      T target = this.target;
      // A null target marks an unbind that has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textTitle = null;
      target.imgBack = null;
      target.textLogout = null;
      target.textCacheSize = null;
      target.textCurrentVersion = null;
      target.switchButton = null;
      target.viewVersinoTag = null;

      // Setting each listener to null removes the views' references to the target held through the
      // listeners.
      this.imgBackView.setOnClickListener(null);
      this.imgBackView = null;
      this.logoutView.setOnClickListener(null);
      this.logoutView = null;
      this.clearCacheView.setOnClickListener(null);
      this.clearCacheView = null;
      this.updateVersionView.setOnClickListener(null);
      this.updateVersionView = null;
      this.aboutUsView.setOnClickListener(null);
      this.aboutUsView = null;

      this.target = null;
    }
  }
}
