/*
 * Connects the activity's view fields to the views in its layout, and sends taps on three of them
 * to the activity's onClick. bind returns an unbinder that does all the lookups in its
 * constructor. The unbinder keeps the three clickable views so unbind can later detach their
 * listeners. unbind then nulls every field it set, so any use of those fields after unbinding sees
 * null.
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

public class ThirdBindActivity$$ViewBinder<T extends ThirdBindActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The lookups and listener setup happen at once, inside this constructor call; the
        // returned object exists only to undo them.
        return new ThirdBindActivityUnbinder<>(target, finder, source);
    }

    protected static class ThirdBindActivityUnbinder<T extends ThirdBindActivity> implements Unbinder {
        protected T target;

        /**
         * These keep the clickable views so unbind can remove their listeners even after the
         * activity's fields have been set to null.
         */
        private View imgBackView;
        private View textGetVerifyView;
        private View textNextView;

      protected ThirdBindActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // A required lookup fails when no view with this id exists in the source; the text
            // names the field that could not be filled.
            target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
            // One lookup serves both the field and the click listener; castView then checks that
            // the view really is an ImageView before assigning it.
            view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
            target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
            imgBackView = view;
            // The debouncing listener collapses rapid repeat taps, so a double tap on back or next
            // reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.editPhone = finder.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
            target.editCode = finder.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
            view = finder.findRequiredView(source, R.id.text_get_verify, "field 'textGetVerify' and method 'onClick'");
            target.textGetVerify = (TextView) finder.castView(view, R.id.text_get_verify, "field 'textGetVerify'");
            textGetVerifyView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.text_next, "field 'textNext' and method 'onClick'");
            target.textNext = (TextView) finder.castView(view, R.id.text_next, "field 'textNext'");
            textNextView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, so a second call lands here and throws
            // instead of clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.textTitle = null;
            target.imgBack = null;
            target.editPhone = null;
            target.editCode = null;
            target.textGetVerify = null;
            target.textNext = null;

            // Each listener holds the target, so clearing it lets the activity be released while
            // the view still exists.
            imgBackView.setOnClickListener(null);
            imgBackView = null;
            textGetVerifyView.setOnClickListener(null);
            textGetVerifyView = null;
            textNextView.setOnClickListener(null);
            textNextView = null;

            this.target = null;
        }
    }
}
