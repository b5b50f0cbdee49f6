/*
 * Wires the step-two registration fragment's eight view fields to its layout and clears them
 * again. The StepTwoUnbinder constructor finds each required view by id and type and writes it
 * straight into the fragment's package-visible fields. unbind nulls those same fields and then its
 * own target, so calling it a second time throws.
 */
package com.welrora.farmingcloud.ui.fragment;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class RegisterStepTwoFragment$$ViewBinder<T extends RegisterStepTwoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new StepTwoUnbinder<T>(target, finder, source);
  }

  protected static class StepTwoUnbinder<T extends RegisterStepTwoFragment> implements Unbinder {
    protected T target;

    protected StepTwoUnbinder(final T target, Finder finder,
        Object source) {
      this.target = target;

      target.imgAccount = finder.findRequiredViewAsType(source, R.id.img_account, "field 'imgAccount'", ImageView.class);
      target.editUsername = finder.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
      target.imgPwd = finder.findRequiredViewAsType(source, R.id.img_pwd, "field 'imgPwd'", ImageView.class);
      // editPassword is looked up under the edit_code id, matching the BindView annotation on that
      // field.
      target.editPassword = finder.findRequiredViewAsType(source, R.id.edit_code, "field 'editPassword'", EditText.class);
      target.imgPwdConfirm = finder.findRequiredViewAsType(source, R.id.img_pwd_confirm, "field 'imgPwdConfirm'", ImageView.class);
      target.editPasswordConfirm = finder.findRequiredViewAsType(source, R.id.edit_password_confirm, "field 'editPasswordConfirm'", EditText.class);
      target.editInvitationCode = finder.findRequiredViewAsType(source, R.id.edit_invitation_code, "field 'editInvitationCode'", EditText.class);
      target.textCommit = finder.findRequiredViewAsType(source, R.id.text_commit, "field 'textCommit'", TextView.class);
    }

    @Override
    public void unbind() {
      // Reading target once lets the null check and every field reset below use the same
      // reference.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgAccount = null;
      target.editUsername = null;
      target.imgPwd = null;
      target.editPassword = null;
      target.imgPwdConfirm = null;
      target.editPasswordConfirm = null;
      target.editInvitationCode = null;
      target.textCommit = null;

      // Nulling target last is what marks this binding as cleared for the check at the top of
      // unbind.
      this.target = null;
    }
  }
}
