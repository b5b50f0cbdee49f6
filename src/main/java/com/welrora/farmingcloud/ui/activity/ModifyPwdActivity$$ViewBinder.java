/*
 * Wires a ModifyPwdActivity to its layout through Butter Knife. bind passes the target, finder and
 * source to ModifyPwdUnbinder. Its constructor looks up each required view by id, stores it in the
 * activity's field, and sends clicks on the get-code and commit views to the activity's onClick.
 * unbind later nulls those fields and detaches both listeners, so each binding is cleared once,
 * after bind.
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

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder viewFinder, T target, Object object) {
        return new ModifyPwdUnbinder<>(target, viewFinder, object);
    }

    /**
     * Keeps the target and the two clickable views so unbind can detach their listeners. After
     * unbind, all three references are null.
     */
    protected static class ModifyPwdUnbinder<T extends ModifyPwdActivity> implements Unbinder {
        protected T target;
        private View getVerifyView;
        private View commitView;


        /**
         * Each findRequired call fails if its id is missing from source, so the layout must
         * contain all eight ids. The description string names the field in that failure message.
         */
        protected ModifyPwdUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
            target.imgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
            target.textPhone = finder.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
            target.editCode = finder.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
            // The get-code view is first fetched as a plain View and kept, because it needs both a
            // typed field on the activity and a click listener. castView then supplies the
            // TextView for the field.
            getVerifyView = finder.findRequiredView(source, R.id.text_get_verify, "field 'textGetVerify' and method 'onClick'");
            target.textGetVerify = (TextView) finder.castView(getVerifyView, R.id.text_get_verify, "field 'textGetVerify'");
            // doClick forwards the clicked view itself, so the activity's onClick can switch on
            // its id. The commit view below uses the same pattern.
            getVerifyView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });

            target.editPwd = finder.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
            target.editPwcConfirm = finder.findRequiredViewAsType(source, R.id.edit_pwc_confirm, "field 'editPwcConfirm'", EditText.class);
            commitView = finder.findRequiredView(source, R.id.text_commit, "field 'textCommit' and method 'onClick'");
            target.textCommit = (TextView) finder.castView(commitView, R.id.text_commit, "field 'textCommit'");
            commitView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target null and throws, instead of touching fields that are
            // already cleared.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.textTitle = null;
            target.imgBack = null;
            target.textPhone = null;
            target.editCode = null;
            target.textGetVerify = null;
            target.editPwd = null;
            target.editPwcConfirm = null;
            target.textCommit = null;

            // Clearing the listeners drops the anonymous classes, which capture the target
            // activity, from the views.
            getVerifyView.setOnClickListener(null);
            getVerifyView = null;
            commitView.setOnClickListener(null);
            commitView = null;

            this.target = null;
        }
    }
}
