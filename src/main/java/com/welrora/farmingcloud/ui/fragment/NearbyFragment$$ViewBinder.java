/*
 * Connects NearbyFragment's annotated view fields and click methods to the views of an inflated
 * layout, and later disconnects them. bind returns a new FragmentBinding, whose constructor looks
 * up each required view through the Finder, stores it on the fragment, and attaches click
 * listeners that call filter or share. unbind reverses this work. A binding can be unbound only
 * once, and the fragment's fields stay null afterwards, so the fragment's delayed callbacks have
 * to allow for null views.
 */
package com.welrora.farmingcloud.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.ui.widget.MyPtrClassicFrameLayout;
import com.welrora.farmingcloud.ui.widget.PagerIndicator;

/**
 * Each bind call returns a fresh FragmentBinding that owns that set of views and listeners, so
 * every binding has to be unbound separately.
 */
public class NearbyFragment$$ViewBinder<T extends NearbyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentBinding<>(target, finder, source);
  }

  /**
   * Keeps the target and the three clickable views so that unbind can detach their listeners. The
   * fragment's bound fields are package-private, which lets this class assign them directly.
   */
  protected static class FragmentBinding<T extends NearbyFragment> implements Unbinder {
    protected T target;

    private View filterLocPanel;
    private View filterCatePanel;
    private View shareButton;

    /**
     * Every lookup is required: when the layout lacks an ID, the Finder fails and names the field
     * or method given in the description string. The layout must therefore contain all nineteen
     * IDs used here.
     */
    protected FragmentBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.textLocation = finder.findRequiredViewAsType(source, R.id.text_location, "field 'textLocation'", TextView.class);
      target.ptrLayout = finder.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", MyPtrClassicFrameLayout.class);
      target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ViewGroup.class);
      target.viewPagerMenu = finder.findRequiredViewAsType(source, R.id.viewPager_menu, "field 'viewPagerMenu'", ViewPager.class);
      target.indicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PagerIndicator.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.appBarLayout = finder.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
      target.filterLoca = finder.findRequiredViewAsType(source, R.id.filter_loca, "field 'filterLoca'", TextView.class);
      target.filterCate = finder.findRequiredViewAsType(source, R.id.filter_cate, "field 'filterCate'", TextView.class);
      target.filterLocListView = finder.findRequiredViewAsType(source, R.id.filter_loca_list, "field 'filterLocListView'", RecyclerView.class);
      target.filterCateListView = finder.findRequiredViewAsType(source, R.id.filter_cate_list, "field 'filterCateListView'", RecyclerView.class);
      target.filterLocRight = finder.findRequiredViewAsType(source, R.id.filter_loca_right, "field 'filterLocRight'", ImageView.class);
      target.filterCateRight = finder.findRequiredViewAsType(source, R.id.filter_cate_right, "field 'filterCateRight'", ImageView.class);
      target.filterLocUnderLine = finder.findRequiredView(source, R.id.filter_loca_underline, "field 'filterLocUnderLine'");
      target.filterCateUnderLine = finder.findRequiredView(source, R.id.filter_cate_underline, "field 'filterCateUnderLine'");
      target.shade = finder.findRequiredViewAsType(source, R.id.shade, "field 'shade'", ViewGroup.class);
      // Both filter panels share the fragment's filter method, which tells them apart by the ID of
      // the clicked view.
      filterLocPanel = finder.findRequiredView(source, R.id.filter_loca_panel, "method 'filter'");
      // DebouncingOnClickListener ignores further clicks until the current click has been handled
      // on the main thread, so a burst of taps runs doClick once.
      filterLocPanel.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.filter(view);
        }
      });
      filterCatePanel = finder.findRequiredView(source, R.id.filter_cate_panel, "method 'filter'");
      filterCatePanel.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.filter(view);
        }
      });
      shareButton = finder.findRequiredView(source, R.id.img_share, "method 'share'");
      shareButton.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.share(view);
        }
      });
    }

    /**
     * A second call throws, because target is set to null at the end. After the fields are
     * cleared, code that runs later, such as posted runnables, finds null views. Removing the
     * listeners stops the views from calling back into the fragment.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textLocation = null;
      target.ptrLayout = null;
      target.titleBar = null;
      target.viewPagerMenu = null;
      target.indicator = null;
      target.recyclerView = null;
      target.appBarLayout = null;
      target.filterLoca = null;
      target.filterCate = null;
      target.filterLocListView = null;
      target.filterCateListView = null;
      target.filterLocRight = null;
      target.filterCateRight = null;
      target.filterLocUnderLine = null;
      target.filterCateUnderLine = null;
      target.shade = null;

      filterLocPanel.setOnClickListener(null);
      filterLocPanel = null;
      filterCatePanel.setOnClickListener(null);
      filterCatePanel = null;
      shareButton.setOnClickListener(null);
      shareButton = null;

      this.target = null;
    }
  }
}
