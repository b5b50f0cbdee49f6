/*
 * Connects a MineFragment's layout to its fields and click handling, and later undoes that link.
 * bind() hands the work to an unbinder object, whose constructor looks up each view by id through
 * the Finder, stores six of them in the fragment's fields, and gives eighteen clickable views a
 * debouncing listener that forwards every tap to the single target.onClick(View). The unbinder
 * keeps its own reference to each clickable view so unbind() can detach the listeners later. The
 * constructor must run before unbind(), and unbind() may run only once per binding.
 */
package com.welrora.farmingcloud.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

/**
 * Used by ButterKnife for MineFragment and any subclass of it; the type bound lets the binder
 * write the fragment's package-private view fields directly.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
        @Override
        public Unbinder bind(Finder finder, T target, Object source) {
            // Binding happens entirely inside the unbinder's constructor, so the returned object
            // is both the result of binding and the only way to release it.
            return new MineFragmentViewUnbinder<>(target, finder, source);
        }

        /**
         * Owns one binding: the target fragment plus the eighteen views that received listeners,
         * all of which unbind() clears.
         */
        protected static class MineFragmentViewUnbinder<T extends MineFragment> implements Unbinder {
            /**
             * Null after unbind(); this null is how a second unbind() call is detected.
             */
            protected T target;

            /**
             * Kept only so unbind() can remove the listener from this view; avatarView and
             * integralView are also stored in target fields, while the other sixteen views are
             * held nowhere else.
             */
            private View avatarView;
            private View integralView;
            private View editUserInfoView;
            private View settingView;
            private View modifyPwdView;
            private View publishView;
            private View orderView;
            private View prizeView;
            private View pointsView;
            private View verifyView;
            private View inviteView;
            private View feedBackView;
            private View helpView;
            private View merchantView;
            private View signView;
            private View plantView;
            private View followView;
            private View bonusView;

            /**
             * Views are resolved in layout-id order, one at a time; the first missing id or wrong
             * type throws, leaving the fragment's fields partly assigned.
             */
            protected MineFragmentViewUnbinder(final T target, Finder finder, Object source) {
                this.target = target;

                // Reused scratch variable; each clickable view is fetched into it, then copied to
                // its own field before the next lookup overwrites it.
                View view;
                // findRequiredView throws IllegalStateException if the id is absent from source;
                // the description text names the field and method so the failure says which
                // binding broke.
                view = finder.findRequiredView(source, R.id.circle_user_avatar, "field 'circleUserAvatar' and method 'onClick'");
                // castView checks the found view against the field's declared type
                // (CircleImageView here) and throws if the layout uses a different class.
                target.circleUserAvatar = finder.castView(view, R.id.circle_user_avatar, "field 'circleUserAvatar'");
                avatarView = view;
                // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the
                // current one has been handled and reset, so a fast double tap calls onClick once
                // rather than twice.
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        // Every listener forwards the clicked view itself; the fragment tells the
                        // eighteen targets apart only by view.getId().
                        target.onClick(view);
                    }
                });
                // Display-only views get no listener and no separate reference, so unbind() only
                // nulls their target fields.
                target.textUserName = finder.findRequiredViewAsType(source, R.id.text_user_name, "field 'textUserName'", TextView.class);
                view = finder.findRequiredView(source, R.id.text_integral, "field 'textIntegral' and method 'onClick'");
                target.textIntegral = finder.castView(view, R.id.text_integral, "field 'textIntegral'");
                integralView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
                // The top bar is bound as a plain ViewGroup because the fragment only changes its
                // padding.
                target.titleBar = finder.findRequiredViewAsType(source, R.id.ll_top, "field 'titleBar'", ViewGroup.class);
                target.textContinuesSignCount = finder.findRequiredViewAsType(source, R.id.continues_sign_count, "field 'textContinuesSignCount'", TextView.class);
                target.textCouponCount = finder.findRequiredViewAsType(source, R.id.coupon_count, "field 'textCouponCount'", TextView.class);
                // This and the following views exist only as click targets: no target field is
                // assigned, and the description mentions only the method.
                view = finder.findRequiredView(source, R.id.rl_edit_user_info, "method 'onClick'");
                editUserInfoView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
                view = finder.findRequiredView(source, R.id.img_setting, "method 'onClick'");
                settingView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
                view = finder.findRequiredView(source, R.id.rl_modify_pwd, "method 'onClick'");
                modifyPwdView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
                view = finder.findRequiredView(source, R.id.ll_publish, "method 'onClick'");
                publishView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
                view = finder.findRequiredView(source, R.id.ll_order, "method 'onClick'");
                orderView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
                view = finder.findRequiredView(source, R.id.ll_prize, "method 'onClick'");
                prizeView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
                view = finder.findRequiredView(source, R.id.points, "method 'onClick'");
                pointsView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
                view = finder.findRequiredView(source, R.id.rl_verify, "method 'onClick'");
                verifyView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
                view = finder.findRequiredView(source, R.id.rl_invite, "method 'onClick'");
                inviteView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
                view = finder.findRequiredView(source, R.id.rl_feed_back, "method 'onClick'");
                feedBackView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
                view = finder.findRequiredView(source, R.id.rl_help, "method 'onClick'");
                helpView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
                view = finder.findRequiredView(source, R.id.rl_merchant, "method 'onClick'");
                merchantView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
                view = finder.findRequiredView(source, R.id.sign, "method 'onClick'");
                signView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
                view = finder.findRequiredView(source, R.id.rl_plant, "method 'onClick'");
                plantView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
                view = finder.findRequiredView(source, R.id.ll_follow, "method 'onClick'");
                followView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
                // Last of the eighteen click targets; the count matches both the ids listed in
                // MineFragment's @OnClick and the view fields cleared in unbind().
                view = finder.findRequiredView(source, R.id.ll_bonus, "method 'onClick'");
                bonusView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
            }

            /**
             * Clears the target's fields, then removes each listener, and finally drops the target
             * so that a later call fails fast.
             */
            @Override
            public void unbind() {
                // Copied to a local so the checks and the nulling below all work on the same
                // reference.
                T target = this.target;
                // A second unbind() reaches this line with target already null and throws instead
                // of silently doing nothing.
                if (target == null) throw new IllegalStateException("Bindings already cleared.");

                // Nulling the fragment's fields lets the destroyed view tree be collected while
                // the fragment itself stays alive.
                target.circleUserAvatar = null;
                target.textUserName = null;
                target.textIntegral = null;
                target.titleBar = null;
                target.textContinuesSignCount = null;
                target.textCouponCount = null;

                // Removing the listener breaks the view-to-listener-to-fragment reference chain
                // that each anonymous listener holds through the captured target.
                avatarView.setOnClickListener(null);
                avatarView = null;
                integralView.setOnClickListener(null);
                integralView = null;
                editUserInfoView.setOnClickListener(null);
                editUserInfoView = null;
                settingView.setOnClickListener(null);
                settingView = null;
                modifyPwdView.setOnClickListener(null);
                modifyPwdView = null;
                publishView.setOnClickListener(null);
                publishView = null;
                orderView.setOnClickListener(null);
                orderView = null;
                prizeView.setOnClickListener(null);
                prizeView = null;
                pointsView.setOnClickListener(null);
                pointsView = null;
                verifyView.setOnClickListener(null);
                verifyView = null;
                inviteView.setOnClickListener(null);
                inviteView = null;
                feedBackView.setOnClickListener(null);
                feedBackView = null;
                helpView.setOnClickListener(null);
                helpView = null;
                merchantView.setOnClickListener(null);
                merchantView = null;
                signView.setOnClickListener(null);
                signView = null;
                plantView.setOnClickListener(null);
                plantView = null;
                followView.setOnClickListener(null);
                followView = null;
                bonusView.setOnClickListener(null);
                bonusView = null;

                // Cleared last, after all the work that needs target, so a failure above leaves
                // target set.
                this.target = null;
            }
        }
    }
