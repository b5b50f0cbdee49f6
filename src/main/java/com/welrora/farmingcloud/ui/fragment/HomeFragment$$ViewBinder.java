/*
 * Connects a HomeFragment to its inflated layout. bind hands back a ViewUnbinder whose constructor
 * looks up every required view by resource id and stores it in the fragment's fields. It then
 * attaches click listeners to three panels that all call the fragment's filter method. The same
 * object reverses the work in unbind: it nulls every field, detaches the three listeners and drops
 * its target. Binding must finish before the fragment touches any bound field, and unbind may run
 * only once.
 */
package com.welrora.farmingcloud.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.ui.widget.MyPtrClassicFrameLayout;
import com.welrora.farmingcloud.ui.widget.PagerIndicator;

import org.zendanor.carousel.CarouselView;

/**
 * <p> Generated class from Butter Knife. Do not modify! </p>
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  /**
   * All lookups run inside the ViewUnbinder constructor, so a missing or mistyped view throws
   * here, before any unbinder is returned.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * Owns the link between one target and its views; the target reference also marks that unbind
   * has not yet run.
   */
  protected static class ViewUnbinder<T extends HomeFragment> implements Unbinder {
    protected T target;

    /**
     * The three clickable panels have no field on the target, so they are held here only so that
     * unbind can detach their listeners.
     */
    private View filterLocaPanel;
    private View filterCatePanel;
    private View llShare;

    /**
     * Butter Knife's findRequiredView and findRequiredViewAsType throw when the id is absent from
     * source, and the quoted description names the field or method in that error. The AsType
     * variant also casts the view to the given class.
     */
    protected ViewUnbinder(final T target, final Finder finder, final Object source) {
      this.target = target;

      View view;
      target.textLocation = finder.findRequiredViewAsType(source, R.id.text_location, "field 'textLocation'", TextView.class);
      target.llLocation = finder.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
      target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
      target.llTop = finder.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", ViewGroup.class);
      target.carouselView = finder.findRequiredViewAsType(source, R.id.carouselView, "field 'carouselView'", CarouselView.class);
      target.appBarLayout = finder.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.ptrLayout = finder.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", MyPtrClassicFrameLayout.class);
      target.viewPagerMenu = finder.findRequiredViewAsType(source, R.id.viewPager_menu, "field 'viewPagerMenu'", ViewPager.class);
      target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", ViewGroup.class);
      target.indicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PagerIndicator.class);
      target.filterLoca = finder.findRequiredViewAsType(source, R.id.filter_loca, "field 'filterLoca'", TextView.class);
      target.filterCate = finder.findRequiredViewAsType(source, R.id.filter_cate, "field 'filterCate'", TextView.class);
      // Plain findRequiredView with no cast, because the field is declared as View.
      target.scanBtn = finder.findRequiredView(source, R.id.qrcode_scan, "field 'scanBtn'");
      target.llSearchLayout = finder.findRequiredViewAsType(source, R.id.ll_search_layout, "field 'llSearchLayout'", ViewGroup.class);
      target.filterLocListView = finder.findRequiredViewAsType(source, R.id.filter_loca_list, "field 'filterLocListView'", RecyclerView.class);
      target.filterCateListView = finder.findRequiredViewAsType(source, R.id.filter_cate_list, "field 'filterCateListView'", RecyclerView.class);
      target.filterLocRight = finder.findRequiredViewAsType(source, R.id.filter_loca_right, "field 'filterLocRight'", ImageView.class);
      target.filterCateRight = finder.findRequiredViewAsType(source, R.id.filter_cate_right, "field 'filterCateRight'", ImageView.class);
      target.filterLocUnderLine = finder.findRequiredView(source, R.id.filter_loca_underline, "field 'filterLocUnderLine'");
      target.filterCateUnderLine = finder.findRequiredView(source, R.id.filter_cate_underline, "field 'filterCateUnderLine'");
      target.llPosition = finder.findRequiredViewAsType(source, R.id.ll_position, "field 'llPosition'", ViewGroup.class);
      target.shade = finder.findRequiredViewAsType(source, R.id.shade, "field 'shade'", ViewGroup.class);
      target.CoordianatorLayout = finder.findRequiredViewAsType(source, R.id.coordianator_layout, "field 'CoordianatorLayout'", CoordinatorLayout.class);
      // filter_loca_panel, filter_cate_panel and ll_share all call target.filter, which tells them
      // apart by view id; the local view variable is reused for each of them.
      view = finder.findRequiredView(source, R.id.filter_loca_panel, "method 'filter'");
      filterLocaPanel = view;
      // Butter Knife's debouncing listener drops rapid repeat clicks before passing one on to
      // doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0
        ) {
          target.filter(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.filter_cate_panel, "method 'filter'");
      filterCatePanel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0
        ) {
          target.filter(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_share, "method 'filter'");
      llShare = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0
        ) {
          target.filter(p0);
        }
      });
    }

    /**
     * Reads the target into a local first; a null target means unbind already ran, so the call
     * fails instead of clearing twice. Afterwards the fragment's bound fields are all null, which
     * is why its delayed runnables check ptrLayout and recyclerView before use.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textLocation = null;
      target.llLocation = null;
      target.llSearch = null;
      target.llTop = null;
      target.carouselView = null;
      target.appBarLayout = null;
      target.recyclerView = null;
      target.ptrLayout = null;
      target.viewPagerMenu = null;
      target.llContent = null;
      target.indicator = null;
      target.filterLoca = null;
      target.filterCate = null;
      target.scanBtn = null;
      target.llSearchLayout = null;
      target.filterLocListView = null;
      target.filterCateListView = null;
      target.filterLocRight = null;
      target.filterCateRight = null;
      target.filterLocUnderLine = null;
      target.filterCateUnderLine = null;
      target.llPosition = null;
      target.shade = null;
      target.CoordianatorLayout = null;

      // Listeners are cleared before the references are dropped, so the panels no longer hold the
      // anonymous listeners that reach the target.
      filterLocaPanel.setOnClickListener(null);
      filterLocaPanel = null;
      filterCatePanel.setOnClickListener(null);
      filterCatePanel = null;
      llShare.setOnClickListener(null);
      llShare = null;

      // Clearing target last makes any further unbind call throw.
      this.target = null;
    }
  }
}
