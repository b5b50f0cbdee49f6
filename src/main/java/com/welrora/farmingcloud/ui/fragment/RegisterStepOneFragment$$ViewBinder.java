/*
 * Binds nine views of the first registration step's layout into RegisterStepOneFragment's fields
 * and clears them again. bind() returns an unbinder whose constructor does every lookup; no click
 * listeners are set here, because the fragment attaches its own. Calling unbind() a second time
 * throws.
 */
package com.welrora.farmingcloud.ui.fragment;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class RegisterStepOneFragment$$ViewBinder<T extends RegisterStepOneFragment> implements ViewBinder<T> {
        @Override
        public Unbinder bind(Finder finder, T target, Object source) {
            return new RegisterStepOneViewUnbinder<>(target, finder, source);
        }

        protected static class RegisterStepOneViewUnbinder<T extends RegisterStepOneFragment> implements Unbinder {
            protected T target;

            /**
             * Each lookup throws IllegalStateException if the id is missing or the view has
             * another type, so a layout change that removes one of these ids fails at bind time
             * instead of on first use.
             */
            protected RegisterStepOneViewUnbinder(T target, Finder finder, Object source) {
                this.target = target;

                target.imgPhone = finder.findRequiredViewAsType(source, R.id.img_phone, "field 'imgPhone'", ImageView.class);
                target.editPhone = finder.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
                target.imgVerify = finder.findRequiredViewAsType(source, R.id.img_verify, "field 'imgVerify'", ImageView.class);
                target.editVerify = finder.findRequiredViewAsType(source, R.id.edit_code, "field 'editVerify'", EditText.class);
                // Bound as a plain View with no cast, since the field's type is View.
                target.viewRedLine = finder.findRequiredView(source, R.id.view_red_line, "field 'viewRedLine'");
                target.textGetVerify = finder.findRequiredViewAsType(source, R.id.text_get_verify, "field 'textGetVerify'", TextView.class);
                target.textNext = finder.findRequiredViewAsType(source, R.id.text_next, "field 'textNext'", TextView.class);
                target.cbAgreement = finder.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
                target.textAgreement = finder.findRequiredViewAsType(source, R.id.text_agreement, "field 'textAgreement'", TextView.class);
            }

            @Override
            public void unbind() {
                T target = this.target;
                // target is nulled at the end, so a repeated unbind() is detected here.
                if (target == null) throw new IllegalStateException("Bindings already cleared.");

                target.imgPhone = null;
                target.editPhone = null;
                target.imgVerify = null;
                target.editVerify = null;
                target.viewRedLine = null;
                target.textGetVerify = null;
                target.textNext = null;
                target.cbAgreement = null;
                target.textAgreement = null;

                // Dropping the target also ends the unbinder's reference to the fragment.
                this.target = null;
            }
        }
    }
