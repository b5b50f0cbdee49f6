/*
 * Resolves the seventeen views of an invite row under source and assigns each one to its field on
 * an InviteListHolder. The returned Unbinder nulls the same fields so the holder no longer
 * references the views. Sixteen lookups also check the view's class, while callLine is taken as a
 * plain View. unbind may run only once per binding.
 */
package com.welrora.farmingcloud.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class InviteListAdapter$InviteListHolder$$ViewBinder<T extends InviteListAdapter.InviteListHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InviteListHolderUnbinder<>(target, finder, source);
  }

  protected static class InviteListHolderUnbinder<T extends InviteListAdapter.InviteListHolder> implements Unbinder {
    protected T target;

    protected InviteListHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws at bind time when the id is absent under source or the view has another
      // class, so a holder never leaves bind with one of these fields null.
      target.img_panel = finder.findRequiredViewAsType(source, R.id.img_panel, "field 'img_panel'", ViewGroup.class);
      target.see_all = finder.findRequiredViewAsType(source, R.id.see_all, "field 'see_all'", TextView.class);
      target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
      target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
      target.img1 = finder.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
      target.img2 = finder.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
      target.img3 = finder.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
      // Field content reads id text_content, so field and id names differ here; the quoted label
      // names the field in any lookup error.
      target.content = finder.findRequiredViewAsType(source, R.id.text_content, "field 'content'", TextView.class);
      target.img_count = finder.findRequiredViewAsType(source, R.id.img_count, "field 'img_count'", TextView.class);
      target.call = finder.findRequiredViewAsType(source, R.id.call, "field 'call'", ViewGroup.class);
      target.follow = finder.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ViewGroup.class);
      target.comment = finder.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ViewGroup.class);
      // Field nickname maps to id nick_name.
      target.nickname = finder.findRequiredViewAsType(source, R.id.nick_name, "field 'nickname'", TextView.class);
      target.avatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
      target.imgFollow = finder.findRequiredViewAsType(source, R.id.img_follow, "field 'imgFollow'", ImageView.class);
      target.textFollow = finder.findRequiredViewAsType(source, R.id.text_follow, "field 'textFollow'", TextView.class);
      // findRequiredView checks only that the view exists, which matches callLine's declared type
      // View.
      target.callLine = finder.findRequiredView(source, R.id.call_line, "field 'callLine'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After the first unbind the target is null, so a repeated call fails here instead of
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.img_panel = null;
      target.see_all = null;
      target.name = null;
      target.time = null;
      target.img1 = null;
      target.img2 = null;
      target.img3 = null;
      target.content = null;
      target.img_count = null;
      target.call = null;
      target.follow = null;
      target.comment = null;
      target.nickname = null;
      target.avatar = null;
      target.imgFollow = null;
      target.textFollow = null;
      target.callLine = null;

      // Clearing target last is what lets a second unbind be detected by the check above.
      this.target = null;
    }
  }
}
