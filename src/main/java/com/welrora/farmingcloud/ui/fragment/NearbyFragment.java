/*
 * Shows a pull-to-refresh list of nearby merchants, a paged grid of category menu items above it,
 * and two drop-down filters (area and category) that narrow the list. A refresh reads the saved
 * Location, reloads the area choices, resets to page 1, and sends the menu and merchant-list
 * requests together. Responses land in shared fields (locationInfos, menuPages, cateBeans,
 * merchantList) that the adapters and filter panels read. Filter picks, an activity result and the
 * load-more callback change areaId, cateId or pageIndex and then call loadNearbyList. The fragment
 * is registered on the event bus in initView and unregistered in onDestroyView.
 */
package com.welrora.farmingcloud.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.trello.rxlifecycle.android.FragmentEvent;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.welrora.farmingcloud.App;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.event.LocationChangedEvent;
import com.welrora.farmingcloud.model.AreaListModel;
import com.welrora.farmingcloud.model.FilterCateModel;
import com.welrora.farmingcloud.model.LinkModel;
import com.welrora.farmingcloud.model.Location;
import com.welrora.farmingcloud.model.NearByListModel;
import com.welrora.farmingcloud.model.NearByMenuModel;
import com.welrora.farmingcloud.model.ShareModel;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.AreaParams;
import com.welrora.farmingcloud.network.request.NearbyListParams;
import com.welrora.farmingcloud.network.request.NearbyMenuRequest;
import com.welrora.farmingcloud.ui.activity.LocationActivity;
import com.welrora.farmingcloud.ui.activity.OutLinkActivity;
import com.welrora.farmingcloud.ui.adapter.FilterCateAdapter;
import com.welrora.farmingcloud.ui.adapter.FilterLocationAdapter;
import com.welrora.farmingcloud.ui.adapter.NearByListAdapter;
import com.welrora.farmingcloud.ui.adapter.NearByMenuAdapter;
import com.welrora.farmingcloud.ui.base.BaseActivity;
import com.welrora.farmingcloud.ui.base.BaseFragment;
import com.welrora.farmingcloud.ui.base.BaseRecyclerAdapter;
import com.welrora.farmingcloud.ui.pop.SharePop;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.welrora.farmingcloud.ui.widget.MyPtrClassicFrameLayout;
import com.welrora.farmingcloud.ui.widget.PagerIndicator;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.DensityUtils;
import com.welrora.farmingcloud.util.BusProvider;
import com.welrora.farmingcloud.util.ListUtils;
import com.welrora.farmingcloud.util.Logger;
import com.welrora.farmingcloud.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the list adapter's load-more listener and is passed to NearByListAdapter as its
 * merchant-item listener.
 */
public class NearbyFragment extends BaseFragment implements BaseRecyclerAdapter.OnLoadMoreListener,
        NearByListAdapter.OnMerchantItemListener {

    /**
     * These fields are package-private so that NearbyFragment$$ViewBinder can assign them; its
     * unbind sets them back to null.
     */
    @BindView(R.id.text_location)
    TextView textLocation;
    @BindView(R.id.ptr_layout)
    MyPtrClassicFrameLayout ptrLayout;
    @BindView(R.id.title_bar)
    ViewGroup titleBar;
    @BindView(R.id.viewPager_menu)
    ViewPager viewPagerMenu;
    @BindView(R.id.indicator)
    PagerIndicator indicator;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.filter_loca)
    TextView filterLoca;
    @BindView(R.id.filter_cate)
    TextView filterCate;
    @BindView(R.id.filter_loca_list)
    RecyclerView filterLocListView;
    @BindView(R.id.filter_cate_list)
    RecyclerView filterCateListView;
    @BindView(R.id.filter_loca_right)
    ImageView filterLocRight;
    @BindView(R.id.filter_cate_right)
    ImageView filterCateRight;
    @BindView(R.id.filter_loca_underline)
    View filterLocUnderLine;
    @BindView(R.id.filter_cate_underline)
    View filterCateUnderLine;
    @BindView(R.id.shade)
    ViewGroup shade;

    /**
     * Holds the runtime class name and tags the debug logs of failed requests.
     */
    private final String TAG = getClass().getName();
    /**
     * Holds the last vertical offset reported by the app bar. A value of 0 means the bar is fully
     * expanded, which checkCanDoRefresh requires before a pull can start.
     */
    private int appBarOffset;

    /*区域ID*/
    private String areaId = null;

    /*分类ID*/
    private String cateId = null;

    /*商家列表*/
    private List<NearByListModel.MerchantBean> merchantList = new ArrayList<>();

    /*分类数据列表*/
    private List<List<NearByMenuModel.MenuBean>> menuPages = new ArrayList<>();

    /*分类筛选项*/
    private ArrayList<FilterCateModel.CateBean> cateBeans = new ArrayList<>();

    /*列表适配器*/
    private NearByListAdapter nearbyAdapter;

    /*菜单项*/
    private NearByMenuModel menuModel;

    /*pager适配器*/
    private PagerAdapter menuPagerAdapter;

    /*当前页数*/
    private int pageIndex = 1;

    /*页面大小*/
    private final int pageSize = 6;
    /**
     * Read from preferences in initView; share builds its link from getMach().
     */
    private LinkModel linkModel;

    /**
     * Stays null until the first area response with entries arrives. After that, its first entry
     * is the synthetic whole-area item, and the location filter adapter is built over this list.
     */
    private List<Location.LocationInfo> locationInfos;
    /**
     * Replaced each time either panel opens, so it always refers to the adapter of the panel
     * opened last.
     */
    private BaseRecyclerAdapter filterAdapter;
    /**
     * The show animation slides a panel in from one full panel height above its place; the hide
     * animation reverses that.
     */
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    private TextView emptyView;


    /**
     * Requests the sub-areas of the location's area. bindToLifecycle ends the subscription with
     * the fragment's lifecycle. Failures go to the inherited errorAction, and hideLoading is
     * called only on success.
     */
    private void loadAreas(final Location location) {
        ApiRequests.getData(AreaParams.buildAreaParams(location.getArea().getAreaID()), AreaListModel
                .class)
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1<AreaListModel>() {
                    @Override
                    public void call(AreaListModel areaListModel) {
                        if (!ListUtils.isEmpty(areaListModel.getLocationInfos())) {
                            // The list is rebuilt from scratch so that stale areas from a previous
                            // location do not survive.
                            locationInfos = new ArrayList<>();
                            List<Location.LocationInfo> result =
                                    areaListModel.getLocationInfos();
                            // Choosing this first entry sets areaId back to the parent area ID, so
                            // the list is not narrowed below the location's area. For example,
                            // results [national, A, B] become [全区, A, B].
                            Location.LocationInfo all = new Location.LocationInfo();
                            all.setAreaID(location.getArea().getAreaID());
                            all.setAreaName("全区");
                            locationInfos.add(all);
                            for (int i = 0; i < result.size(); i++) {
                                // Any result whose name equals R.string.national is left out of
                                // the filter.
                                if (!getString(R.string.national).equals(result.get(i).getAreaName())) {
                                    locationInfos.add(result.get(i));
                                }
                            }

                        } else {
                            // locationInfos is assigned only in the branch above, so an empty
                            // response keeps the previous area list.
                            ToastUtils.show(getActivity(), getString(R.string.activity_location_empty));
                        }
                        hideLoading();
                    }
                }, errorAction);
    }

    /**
     * Page 1 replaces the rows and scrolls to the top, and later pages append to them. The adapter
     * is created on the first response and reused after that.
     */
    private void showNearbyList(NearByListModel listModel) {

        if (pageIndex == 1) {
            recyclerView.scrollToPosition(0);
            merchantList.clear();
        }
        merchantList.addAll(listModel.list);

        if (null == nearbyAdapter) {
            // The adapter is given merchantList itself, so adding to or clearing this field
            // changes what the adapter shows.
            nearbyAdapter = new NearByListAdapter(merchantList, this);
            nearbyAdapter.setEmptyView(emptyView);
            recyclerView.setAdapter(nearbyAdapter);
            nearbyAdapter.setOnLoadMoreListener(this);
            nearbyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes merchantList directly; this relies on the adapter sharing
                    // that list.
                    OutLinkActivity.start(getActivity(), merchantList.get(position).url);

                }
            });
        }

        // 6 equals pageSize. A page of 4 rows marks the end of the list, while a full page of 6
        // lets onLoadMore request another page.
        nearbyAdapter.setLoadFinished(listModel.list.size() < 6);
        // A non-empty first page is shown after 100 ms, and the list is scrolled to the top once
        // more after the notify.
        if (pageIndex == 1 && listModel.list.size() > 0) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nearbyAdapter.notifyDataSetChanged();
                    // The views are unbound if the screen was left within the delay.
                    if (recyclerView != null) recyclerView.scrollToPosition(0);
                }
            }, 100);
        } else if (pageIndex == 1) {
            // An empty first page takes the old rows away at once.
            nearbyAdapter.notifyDataSetChanged();
        }
        // Both steps run for every page. stopRefresh does nothing when no pull-to-refresh is
        // showing.
        hideLoading();
        stopRefresh();
    }

    /**
     * Saves the menu, then rebuilds the menu pages and the category filter choices. Either request
     * can fail on its own, and each failure stops the refresh and shows the retry view.
     */
    private void loadMenu() {
        ApiRequests.getData(NearbyMenuRequest.buildParams(), NearByMenuModel.class)
                .compose(this.<NearByMenuModel>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new rx.functions.Action1<NearByMenuModel>() {
                    @Override
                    public void call(NearByMenuModel nearByMenuModel) {
                        menuModel = nearByMenuModel;
                        buildMenuPages();
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logDebug(TAG, throwable.getMessage());
                        stopRefresh();
                        showRetryView();
                    }
                });
        // The list request is sent right away without waiting for the menu, so callers must set
        // pageIndex before calling loadMenu.
        loadNearbyList();
    }

    /**
     * Uses the current areaId and cateId, which stay null until a filter or location sets them,
     * along with the location stored on App and the current page. Callers set pageIndex first: 1
     * to replace the rows, or the next page number to append them.
     */
    private void loadNearbyList() {
        ApiRequests.getData(NearbyListParams.buildNearbyListParams(areaId, cateId, App
                .latitude, App
                .longitude, pageIndex, pageSize), NearByListModel.class)
                .compose(this.<NearByListModel>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new rx.functions.Action1<NearByListModel>() {
                    @Override
                    public void call(NearByListModel nearByMenuModel) {
                        showNearbyList(nearByMenuModel);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logDebug(TAG, throwable.getMessage());
                        stopRefresh();
                        showRetryView();
                    }
                });
    }

    /**
     * Splits the menu into pages of at most 8 items and rebuilds cateBeans as an "all" entry with
     * ID "0" followed by each menu item in order. For example, 19 items give ceil(19 / 8.0) = 3
     * pages of 8, 8 and 3 items, and 20 category choices. With no items, there are no pages and
     * only the "all" choice.
     */
    private void buildMenuPages() {
        cateBeans.clear();
        cateBeans.add(new FilterCateModel.CateBean("0", getString(R.string.filter_all)));
        menuPages.clear();
        menuPages = new ArrayList<>();
        // 每页最多8个菜单项
        for (int num = 0; num < Math.ceil(menuModel.list.size() / 8.0); num++) {
            List<NearByMenuModel.MenuBean> list = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                if (num * 8 + i < menuModel.list.size()) {
                    list.add(menuModel.list.get(num * 8 + i));
                    cateBeans.add(new FilterCateModel.CateBean(menuModel.list.get(num * 8 + i)
                            .menuID, menuModel.list.get(num * 8 + i).menuName));
                } else {
                    // The index has run past the last item, so the final page stays short.
                    break;
                }
            }
            menuPages.add(list);
        }
        // This needs menuPagerAdapter, which initData creates, to exist before the menu response
        // arrives. The pager's page count comes from menuPages, which was just rebuilt.
        viewPagerMenu.setAdapter(menuPagerAdapter);
        indicator.setUpViewPager(viewPagerMenu);
        menuPagerAdapter.notifyDataSetChanged();
    }

    /**
     * The null checks cover responses that arrive, and closings due, after unbind has cleared
     * ptrLayout. Closing is delayed by 500 ms.
     */
    private void stopRefresh() {
        // The isRefreshing check makes calls from load-more and filter responses, which come
        // without a pull, do nothing.
        if (ptrLayout != null && ptrLayout.isRefreshing()) {
            ptrLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ptrLayout != null) ptrLayout.refreshComplete();
                }
            }, 500);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nearby;
    }

    /**
     * Bus registration here pairs with the unregister call in onDestroyView.
     */
    @Override
    protected void initView() {
        BusProvider.getBus().register(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Moves the title bar's contents down by the status bar height on API 19 and above.
            titleBar.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        linkModel = AppPreferences.getInstance().getLink();
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
            }
        });
        PtrClassicDefaultHeader classicPtrHeader = new PtrClassicDefaultHeader(getContext());

        //下拉刷新的处理
        ptrLayout.setCustomHeader(classicPtrHeader);
        // areaId is taken from the saved location and pageIndex is reset before loadMenu, because
        // loadMenu calls loadNearbyList, which reads both.
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Location location = AppPreferences.getInstance().getLocation();
                areaId = location.getAreaId();
                loadAreas(location);
                pageIndex = 1;
                loadMenu();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull counts only when the app bar is fully expanded and the content cannot
                // scroll further up.
                return appBarOffset == 0 && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        ptrLayout.setLastUpdateTimeRelateObject(this);
        // Horizontal swipes, such as paging the menu, are passed on instead of being taken as a
        // pull.
        ptrLayout.disableWhenHorizontalMove(true);
        // Starts the first load through onRefreshBegin.
        ptrLayout.autoRefresh();

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // The list adapter shows this view when it has no rows.
        emptyView = new TextView(getActivity());
        emptyView.setText("暂无数据");
        emptyView.setPadding(50, 50, 50, 50);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(DensityUtils.dp2px(getActivity(), 8.0f));
        emptyView.setTextColor(Color.parseColor("#999999"));

        Location location = AppPreferences.getInstance().getLocation();
        textLocation.setText(location.getProvince().getAreaName());
        filterCateListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        filterLocListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both translations are relative to the panel's own height and last 500 ms.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        showAnimation.setDuration(500);
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1.0f);
        hideAnimation.setDuration(500);
        // Tapping the shade closes both panels: it resets the underlines to the idle grey
        // (#cecece, with red meaning active) and the arrows to pull-down.
        shade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterCateUnderLine.setBackgroundColor(Color.parseColor("#cecece"));
                filterLocUnderLine.setBackgroundColor(Color.parseColor("#cecece"));
                filterLocListView.startAnimation(hideAnimation);
                filterLocListView.setVisibility(View.GONE);
                filterCateListView.startAnimation(hideAnimation);
                filterCateListView.setVisibility(View.GONE);
                shade.setVisibility(View.GONE);
                filterLocRight.setImageResource(R.drawable.ic_pull_down);
                filterCateRight.setImageResource(R.drawable.ic_pull_down);
            }
        });
    }

    @Override
    protected void initData() {
        // Closes both filter panels before opening LocationActivity, so that no panel stays open
        // on return.
        textLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shade.setVisibility(View.GONE);
                filterCateRight.setImageResource(R.drawable.ic_pull_down);
                filterCateListView.setVisibility(View.GONE);
                filterCateUnderLine.setBackgroundColor(Color.parseColor("#cecece"));
                filterLocRight.setImageResource(R.drawable.ic_pull_down);
                filterLocListView.setVisibility(View.GONE);
                filterLocUnderLine.setBackgroundColor(Color.parseColor("#cecece"));
                LocationActivity.start(getActivity(), 2);
            }
        });

        // Each page is a RecyclerView with a 4-column grid of that page's items, so a full page of
        // 8 shows 2 rows. Nested scrolling is off so that the grid does not take scrolls meant for
        // the outer layout.
        menuPagerAdapter = new PagerAdapter() {
            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {
                RecyclerView view = new RecyclerView(getActivity());
                view.setOverScrollMode(View.OVER_SCROLL_NEVER);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT));
                view.setNestedScrollingEnabled(false);
                view.setLayoutManager(new GridLayoutManager(getContext(), 4));
                NearByMenuAdapter adapter = new NearByMenuAdapter(menuPages.get(position));
                view.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View vv, int ii) {
                        // The page position captured when the page was made is used to find the
                        // clicked item in menuPages.
                        NearByMenuModel.MenuBean bean = menuPages.get(position).get(ii);
                        OutLinkActivity.start(getActivity(), bean.menuUrl);
                    }
                });
                adapter.notifyDataSetChanged();
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // instantiateItem returns the page view itself, so this removes that view, and
                // isViewFromObject compares by identity.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return menuPages.size();
            }
        };
    }

    @Override
    protected void onRetry() {
        // Retry goes through the same path as a pull.
        ptrLayout.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result carries the chosen area's ID and name. Only the merchant list reloads, from
        // page 1; the menu and area choices are kept.
        if (requestCode == 786 && resultCode == Activity.RESULT_OK) {
            areaId = data.getStringExtra("areaId");
            filterLoca.setText(data.getStringExtra("areaName"));
            pageIndex = 1;
            loadNearbyList();
        }
    }


    /**
     * Otto calls this for LocationChangedEvent posts while the fragment is registered. It resets
     * areaId to the location's area, rebuilds the area choices and resets the area label, but does
     * not reload the list itself.
     */
    @Subscribe
    public void changeDefaultLocation(LocationChangedEvent event) {
        Location location = AppPreferences.getInstance().getLocation();
        areaId = location.getArea().getAreaID();
        loadAreas(location);
        filterLoca.setText(getString(R.string.filter_loc));
    }

    @Override
    public void onLoadMore() {
        // The pre-increment advances pageIndex by one, for example from 1 to 2, and showNearbyList
        // then appends that page.
        pageIndex = ++pageIndex;
        loadNearbyList();
    }

    /**
     * Otto calls this for posted Location objects. It updates the province label and reloads
     * everything through the refresh path.
     */
    @Subscribe
    public void locationSuccess(Location location) {
        textLocation.setText(location.getProvince().getAreaName());
        ptrLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the views are unbound, bus events must not reach this fragment, because its
        // handlers use those views.
        BusProvider.getBus().unregister(this);
    }

    @OnClick(R.id.img_share)
    void share(View view) {
        // The app name is used for both text fields, and the link is the merchant link from
        // preferences with "#share" appended. The cast requires the host activity to be a
        // BaseActivity.
        ShareModel shareModel = new ShareModel(getResources().getString(R.string.app_name), getResources().getString
                (R.string
                        .app_name), "", linkModel.getMach() + "#share");
        SharePop sharePop = new SharePop((BaseActivity) getActivity(),
                shareModel);
        sharePop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Each panel toggles. Opening one first closes the other, collapses the app bar, shows the
     * shade, and slides in a new adapter over the current choices. Picking an item closes the
     * panel, marks that choice alone as selected, stores its ID, updates the label, and reloads
     * the list from page 1.
     */
    @OnClick({R.id.filter_loca_panel, R.id.filter_cate_panel})
    void filter(View view) {
        switch (view.getId()) {
            case R.id.filter_loca_panel:
                filterCateRight.setImageResource(R.drawable.ic_pull_down);
                filterCateListView.setVisibility(View.GONE);
                filterCateUnderLine.setBackgroundColor(Color.parseColor("#cecece"));
                if (filterLocListView.getVisibility() == View.VISIBLE) {
                    filterLocListView.startAnimation(hideAnimation);
                    filterLocListView.setVisibility(View.GONE);
                    shade.setVisibility(View.GONE);
                    filterLocRight.setImageResource(R.drawable.ic_pull_down);
                    filterLocUnderLine.setBackgroundColor(Color.parseColor("#cecece"));
                } else {
                    appBarLayout.setExpanded(false, true);
                    shade.setVisibility(View.VISIBLE);

                    filterLocUnderLine.setBackgroundColor(getResources().getColor(R.color.red));
                    filterLocRight.setImageResource(R.drawable.ic_pull_up);
                    filterLocListView.startAnimation(showAnimation);
                    filterLocListView.setVisibility(View.VISIBLE);
                    filterAdapter = new FilterLocationAdapter(locationInfos);
                    filterLocListView.setAdapter(filterAdapter);
                    filterAdapter.notifyDataSetChanged();
                    filterAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View vv, int ii) {
                            filterLocRight.setImageResource(R.drawable.ic_pull_down);
                            shade.setVisibility(View.GONE);
                            filterLocUnderLine.setBackgroundColor(Color.parseColor("#cecece"));
                            // Every choice is cleared before the picked one is marked, so at most
                            // one area is selected.
                            for (int i = 0; i < locationInfos.size(); i++) {
                                locationInfos.get(i).setIsSelected(false);
                            }
                            locationInfos.get(ii).setIsSelected(true);
                            filterLocListView.setVisibility(View.GONE);
                            areaId = locationInfos.get(ii).getAreaID();
                            filterLoca.setText(locationInfos.get(ii).getAreaName());
                            pageIndex = 1;
                            loadNearbyList();
                        }
                    });
                }
                break;
            case R.id.filter_cate_panel:

                filterLocRight.setImageResource(R.drawable.ic_pull_down);
                filterLocListView.setVisibility(View.GONE);
                filterLocUnderLine.setBackgroundColor(Color.parseColor("#cecece"));
                if (filterCateListView.getVisibility() == View.VISIBLE) {
                    filterCateRight.setImageResource(R.drawable.ic_pull_down);
                    filterCateListView.startAnimation(hideAnimation);
                    shade.setVisibility(View.GONE);
                    filterCateListView.setVisibility(View.GONE);
                    filterCateUnderLine.setBackgroundColor(Color.parseColor("#cecece"));
                } else {
                    shade.setVisibility(View.VISIBLE);
                    appBarLayout.setExpanded(false, true);
                    filterCateUnderLine.setBackgroundColor(getResources().getColor(R.color.red));
                    filterCateRight.setImageResource(R.drawable.ic_pull_up);
                    filterCateListView.startAnimation(showAnimation);
                    filterCateListView.setVisibility(View.VISIBLE);
                    filterAdapter = new FilterCateAdapter(cateBeans);
                    filterCateListView.setAdapter(filterAdapter);
                    filterAdapter.notifyDataSetChanged();
                    filterAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View vv, int ii) {
                            filterCateRight.setImageResource(R.drawable.ic_pull_down);
                            filterCateUnderLine.setBackgroundColor(Color.parseColor("#cecece"));
                            shade.setVisibility(View.GONE);
                            // Every choice is cleared before the picked one is marked, so at most
                            // one category is selected.
                            for (int i = 0; i < cateBeans.size(); i++) {
                                cateBeans.get(i).isSelect = false;
                            }
                            cateBeans.get(ii).isSelect = true;
                            filterCateListView.setVisibility(View.GONE);
                            // The "all" choice carries ID "0", which buildMenuPages adds as the
                            // first category.
                            cateId = cateBeans.get(ii).id;
                            filterCate.setText(cateBeans.get(ii).name);
                            pageIndex = 1;
                            loadNearbyList();
                        }
                    });
                }

                break;
        }


    }
}
