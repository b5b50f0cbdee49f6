/*
 * Connects a UserInfoActivity to its layout through ButterKnife. bind hands a Finder, the activity
 * and a view source to ViewUnbinder. Its constructor looks up thirty-nine views by id into the
 * activity's fields and attaches a debouncing click listener to seventeen row views, each
 * forwarding to the activity's single onClick(View). The returned Unbinder is the only handle for
 * undoing this: unbind nulls every assigned field, removes every listener it added and clears its
 * own target. So bind must come first, and unbind may run only once per bind.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Keeps no state of its own; each bind call yields a fresh ViewUnbinder that carries everything
 * needed to undo that particular binding.
 */
public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ViewBinder<T> {
  /**
   * Performs no lookups itself; all work happens in the ViewUnbinder constructor, so a required
   * view missing from the source fails during this call rather than later when the activity first
   * touches the field.
   */
  @Override
  public Unbinder bind(Finder viewFinder, T target, Object source) {
    return new ViewUnbinder<>(target, viewFinder, source);
  }

  /**
   * Holds what unbind needs to reverse the binding: the target activity and the row views that
   * received listeners. The other views are reachable through the activity's own fields, so they
   * are not kept here a second time.
   */
  protected static class ViewUnbinder<T extends UserInfoActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the bindings as cleared and
     * makes a second unbind throw IllegalStateException.
     */
    protected T target;

    /**
     * Row containers are kept only so unbind can remove their listeners; the activity gets no
     * field for them and sees them only as the view passed to onClick.
     */
    private View viewAvatar;

    private View viewGender;

    private View viewBirthday;

    private View viewEmail;

    private View viewPostalNum;

    private View viewName;

    private View viewLocalePhone;

    private View viewLocation;

    private View viewFamily;

    private View viewHobby;

    private View viewSelfIntroduce;

    private View viewMark;

    private View viewRealName;

    private View viewMobilePhone;

    private View viewIdentityNum;

    private View viewInvitationCode;

    private View viewAddress;

    /**
     * source is whatever the Finder resolves ids against; target is stored so unbind later reaches
     * the same activity instance whose fields were filled here.
     */
    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each typed lookup both finds the id and casts the view to the given class, so the layout
      // must declare a matching widget; the quoted string names the field in the message of a
      // failed lookup.
      target.imgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
      target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
      // The avatar must be a CircleImageView in the layout, not a plain ImageView, because the
      // activity field has that type.
      target.imgAvatar = finder.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
      target.textInvitationCode = finder.findRequiredViewAsType(source, R.id.text_invitation_code, "field 'textInvitationCode'", TextView.class);
      target.textName = finder.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
      target.textRealName = finder.findRequiredViewAsType(source, R.id.text_real_name, "field 'textRealName'", TextView.class);
      target.textIdentityNum = finder.findRequiredViewAsType(source, R.id.text_identity_num, "field 'textIdentityNum'", TextView.class);
      target.textGender = finder.findRequiredViewAsType(source, R.id.text_gender, "field 'textGender'", TextView.class);
      target.textBirthday = finder.findRequiredViewAsType(source, R.id.text_birthday, "field 'textBirthday'", TextView.class);
      target.textEmail = finder.findRequiredViewAsType(source, R.id.text_email, "field 'textEmail'", TextView.class);
      target.textPostalNum = finder.findRequiredViewAsType(source, R.id.text_postal_num, "field 'textPostalNum'", TextView.class);
      target.textLocalePhone = finder.findRequiredViewAsType(source, R.id.text_locale_phone, "field 'textLocalePhone'", TextView.class);
      target.textLocation = finder.findRequiredViewAsType(source, R.id.text_location, "field 'textLocation'", TextView.class);
      target.textAddress = finder.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
      target.textFamily = finder.findRequiredViewAsType(source, R.id.text_family, "field 'textFamily'", TextView.class);
      target.textHobby = finder.findRequiredViewAsType(source, R.id.text_hobby, "field 'textHobby'", TextView.class);
      target.textSelfIntroduce = finder.findRequiredViewAsType(source, R.id.text_self_introduce, "field 'textSelfIntroduce'", TextView.class);
      target.textMark = finder.findRequiredViewAsType(source, R.id.text_mark, "field 'textMark'", TextView.class);
      // The text_left_* labels are looked up like the value views; the activity reuses their text
      // as the field name in the title of its edit popup.
      target.textLeftName = finder.findRequiredViewAsType(source, R.id.text_left_name, "field 'textLeftName'", TextView.class);
      target.textLeftRealName = finder.findRequiredViewAsType(source, R.id.text_left_real_name, "field 'textLeftRealName'", TextView.class);
      target.textLeftIdentityNum = finder.findRequiredViewAsType(source, R.id.text_left_identity_num, "field 'textLeftIdentityNum'", TextView.class);
      target.textLeftGender = finder.findRequiredViewAsType(source, R.id.text_left_gender, "field 'textLeftGender'", TextView.class);
      target.textLeftBirthday = finder.findRequiredViewAsType(source, R.id.text_left_birthday, "field 'textLeftBirthday'", TextView.class);
      target.textLeftEmail = finder.findRequiredViewAsType(source, R.id.text_left_email, "field 'textLeftEmail'", TextView.class);
      target.textLeftPostalNum = finder.findRequiredViewAsType(source, R.id.text_left_postal_num, "field 'textLeftPostalNum'", TextView.class);
      target.textLeftLocalePhone = finder.findRequiredViewAsType(source, R.id.text_left_locale_phone, "field 'textLeftLocalePhone'", TextView.class);
      target.textLeftLocation = finder.findRequiredViewAsType(source, R.id.text_left_location, "field 'textLeftLocation'", TextView.class);
      target.textLeftAddress = finder.findRequiredViewAsType(source, R.id.text_left_address, "field 'textLeftAddress'", TextView.class);
      target.textLeftFamily = finder.findRequiredViewAsType(source, R.id.text_left_family, "field 'textLeftFamily'", TextView.class);
      target.textLeftHobby = finder.findRequiredViewAsType(source, R.id.text_left_hobby, "field 'textLeftHobby'", TextView.class);
      target.textLeftSelfIntroduce = finder.findRequiredViewAsType(source, R.id.text_left_self_introduce, "field 'textLeftSelfIntroduce'", TextView.class);
      target.textLeftMark = finder.findRequiredViewAsType(source, R.id.text_left_mark, "field 'textLeftMark'", TextView.class);
      target.textMobilePhone = finder.findRequiredViewAsType(source, R.id.text_mobile_phone, "field 'textMobilePhone'", TextView.class);
      target.imgRealNameRight = finder.findRequiredViewAsType(source, R.id.img_real_name_right, "field 'imgRealNameRight'", ImageView.class);
      target.imgMobilePhoneRight = finder.findRequiredViewAsType(source, R.id.img_mobile_phone_right, "field 'imgMobilePhoneRight'", ImageView.class);
      target.imgIdentityRight = finder.findRequiredViewAsType(source, R.id.img_identity_right, "field 'imgIdentityRight'", ImageView.class);
      target.imgNameRight = finder.findRequiredViewAsType(source, R.id.img_name_right, "field 'imgNameRight'", ImageView.class);
      target.textLeftInvitationCode = finder.findRequiredViewAsType(source, R.id.text_left_invitation_code, "field 'textLeftInvitationCode'", TextView.class);
      target.imgInvitatinCodeRight = finder.findRequiredViewAsType(source, R.id.img_invitation_code_right, "field 'imgInvitatinCodeRight'", ImageView.class);
      // Rows use the untyped lookup because only a listener is attached to them; the string names
      // onClick as the binding that required the view.
      viewAvatar = finder.findRequiredView(source, R.id.rl_avatar, "method 'onClick'");
      // ButterKnife's debouncing listener drops a click that arrives while an earlier click from
      // any such listener is still pending on the main thread, so a fast double tap reaches
      // onClick once.
      viewAvatar.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // Every row calls the same method, and the activity tells rows apart by view.getId().
          // The listener captures the constructor's final target parameter rather than
          // this.target, so clearing the field alone would not drop the reference; that is why
          // unbind also removes the listeners.
          target.onClick(view);
        }
      });
      viewGender = finder.findRequiredView(source, R.id.rl_gender, "method 'onClick'");
      viewGender.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewBirthday = finder.findRequiredView(source, R.id.rl_birthday, "method 'onClick'");
      viewBirthday.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewEmail = finder.findRequiredView(source, R.id.rl_email, "method 'onClick'");
      viewEmail.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewPostalNum = finder.findRequiredView(source, R.id.rl_postal_num, "method 'onClick'");
      viewPostalNum.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewName = finder.findRequiredView(source, R.id.rl_name, "method 'onClick'");
      viewName.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewLocalePhone = finder.findRequiredView(source, R.id.rl_locale_phone, "method 'onClick'");
      viewLocalePhone.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewLocation = finder.findRequiredView(source, R.id.rl_location, "method 'onClick'");
      viewLocation.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewFamily = finder.findRequiredView(source, R.id.rl_family, "method 'onClick'");
      viewFamily.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewHobby = finder.findRequiredView(source, R.id.rl_hobby, "method 'onClick'");
      viewHobby.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewSelfIntroduce = finder.findRequiredView(source, R.id.rl_self_introduce, "method 'onClick'");
      viewSelfIntroduce.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewMark = finder.findRequiredView(source, R.id.rl_mark, "method 'onClick'");
      viewMark.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The real-name, mobile-phone and identity rows are wired unconditionally; whether a click
      // does anything is decided in onClick from the user's verification state.
      viewRealName = finder.findRequiredView(source, R.id.rl_real_name, "method 'onClick'");
      viewRealName.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewMobilePhone = finder.findRequiredView(source, R.id.rl_mobile_phone, "method 'onClick'");
      viewMobilePhone.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewIdentityNum = finder.findRequiredView(source, R.id.rl_identity_num, "method 'onClick'");
      viewIdentityNum.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Invitation-code clicks still reach onClick after a code has been set; the activity itself
      // then ignores them.
      viewInvitationCode = finder.findRequiredView(source, R.id.rl_invitation_code, "method 'onClick'");
      viewInvitationCode.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // Adding a row means a field in this class, a lookup and listener in this constructor, and
      // the matching listener removal and nulling in unbind.
      viewAddress = finder.findRequiredView(source, R.id.rl_address, "method 'onClick'");
      viewAddress.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    /**
     * Reverses the constructor and then disables this Unbinder for good.
     */
    @Override
    public void unbind() {
      // Local copy so this.target can be cleared at the very end while the activity is still
      // reachable for nulling its fields.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the activity's fields stops it holding views after unbind; any code touching these
      // fields afterwards hits a NullPointerException.
      target.imgBack = null;
      target.textTitle = null;
      target.imgAvatar = null;
      target.textInvitationCode = null;
      target.textName = null;
      target.textRealName = null;
      target.textIdentityNum = null;
      target.textGender = null;
      target.textBirthday = null;
      target.textEmail = null;
      target.textPostalNum = null;
      target.textLocalePhone = null;
      target.textLocation = null;
      target.textAddress = null;
      target.textFamily = null;
      target.textHobby = null;
      target.textSelfIntroduce = null;
      target.textMark = null;
      target.textLeftName = null;
      target.textLeftRealName = null;
      target.textLeftIdentityNum = null;
      target.textLeftGender = null;
      target.textLeftBirthday = null;
      target.textLeftEmail = null;
      target.textLeftPostalNum = null;
      target.textLeftLocalePhone = null;
      target.textLeftLocation = null;
      target.textLeftAddress = null;
      target.textLeftFamily = null;
      target.textLeftHobby = null;
      target.textLeftSelfIntroduce = null;
      target.textLeftMark = null;
      target.textMobilePhone = null;
      target.imgRealNameRight = null;
      target.imgMobilePhoneRight = null;
      target.imgIdentityRight = null;
      target.imgNameRight = null;
      target.textLeftInvitationCode = null;
      target.imgInvitatinCodeRight = null;

      // Removing the listener breaks the link from the view back to the activity through the
      // anonymous listener; the field here is then dropped as well.
      viewAvatar.setOnClickListener(null);
      viewAvatar = null;
      viewGender.setOnClickListener(null);
      viewGender = null;
      viewBirthday.setOnClickListener(null);
      viewBirthday = null;
      viewEmail.setOnClickListener(null);
      viewEmail = null;
      viewPostalNum.setOnClickListener(null);
      viewPostalNum = null;
      viewName.setOnClickListener(null);
      viewName = null;
      viewLocalePhone.setOnClickListener(null);
      viewLocalePhone = null;
      viewLocation.setOnClickListener(null);
      viewLocation = null;
      viewFamily.setOnClickListener(null);
      viewFamily = null;
      viewHobby.setOnClickListener(null);
      viewHobby = null;
      viewSelfIntroduce.setOnClickListener(null);
      viewSelfIntroduce = null;
      viewMark.setOnClickListener(null);
      viewMark = null;
      viewRealName.setOnClickListener(null);
      viewRealName = null;
      viewMobilePhone.setOnClickListener(null);
      viewMobilePhone = null;
      viewIdentityNum.setOnClickListener(null);
      viewIdentityNum = null;
      viewInvitationCode.setOnClickListener(null);
      viewInvitationCode = null;
      viewAddress.setOnClickListener(null);
      viewAddress = null;

      // Cleared last, after every other reference, so the guard at the top of unbind rejects any
      // later call.
      this.target = null;
    }
  }
}
