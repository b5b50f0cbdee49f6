/*
 * Binds RegisterActivity's back button, title and step-two and step-three indicator views from the
 * layout, then clears all six fields on unbind. No listeners are attached here; the activity sets
 * its own back handler and recolours these views as the steps advance.
 */
package com.welrora.farmingcloud.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder viewFinder, T target, Object object) {
        return new RegisterUnbinder<>(target, viewFinder, object);
    }

    protected static class RegisterUnbinder<T extends RegisterActivity> implements Unbinder {
        protected T target;

        /**
         * All six views are required, so a layout missing any of these ids fails at bind.
         */
        protected RegisterUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.imgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
            target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
            target.textStepTwo = finder.findRequiredViewAsType(source, R.id.text_step_two, "field 'textStepTwo'", TextView.class);
            target.llStepTwo = finder.findRequiredViewAsType(source, R.id.ll_step_two, "field 'llStepTwo'", LinearLayout.class);
            target.imgStepThree = finder.findRequiredViewAsType(source, R.id.img_step_three, "field 'imgStepThree'", ImageView.class);
            target.llStepThree = finder.findRequiredViewAsType(source, R.id.ll_step_three, "field 'llStepThree'", LinearLayout.class);

        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                // A repeated unbind throws rather than clearing again.
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.imgBack = null;
            target.textTitle = null;
            target.textStepTwo = null;
            target.llStepTwo = null;
            target.imgStepThree = null;
            target.llStepThree = null;

            this.target = null;
        }
    }
}
