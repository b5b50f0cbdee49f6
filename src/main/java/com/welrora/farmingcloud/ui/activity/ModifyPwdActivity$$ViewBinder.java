package com.welrora.farmingcloud.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.e_2;

import com.welrora.farmingcloud.R;

/**
 * Binds ModifyPwdActivity's views by id and routes its two clickable views to onClick. The
 * returned Unbinder undoes all of this.
 */
public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements e_2<T> {
    @Override
    public Unbinder a(b_2 viewFinder, T target, Object object) {
        return new ModifyPwdUnbinder<>(target, viewFinder, object);
    }

    protected static class ModifyPwdUnbinder<T extends ModifyPwdActivity> implements Unbinder {
        protected T target;
        private View getVerifyView;
        private View commitView;


        protected ModifyPwdUnbinder(final T target, b_2 finder, Object source) {
            this.target = target;

            target.textTitle = finder.a(source, R.id.text_title, "field 'textTitle'", TextView.class);
            target.imgBack = finder.a(source, R.id.img_back, "field 'imgBack'", ImageView.class);
            target.textPhone = finder.a(source, R.id.text_phone, "field 'textPhone'", TextView.class);
            target.editCode = finder.a(source, R.id.edit_code, "field 'editCode'", EditText.class);
            // The view is looked up once and kept for unbinding, then cast into the field. The
            // field and the listener therefore refer to the same view.
            getVerifyView = finder.a(source, R.id.text_get_verify, "field 'textGetVerify' and method 'onClick'");
            target.textGetVerify = (TextView) finder.a(getVerifyView, R.id.text_get_verify, "field 'textGetVerify'");
            // Both listeners forward to target.onClick, which switches on the view id.
            getVerifyView.setOnClickListener(new a_2() {
                @Override
                public void a(View view) {
                    target.onClick(view);
                }
            });

            target.editPwd = finder.a(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
            target.editPwcConfirm = finder.a(source, R.id.edit_pwc_confirm, "field 'editPwcConfirm'", EditText.class);
            commitView = finder.a(source, R.id.text_commit, "field 'textCommit' and method 'onClick'");
            target.textCommit = (TextView) finder.a(commitView, R.id.text_commit, "field 'textCommit'");
            commitView.setOnClickListener(new a_2() {
                @Override
                public void a(View view) {
                    target.onClick(view);
                }
            });
        }

        /**
         * May run only once; a second call throws because target is already null. Listeners are
         * removed and references nulled so neither the views nor the activity stay held after
         * unbinding.
         */
        @Override
        public void a() {
            T target = this.target;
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

            getVerifyView.setOnClickListener(null);
            getVerifyView = null;
            commitView.setOnClickListener(null);
            commitView = null;

            this.target = null;
        }
    }
}
