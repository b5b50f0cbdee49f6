/*
 * Wires LoginActivity's views to the layout and sends their clicks to the activity. bind passes
 * the finder, target and source to LoginActivityBinding. Its constructor looks up each view by id
 * and stores it into the target's fields. For eight of those views it also installs a click
 * listener that forwards to target.onClick. The binding keeps its own reference to each clickable
 * view so unbind can detach those listeners later. unbind works once; a second call throws.
 */
package com.welrora.farmingcloud.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

/**
 * T is bounded to LoginActivity so the binding can write the activity's package-private view
 * fields directly from the same package.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // bind keeps no state itself; the returned Unbinder is what the caller must hold on to in
    // order to release these views later.
    return new LoginActivityBinding<>(target, finder, source);
  }

  protected static class LoginActivityBinding<T extends LoginActivity> implements Unbinder {
    /**
     * Set to null by unbind, so a null here means the binding has already been released.
     */
    protected T target;

    /**
     * These copies of the clickable views are kept apart from the target's fields so unbind can
     * still reach each view to clear its listener after the target fields are nulled.
     */
    private View textLoginTypeView;

    private View textGetVerifyView;

    private View textForgetPwdView;

    private View textLoginView;

    private View textRegisterView;

    private View llQqView;

    private View llWxView;

    private View llWbView;

    /**
     * Each findRequired lookup fails instead of returning null when the id is missing from source,
     * so a layout lacking any of these ids stops construction. The quoted description strings only
     * feed that failure message.
     */
    protected LoginActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.imgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
      // The view variable is reused for every clickable lookup. Each view is found once, cast into
      // the target field, saved in the binding, then given its listener.
      View view;
      view = finder.findRequiredView(source, R.id.text_login_type, "field 'textLoginType' and method 'onClick'");
      target.textLoginType = finder.castView(view, R.id.text_login_type, "field 'textLoginType'");
      textLoginTypeView = view;
      // DebouncingOnClickListener drops a rapid repeat click before calling doClick. The
      // activity's shared onClick then chooses the action by the view's id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
      target.editName = finder.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
      target.editPwd = finder.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
      target.llUsernameType = finder.findRequiredViewAsType(source, R.id.ll_username_type, "field 'llUsernameType'", LinearLayout.class);
      target.editPhone = finder.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
      target.editCode = finder.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
      view = finder.findRequiredView(source, R.id.text_get_verify, "field 'textGetVerify' and method 'onClick'");
      target.textGetVerify = finder.castView(view, R.id.text_get_verify, "field 'textGetVerify'");
      textGetVerifyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llPhoneType = finder.findRequiredViewAsType(source, R.id.ll_phone_type, "field 'llPhoneType'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.text_forget_pwd, "field 'textForgetPwd' and method 'onClick'");
      target.textForgetPwd = finder.castView(view, R.id.text_forget_pwd, "field 'textForgetPwd'");
      textForgetPwdView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.text_login, "field 'textLogin' and method 'onClick'");
      target.textLogin = finder.castView(view, R.id.text_login, "field 'textLogin'");
      textLoginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.text_register, "field 'textRegister' and method 'onClick'");
      target.textRegister = finder.castView(view, R.id.text_register, "field 'textRegister'");
      textRegisterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onClick'");
      target.llQq = finder.castView(view, R.id.ll_qq, "field 'llQq'");
      llQqView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onClick'");
      target.llWx = finder.castView(view, R.id.ll_wx, "field 'llWx'");
      llWxView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_wb, "field 'llWb' and method 'onClick'");
      target.llWb = finder.castView(view, R.id.ll_wb, "field 'llWb'");
      llWbView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After a first unbind this.target is null, so this guard rejects any repeat call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the activity's fields drops its references to the view tree. Code that uses a
      // field after unbind gets a NullPointerException rather than a stale view.
      target.imgBack = null;
      target.textLoginType = null;
      target.textTitle = null;
      target.editName = null;
      target.editPwd = null;
      target.llUsernameType = null;
      target.editPhone = null;
      target.editCode = null;
      target.textGetVerify = null;
      target.llPhoneType = null;
      target.textForgetPwd = null;
      target.textLogin = null;
      target.textRegister = null;
      target.llQq = null;
      target.llWx = null;
      target.llWb = null;

      // The target fields are already null here, so listeners are removed through the binding's
      // own copies. Each anonymous listener holds target, so a listener left attached would keep
      // the activity reachable from its view.
      textLoginTypeView.setOnClickListener(null);
      textLoginTypeView = null;
      textGetVerifyView.setOnClickListener(null);
      textGetVerifyView = null;
      textForgetPwdView.setOnClickListener(null);
      textForgetPwdView = null;
      textLoginView.setOnClickListener(null);
      textLoginView = null;
      textRegisterView.setOnClickListener(null);
      textRegisterView = null;
      llQqView.setOnClickListener(null);
      llQqView = null;
      llWxView.setOnClickListener(null);
      llWxView = null;
      llWbView.setOnClickListener(null);
      llWbView = null;

      // Cleared last; from now on the guard at the top rejects further unbind calls.
      this.target = null;
    }
  }
}
