/*
 * Binds the title text, ignore text, message RecyclerView and title bar of MessageFragment by id
 * from source, and nulls them again on unbind. Each lookup goes through findRequiredViewAsType,
 * which fails if the id is missing or the view has another type.
 */
package com.welrora.farmingcloud.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new MessageFragmentUnbinder<>(target, finder, source);
  }

  protected static class MessageFragmentUnbinder<T extends MessageFragment> implements Unbinder {
    protected T target;

    protected MessageFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
      target.textIgnore = finder.findRequiredViewAsType(source, R.id.text_ignore, "field 'textIgnore'", TextView.class);
      target.recyclerViewMessage = finder.findRequiredViewAsType(source, R.id.recycler_view_message, "field 'recyclerViewMessage'", RecyclerView.class);
      // title_bar is only checked to be a ViewGroup, matching the field type, so any layout
      // container passes.
      target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ViewGroup.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The unbinder works once. After the first unbind target is null, and another call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textTitle = null;
      target.textIgnore = null;
      target.recyclerViewMessage = null;
      target.titleBar = null;

      this.target = null;
    }
  }
}
