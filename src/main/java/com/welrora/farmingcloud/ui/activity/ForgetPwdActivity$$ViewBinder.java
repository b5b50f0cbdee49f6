/*
 * Binds the password-reset screen's views onto the activity's fields and routes clicks on the
 * get-code and submit views to the activity's onClick. The constructor does every lookup and keeps
 * both clickable views so unbind can detach their listeners. unbind nulls the fields, clears those
 * listeners and then drops the activity, so a second call throws.
 */
package com.welrora.farmingcloud.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

// Finds and casts applicable views.
public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ForgetPwdActivityUnbinder(target, finder, source);
  }

  // Creates an unbinder for the specified object unbinding the specified view mapping.
  protected static class ForgetPwdActivityUnbinder<T extends ForgetPwdActivity> implements Unbinder {
    protected T target;

    private View textGetVerifyView;

    private View commitView;

    protected ForgetPwdActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.imgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
      target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
      target.editPhone = finder.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
      target.editCode = finder.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
      View view;
      // One lookup serves both the field and the click hook. The view is cast separately, so a
      // wrong widget type is reported against the field name.
      view = finder.findRequiredView(source, R.id.text_get_verify, "field 'textGetVerify' and method 'onClick'");
      target.textGetVerify = (TextView) finder.castView(view, R.id.text_get_verify, "field 'textGetVerify'");
      textGetVerifyView = view;
      // The debouncing wrapper drops a click that arrives right after one already handled. It
      // passes the clicked view on, so the activity can switch on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.editPwd = finder.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
      target.editPwcConfirm = finder.findRequiredViewAsType(source, R.id.edit_pwc_confirm, "field 'editPwcConfirm'", EditText.class);
      // The submit view has no field, so only this unbinder keeps it, for clearing its listener
      // later.
      view = finder.findRequiredView(source, R.id.text_commit, "method 'onClick'");
      commitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgBack = null;
      target.textTitle = null;
      target.editPhone = null;
      target.editCode = null;
      target.textGetVerify = null;
      target.editPwd = null;
      target.editPwcConfirm = null;

      // Removing the listeners stops the views from reaching the activity through them after
      // unbinding.
      textGetVerifyView.setOnClickListener(null);
      textGetVerifyView = null;
      commitView.setOnClickListener(null);
      commitView = null;

      this.target = null;
    }
  }
}
