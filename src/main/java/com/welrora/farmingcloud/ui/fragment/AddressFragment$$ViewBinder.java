/*
 * Binds the RecyclerView with id list into AddressFragment.recyclerView and clears it again on
 * unbind.
 */
package com.welrora.farmingcloud.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class AddressFragment$$ViewBinder<T extends AddressFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new AddressFragmentUnbinder<>(target, finder, source);
  }

  protected static class AddressFragmentUnbinder<T extends AddressFragment> implements Unbinder {
    protected T target;

    protected AddressFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing list view, or one that is not a RecyclerView, makes this lookup fail with
      // recyclerView named in the error.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A repeated unbind throws, because the first one nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;

      this.target = null;
    }
  }
}
