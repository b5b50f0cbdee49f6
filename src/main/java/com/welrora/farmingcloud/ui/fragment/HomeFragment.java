/*
 * Drives the home screen: a location and search header, a banner carousel, a paged menu grid,
 * location and category dropdown filters, and a pull-to-refresh invite list with load-more. A
 * refresh resets pageIndex to 1, and loadBanner fires the banner, category and list requests,
 * whose responses feed applyBanner, cateBeans and applyInviteList. areaId, cateId and pageIndex
 * are shared state read by every list request; dropdowns, activity results and bus events change
 * them before reloading. The bus registration in initView pairs with onDestroyView, and
 * setupMenuPager needs the pager adapter built in initData.
 */
package com.welrora.farmingcloud.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import com.trello.rxlifecycle.android.FragmentEvent;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.event.ChangeTabEvent;
import com.welrora.farmingcloud.event.LocationChangedEvent;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.AreaParams;
import com.welrora.farmingcloud.network.request.AuthenticationParams;
import com.welrora.farmingcloud.network.request.ClassListParams;
import com.welrora.farmingcloud.network.request.H5Params;
import com.welrora.farmingcloud.network.request.HomeBannerParams;
import com.welrora.farmingcloud.network.request.HomeInviteListParams;
import com.welrora.farmingcloud.network.request.PublishInfoCollectRequest;
import com.welrora.farmingcloud.network.request.PublishInfoUncollectRequest;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.DensityUtils;
import com.welrora.farmingcloud.util.ImageLoader;
import com.welrora.farmingcloud.util.BusProvider;
import com.welrora.farmingcloud.util.ListUtils;
import com.welrora.farmingcloud.util.Logger;
import com.welrora.farmingcloud.util.PermissionHelper;
import com.welrora.farmingcloud.util.ToastUtils;
import com.welrora.farmingcloud.model.AreaListModel;
import com.welrora.farmingcloud.model.FilterCateModel;
import com.welrora.farmingcloud.model.HomeBannerModel;
import com.welrora.farmingcloud.model.HomeCateModel;
import com.welrora.farmingcloud.model.HomeInviteListModel;
import com.welrora.farmingcloud.model.LinkModel;
import com.welrora.farmingcloud.model.Location;
import com.welrora.farmingcloud.model.NewsListModel;
import com.welrora.farmingcloud.model.ReleaseAuthModel;
import com.welrora.farmingcloud.model.ShareModel;
import com.welrora.farmingcloud.ui.activity.LocationActivity;
import com.welrora.farmingcloud.ui.activity.LoginActivity;
import com.welrora.farmingcloud.ui.activity.OutLinkActivity;
import com.welrora.farmingcloud.ui.activity.QrcodeActivity;
import com.welrora.farmingcloud.ui.adapter.FilterCateAdapter;
import com.welrora.farmingcloud.ui.adapter.FilterLocationAdapter;
import com.welrora.farmingcloud.ui.adapter.IndexMenuAdapter;
import com.welrora.farmingcloud.ui.adapter.InviteListAdapter;
import com.welrora.farmingcloud.ui.base.BaseActivity;
import com.welrora.farmingcloud.ui.base.BaseFragment;
import com.welrora.farmingcloud.ui.base.BaseRecyclerAdapter;
import com.welrora.farmingcloud.ui.dialog.PromptDialog;
import com.welrora.farmingcloud.ui.pop.SharePop;
import com.welrora.farmingcloud.ui.widget.MyPtrClassicFrameLayout;
import com.welrora.farmingcloud.ui.widget.PagerIndicator;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import java.util.ArrayList;
import java.util.List;

import org.zendanor.carousel.CarouselView;
import org.zendanor.imagepreviewlib.ImagePreViewActivity;

/**
 * Acts as both the list's load-more listener and its row-action listener; the row callbacks
 * receive positions into inviteItems, the same list the adapter displays.
 */
public class HomeFragment extends BaseFragment implements BaseRecyclerAdapter.OnLoadMoreListener, InviteListAdapter.OnInviteActionListener {

    /**
     * These view fields are filled when the layout is bound and set to null again on unbind, so
     * code that runs after the view is gone must check them.
     */
    @BindView(R.id.text_location)
    TextView textLocation;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_top)
    ViewGroup llTop;
    @BindView(R.id.carouselView)
    CarouselView carouselView;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptr_layout)
    MyPtrClassicFrameLayout ptrLayout;
    @BindView(R.id.viewPager_menu)
    ViewPager viewPagerMenu;
    @BindView(R.id.ll_content)
    ViewGroup llContent;
    @BindView(R.id.indicator)
    PagerIndicator indicator;
    @BindView(R.id.filter_loca)
    TextView filterLoca;
    @BindView(R.id.filter_cate)
    TextView filterCate;
    @BindView(R.id.qrcode_scan)
    View scanBtn;
    @BindView(R.id.ll_search_layout)
    ViewGroup llSearchLayout;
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
    @BindView(R.id.coordianator_layout)
    CoordinatorLayout CoordianatorLayout;
    @BindView(R.id.ll_position)
    ViewGroup llPosition;
    @BindView(R.id.shade)
    ViewGroup shade;

    /**
     * Runtime class name, used as the log tag in every request error handler.
     */
    private final String tag = getClass().getName();
    private View emptyView;
    private TextView emptyTextView;
    /**
     * Carousel autoplay interval: 5 × 1000 = 5000 ms between slides.
     */
    private final int bannerIntervalMs = 5 * 1000;
    private final int textDarkColor = 0xff333333;
    private final int textLightColor = 0xffdd1616;
    private final int dividerColor = 0xffececec;
    // 保存最近的 appbar 的 offset = 0，表示appbar 展开
    private int appBarOffset = 0;
    /**
     * One-based page of the invite list. Refreshes, filter changes and location results reset it
     * to 1, and onLoadMore increments it. applyInviteList treats page 1 as a fresh list and any
     * later page as an append.
     */
    private int pageIndex = 1;
    /**
     * Rows requested per page. A response with fewer rows ends load-more, and the ad entry is
     * appended only when the first page has exactly this many.
     */
    private final int pageSize = 6;
    private int pendingCount = 0;
    private int loadedCount = 0;
    private List<HomeBannerModel.TopBannerBean>topBanners;
    private int lineHeight;
    private int selectedPosition = -1;
    /**
     * Area filter for the invite list. It is seeded from the stored location's area, then replaced
     * by the location dropdown, a 786 activity result or a LocationChangedEvent.
     */
    private String areaId = null;
    /**
     * Category filter for the invite list: null until a category is picked, and "0" when the all
     * entry is chosen. loadCategories reads it to mark the current choice.
     */
    private String cateId = null;
    /**
     * Menus split into pages of at most 8. The pager adapter reads it by page index, so it must be
     * rebuilt before notifyDataSetChanged.
     */
    private List<List<HomeBannerModel.MenuBean>> menuPages = new ArrayList<>();
    private List<HomeBannerModel.MenuBean> menus;
    /**
     * Image URLs in topBanners order, rebuilt by each setupCarousel; the image loader indexes it
     * by carousel position.
     */
    private List<String> bannerImageUrls;
    private PagerAdapter menuPagerAdapter;
    /**
     * Written by the first response in checkDriverAndOpenLink and read by its second, where it
     * chooses which link opens.
     */
    private boolean isDriver = false;
    /**
     * Link config read once in initView; it supplies the search URL and the base of the share URL.
     */
    private LinkModel linkInfo;
    /**
     * Location dropdown entries. It stays null until loadAreaList gets a non-empty list, whose
     * first entry is always the whole-area item.
     */
    private List<Location.LocationInfo> locationList;
    /**
     * Replaced each time either dropdown opens, so it holds whichever list was opened last.
     */
    private BaseRecyclerAdapter filterAdapter;
    /**
     * Category dropdown entries, rebuilt on every category response; index 0 is always the all
     * entry with id "0".
     */
    private ArrayList<FilterCateModel.CateBean>cateBeans = new ArrayList<>();
    private SparseArray<TextView> titleViews;
    private SparseArray<List<NewsListModel.NewsBean>> newsMap;
    private List<NewsListModel.NewsBean> newsList;
    private TranslateAnimation slideInAnimation;
    private TranslateAnimation slideOutAnimation;
    /**
     * True while banners are present. updateHeaderLayout sets it, and the offset listener in
     * initView animates the search bar only while it is true.
     */
    private boolean headerExpanded = true;

    /**
     * Mixed-type rows for the invite adapter: InviteBean items, the newList inserted as one item
     * at index 2, and an adInfo appended last. Row callbacks cast by position, so they must only
     * fire on InviteBean rows.
     */
    private List<Object> inviteItems = new ArrayList<>();
    private List<HomeInviteListModel.NewsBean> newsItems = new ArrayList<>();
    /**
     * Created on the first list response and reused afterwards; later responses only change
     * inviteItems.
     */
    private InviteListAdapter inviteAdapter;

    @Override
    protected int getLayoutId() {
        // Layout inflated for this fragment; its ids must match the bound fields.
        return R.layout.fragment_home;
    }

    /**
     * Sets paddings for the status bar, joins the bus, adds the search bar fade listener and
     * applies a stored location. It also builds the empty view, layout managers and dropdown
     * animations, and schedules the first refresh 400 ms later.
     */
    @Override
    protected void initView() {
        // 解决沉浸 
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // The same API 19 cut decides the search bar's travel in the offset listener and the
            // top margin in updateHeaderLayout.
            llSearchLayout.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);

        } else {
            filterCateListView.setPadding(0, 0, 0, DensityUtils.getStatusBarHeight(getContext()));
            filterLocListView.setPadding(0, 0, 0, DensityUtils.getStatusBarHeight(getContext()));
            recyclerView.setPadding(0, 0, 0, DensityUtils.getStatusBarHeight(getContext()));
        }
        // The three @Subscribe methods receive events only after this call.
        BusProvider.getBus().register(this);
        // The search bar tracks the collapse distance. Threshold = status bar + search bar height
        // − 10dp. For example, 72 + 150 − 30 = 192px. At |verticalOffset| = 96 the ratio is 0.5, so the alpha
        // is 127 and the offset is (150 − 72) × 0.5 = 39px on API 20+. Past the threshold the bar
        // is solid red at the full offset.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Without banners, updateHeaderLayout has already set the bar red with a padded
                // app bar, so no fade is applied.
                if (headerExpanded) {
                    int totalOffset = appBarLayout.getHeight();
                    // Console output only; nothing below depends on it.
                    System.out.println("appbar" + appBarLayout.getHeight());
                    System.out.println(verticalOffset
                            + ","
                            + totalOffset
                            + "," + llSearchLayout.getHeight()
                            + "," + DensityUtils.dp2px(HomeFragment.this.getActivity(), 45.5f)
                            + "," + DensityUtils.getStatusBarHeight(HomeFragment.this.getActivity())
                    );
                    if (Math.abs(verticalOffset) >= DensityUtils.getStatusBarHeight(HomeFragment.this.getActivity()) + llSearchLayout.getHeight() - DensityUtils.dp2px(HomeFragment.this.getActivity(), 10.0f)) {
                        // View.offsetTopAndBottom moves the view by the given amount relative to
                        // its current position, so the shift is applied again on each callback.
                        appBarLayout.offsetTopAndBottom((llSearchLayout.getHeight() - (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ? DensityUtils.getStatusBarHeight(HomeFragment.this.getActivity()) : 0)));
                        llSearchLayout.setBackgroundColor(HomeFragment.this.getResources().getColor(R.color.red));
                    } else {
                        appBarLayout.offsetTopAndBottom((int) ((llSearchLayout.getHeight() - (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ? DensityUtils.getStatusBarHeight(HomeFragment.this.getActivity()) : 0)) * (Math.abs(verticalOffset) / (float) (DensityUtils.getStatusBarHeight(HomeFragment.this.getActivity()) + llSearchLayout.getHeight() - DensityUtils.dp2px(HomeFragment.this.getActivity(), 10.0f)))));
                        // Only the alpha changes with the ratio; red, green and blue stay at 0xf6,
                        // 0x4d and 0x44.
                        llSearchLayout.setBackgroundColor(Color.argb((int) (Math.abs(verticalOffset) / (float) (DensityUtils.getStatusBarHeight(HomeFragment.this.getActivity()) + llSearchLayout.getHeight() - DensityUtils.dp2px(HomeFragment.this.getActivity(), 10.0f)) * 255.0f), 0xf6, 0x4d, 0x44));
                    }

                }

            }
        });
        // A stored location with a province sets the label and areaId, and prefetches the
        // sub-areas for the location dropdown; this path also needs a non-null area.
        Location location = AppPreferences.getInstance().getLocation();
        if (location != null && location.getProvince() != null) {
            textLocation.setText(location.getProvince().getAreaName());
            areaId = location.getArea().getAreaID();
            loadAreaList(location);
        }
        emptyView = activity.getLayoutInflater().inflate(R.layout.load_all_default, null);
        topBanners = new ArrayList<>();
        menus = new ArrayList<>();
        titleViews = new SparseArray<>();
        newsMap = new SparseArray<>();
        newsList = new ArrayList<>();
        lineHeight = DensityUtils.dp2px(getActivity(), 1.0f);
        // topBanners was just created empty, so this call sets nothing up; the carousel starts
        // when applyBanner calls it with data.
        setupCarousel();
        ptrLayout.setDefaultHeader();
        // autoRefresh runs the PtrHandler from initData, which resets to page 1 and calls
        // loadBanner, so this delayed call is what loads the screen's data.
        ptrLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The views are unbound if the screen was left within the delay.
                if (ptrLayout != null) {
                    ptrLayout.autoRefresh();
                }
            }
        }, 400);
        filterLoca.setText(R.string.filter_loc);
        // Handed to the invite adapter as its empty view when the adapter is first created.
        emptyTextView = new TextView(getActivity());
        emptyTextView.setText("暂无数据");
        emptyTextView.setPadding(50, 50, 50, 50);
        emptyTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyTextView.setGravity(Gravity.CENTER);
        // The size is given in pixels because dp2px has already converted 8dp.
        emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(getActivity(), 8.0f));
        emptyTextView.setTextColor(Color.parseColor("#999999"));
        linkInfo = AppPreferences.getInstance().getLink();
        filterCateListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        filterLocListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Both animations are shared by the two dropdown lists. Slide in starts one own-height
        // above and ends in place, slide out goes the other way, and each lasts 500 ms.
        slideInAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideInAnimation.setDuration(500);

        slideOutAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        slideOutAnimation.setDuration(500);
        // Tapping the shade closes whichever dropdown is open and resets both underlines and
        // arrows, the same end state as closing from the panels.
        shade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterCateUnderLine.setBackgroundColor(Color.parseColor("#cecece"));
                filterLocUnderLine.setBackgroundColor(Color.parseColor("#cecece"));
                filterLocListView.startAnimation(slideOutAnimation);
                filterLocListView.setVisibility(View.GONE);
                filterCateListView.startAnimation(slideOutAnimation);
                filterCateListView.setVisibility(View.GONE);
                shade.setVisibility(View.GONE);
                filterLocRight.setImageResource(R.drawable.ic_pull_down);
                filterCateRight.setImageResource(R.drawable.ic_pull_down);
            }
        });
    }

    /**
     * Replaces banners and menus with the response. Without banners the header collapses and the
     * carousel is not set up again; with them the header expands and the carousel restarts. The
     * menu pager is rebuilt either way. This is the only success handler that ends the refresh
     * indicator; the list and category responses leave it to this one.
     */
    private void applyBanner(HomeBannerModel model) {
        topBanners.clear();
        menus.clear();
        topBanners.addAll(model.getTopBanner());
        menus.addAll(model.getMenus());
        if (ListUtils.isEmpty(topBanners)) {
            updateHeaderLayout(false);
        } else {
            updateHeaderLayout(true);
            setupCarousel();
        }
        setupMenuPager();

        stopRefresh();
    }

    /**
     * On page 1 the list is cleared and scrolled to the top before rows are added; later pages
     * append. Example: a first page of 6 rows with a newList and an ad gives 8 items: rows 0 and
     * 1, then newList, rows 2 to 5, then the ad.
     */
    private void applyInviteList(HomeInviteListModel model) {
        if (pageIndex == 1) {
            recyclerView.scrollToPosition(0);
            inviteItems.clear();
        }
        inviteItems.addAll(model.list);
        if (pageIndex == 1) {
            // newList goes after the second row only when the first page has more than 2 rows and
            // newList is non-empty.
            if (model.list.size() > 2) {
                if (model.newList != null && model.newList.size() > 0)
                    inviteItems.add(2, model.newList);
            }
            // The ad is appended only to a full first page of 6 rows whose ad url is non-empty.
            if (model.list.size() == 6) {
                if (model.adInfo != null && !model.adInfo.url.equals("")) {
                    if (model.list.size() == 6) {
                        inviteItems.add(model.adInfo);
                    }
                }
            }
        }
        // Created once; later calls reuse it and change only inviteItems.
        if (inviteAdapter == null) {
            inviteAdapter = new InviteListAdapter(inviteItems, this);
            recyclerView.setAdapter(inviteAdapter);
            inviteAdapter.setOnLoadMoreListener(this);
            inviteAdapter.setEmptyView(emptyTextView);
        }
        // Example: 4 rows back (fewer than 6) marks loading finished, while 6 rows keeps load-more
        // open.
        inviteAdapter.setLoadFinished(model.list.size() < pageSize);
        if (pageIndex == 1 && model.list.size() > 0) {
            // The first-page redraw waits 100 ms, then notifies the adapter and scrolls to the top
            // again.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inviteAdapter.notifyDataSetChanged();
                    // The views are unbound if the screen was left within the delay.
                    if (recyclerView != null) recyclerView.scrollToPosition(0);
                }
            }, 100);
        } else if (pageIndex == 1) {
            // An empty first page takes the old rows away at once.
            inviteAdapter.notifyDataSetChanged();
        }
        hideLoading();
    }

    /**
     * Fetches the sub-areas of the location's area and builds locationList: first a whole-area
     * entry carrying the parent area id, then every sub-area except the one named by
     * R.string.national. Each sub-area is marked selected when its id equals areaId. An empty
     * result only shows a toast and leaves locationList as it was. The request is bound to the
     * lifecycle, and errors go to the base errorAction.
     */
    private void loadAreaList(final Location location) {
        ApiRequests.getData(AreaParams.buildAreaParams(location.getArea().getAreaID()), AreaListModel.class).compose(bindToLifecycle()).subscribe(new rx.functions.Action1<AreaListModel>() {
            @Override
            public void call(AreaListModel areaListModel) {
                if (!ListUtils.isEmpty(areaListModel.getLocationInfos())) {
                    locationList = new ArrayList<>();
                    List<Location.LocationInfo> areaList = areaListModel.getLocationInfos();
                    // 全区
                    Location.LocationInfo initLocation = new Location.LocationInfo();
                    initLocation.setAreaID(location.getArea().getAreaID());
                    initLocation.setAreaName("全区");
                    locationList.add(initLocation);
                    for (int i = 0; i < areaList.size(); i++) {
                        if (!HomeFragment.this.getString(R.string.national).equals(areaList.get(i).getAreaName())) {
                            areaList.get(i).setIsSelected(TextUtils.equals(areaId, areaList.get(i).getAreaID()));
                            locationList.add(areaList.get(i));
                        }
                    }
                } else {
                    ToastUtils.show(HomeFragment.this.getActivity(), HomeFragment.this.getString(R.string.activity_location_empty));
                }
                hideLoading();
            }
        }, errorAction);
    }

    /***
     *
     * 加载推荐信息
     */
    private void loadBanner() {
        // Requires a stored location with an area; without one the refresh just ends, and
        // locationSuccess refreshes again once a location is chosen. Fires the banner, category
        // and list requests together, without waiting on each other. Each one's failure stops the
        // refresh and shows the retry view on its own.
        if (AppPreferences.getInstance().getLocation() == null) {
            stopRefresh();
            return;
        }
        // bindUntilEvent(DESTROY_VIEW) drops the response if the view is destroyed first, so
        // neither callback touches unbound views.
        ApiRequests.getData(HomeBannerParams.buildHomeBannerParams(AppPreferences.getInstance().getLocation().getArea().getAreaID()), HomeBannerModel.class).compose(this.<HomeBannerModel>bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new rx.functions.Action1<HomeBannerModel>() {
            @Override
            public void call(HomeBannerModel homeModel) {
                applyBanner(homeModel);
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.logDebug(tag, throwable.getMessage());
                stopRefresh();
                showRetryView();
            }
        });
        // loadCategories reads the stored location without checking it; the null check above
        // guards it, and this is its only caller.
        loadCategories();
        // The list request uses areaId and cateId rather than the stored location, so a sub-area
        // picked in the dropdown survives a refresh.
        loadInviteList();
    }

    /**
     * Rebuilds cateBeans from the category response: the all entry with id "0" first, then one
     * bean per class. The bean whose id equals cateId is marked, so the current choice stays
     * marked across refreshes.
     */
    private void loadCategories() {
        ApiRequests.getData(ClassListParams.buildClassListParams(AppPreferences.getInstance().getLocation().getArea().getAreaID()), HomeCateModel.class).compose(this.<HomeCateModel>bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new rx.functions.Action1<HomeCateModel>() {
            @Override
            public void call(HomeCateModel cateModel) {
                cateBeans.clear();
                cateBeans.add(new FilterCateModel.CateBean("0", HomeFragment.this.getString(R.string.filter_all)));
                for (HomeCateModel.Cate bannerListModel : cateModel.list) {
                    FilterCateModel.CateBean bean = new FilterCateModel.CateBean(bannerListModel.classID, bannerListModel.className);
                    bean.isSelect = TextUtils.equals(bannerListModel.classID, cateId);
                    cateBeans.add(bean);
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.logDebug(tag, throwable.getMessage());
                stopRefresh();
                showRetryView();
            }
        });
    }

    /**
     * Requests page pageIndex of pageSize rows for the current areaId and cateId, either of which
     * may be null, and hands the result to applyInviteList.
     */
    private void loadInviteList() {
        ApiRequests.getData(HomeInviteListParams.buildHomeInviteListParams(areaId, cateId, pageIndex, pageSize), HomeInviteListModel.class).compose(this.<HomeInviteListModel>bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new rx.functions.Action1<HomeInviteListModel>() {
            @Override
            public void call(HomeInviteListModel inviteListModel) {
                applyInviteList(inviteListModel);
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.logDebug(tag, throwable.getMessage());
                stopRefresh();
                showRetryView();
            }
        });
    }

    /**
     * Wires the scan, search, location and banner clicks. It also adds a second offset listener
     * that records appBarOffset, the pull-to-refresh handler, and the menu pager adapter that
     * setupMenuPager attaches.
     */
    @Override
    protected void initData() {
        // The camera permission is requested before the scanner. QrcodeActivity is started only
        // from the callback onFinish(); the other callbacks are empty.
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PermissionItem> permissonItems = new ArrayList<PermissionItem>();
                permissonItems.add(new PermissionItem(Manifest.permission.CAMERA, HomeFragment.this.getString(R.string.permission_item_camera), R.drawable.permission_ic_phone));
                // 动态权限申请
                HiPermission.create(HomeFragment.this.getActivity())
                        .title(HomeFragment.this.getString(R.string.permission_title))
                        .permissions(permissonItems)
                        .filterColor(android.support.v4.content.res.ResourcesCompat.getColor(HomeFragment.this.getResources(), R.color.red, HomeFragment.this.getActivity().getTheme()))
                        .msg(HomeFragment.this.getResources().getString(R.string.permission_cus_share))
                        .style(R.style.PermissionRedStyle)
                        .checkMutiPermission(new PermissionCallback() {
                            @Override
                            public void onClose() {

                            }

                            @Override
                            public void onDeny(String permission, int position) {

                            }

                            @Override
                            public void onFinish() {
                                QrcodeActivity.start(HomeFragment.this.getActivity());
                            }

                            @Override
                            public void onGuarantee(String permission, int position) {

                            }
                        });

            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
            }
        });

        ptrLayout.setPtrHandler(new PtrHandler() {
            // Load-more is reopened before the reload, so a list that had reached its end can page
            // again after a refresh.
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrame) {
                if (inviteAdapter != null) {
                    inviteAdapter.setLoadFinished(false);
                }
                pageIndex = 1;
                loadBanner();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrame, View content, View header) {
                // A pull is allowed only with the app bar fully expanded and the content at its
                // top.
                return appBarOffset == 0 && PtrDefaultHandler.checkContentCanBePulledDown(ptrFrame, content, header);

            }
        });
        // Horizontal drags, such as swiping the carousel or the menu pager, do not start a pull.
        ptrLayout.disableWhenHorizontalMove(true);
        // 轮播图的点击事件
        carouselView.setOnItemClickListener(new org.zendanor.carousel.b.OnCarouselClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Link types "11" and "13" are ignored. "12" passes ChangeTabEvent(4) to the shared
                // bus. Every other type goes to showMessage with the banner's param.
                HomeBannerModel.TopBannerBean model = topBanners.get(position);
                String linkType = model.getLinkType();
                if ("11".equals(linkType) || "13".equals(linkType)) {

                } else if ("12".equals(linkType)) {
                    BusProvider.getBus().post(new ChangeTabEvent(4));
                } else {
                    showMessage(linkType, model.getParam());
                }
            }
        });
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing without a link config or with an empty search URL.
                if (linkInfo != null && !TextUtils.isEmpty(linkInfo.getSearch())) {
                    OutLinkActivity.start(activity, linkInfo.getSearch());
                }
            }
        });

        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any open dropdown is closed before leaving, so it is not left open on return.
                shade.setVisibility(View.GONE);
                filterCateRight.setImageResource(R.drawable.ic_pull_down);
                filterCateListView.setVisibility(View.GONE);
                filterCateUnderLine.setBackgroundColor(Color.parseColor("#cecece"));
                filterLocRight.setImageResource(R.drawable.ic_pull_down);
                filterLocListView.setVisibility(View.GONE);
                filterLocUnderLine.setBackgroundColor(Color.parseColor("#cecece"));
                LocationActivity.start(HomeFragment.this.getActivity(), 2);
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Logging only; this listener keeps no state.
                System.out.println(verticalOffset);
            }
        });


        // Each page is a 4-column grid of up to 8 menus, so two rows. Nested scrolling is off, so
        // the grid takes no part in the app bar's scrolling. isViewFromObject compares identity
        // because instantiateItem returns the RecyclerView it adds.
        menuPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return menuPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int page) {
                RecyclerView recyclerView = new RecyclerView(HomeFragment.this.getActivity());
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
                IndexMenuAdapter adapter = new IndexMenuAdapter(menuPages.get(page));
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The page index is captured per page, and the menu is read from menuPages
                        // at click time.
                        HomeBannerModel.MenuBean model = menuPages.get(page).get(position);
                        // Link type 9 opens the login screen when isLoading() is false and
                        // otherwise runs checkDriverAndOpenLink. Other types go to showMessage
                        // with the type as a string and the menu's URL.
                        if (model.getLinkType() == 9) {
                            if (!isLoading()) {
                                LoginActivity.start(activity);
                            } else {
                                checkDriverAndOpenLink();
                            }
                        } else {
                            showMessage(String.valueOf(model.getLinkType()), model.getLinkUrl());
                        }
                    }
                });
                adapter.notifyDataSetChanged();
                container.addView(recyclerView);
                return recyclerView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added, found through the object it
                // returned.
                container.removeView((View) object);
            }
        };
    }

    @Override
    protected void onRetry() {
        // Retry reruns the full refresh through the PtrHandler.
        ptrLayout.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Result 786 with RESULT_OK sets the area filter and its label from the extras and reloads
        // list page 1; banners and categories are not reloaded. data must be non-null on that
        // path.
        if (requestCode == 786) {
            if (responseCode == Activity.RESULT_OK) {
                areaId = data.getStringExtra("areaId");
                filterLoca.setText(data.getStringExtra("areaName"));
                pageIndex = 1;
                loadInviteList();
            }
        }

    }

    /**
     * With banners, rebuilds the URL list and restarts the carousel with 5-second autoplay and an
     * indicator, and the image loader loads each URL by position. With no banners, the carousel is
     * left as configured before.
     */
    private void setupCarousel() {
        if (!ListUtils.isEmpty(topBanners)) {
            bannerImageUrls = new ArrayList<>();
            for (HomeBannerModel.TopBannerBean bannerModel : topBanners) {
                bannerImageUrls.add(bannerModel.getImageUrl());
            }
            carouselView.with(this).setImages(bannerImageUrls).setAutoPlay(true).setInterval(bannerIntervalMs).setIndicator(true).setImageLoader(new org.zendanor.carousel.b.CarouselImageLoader() {
                @Override
                public void displayImage(Context context, ImageView imageView, int position) {
                    ImageLoader.loadImage(context, imageView, bannerImageUrls.get(position));
                }
            }).start();
        }
    }

    private void setupMenuPager() {
        menuPages.clear();
        menuPages = new ArrayList<>();
        // The page count rounds up: 19 menus give ceil(19/8) = 3 pages of 8, 8 and 3, and 0 menus
        // give no pages.
        int pageCount = (int) Math.ceil((double) menus.size() / 8);
        for (int i = 0; i < pageCount; i++) {

            List<HomeBannerModel.MenuBean> items = new ArrayList<>();
            for (int j = 0; j < 8; j++) {
                // Stops filling a page once the flat index i × 8 + j runs past the end, which only
                // the last page can reach.
                if (i * 8 + j < menus.size()) {
                    items.add(menus.get(i * 8 + j));
                } else {
                    break;
                }
            }
            menuPages.add(items);
        }
        // Setting the adapter again and reattaching the indicator makes both pick up the new page
        // count. This needs menuPagerAdapter, which is built in initData.
        viewPagerMenu.setAdapter(menuPagerAdapter);
        indicator.setUpViewPager(viewPagerMenu);
        menuPagerAdapter.notifyDataSetChanged();
    }

    // 根据是否有轮播图切换头部布局
    private void updateHeaderLayout(boolean headerExpanded) {
        // Stored for the search bar offset listener in initView.
        this.headerExpanded = headerExpanded;
        LinearLayout.LayoutParams carouselParams = (LinearLayout.LayoutParams) carouselView.getLayoutParams();
        appBarLayout.getHeight();
        ViewGroup.LayoutParams positionParams = llPosition.getLayoutParams();
        CoordinatorLayout.LayoutParams contentParams = (CoordinatorLayout.LayoutParams) llContent.getLayoutParams();
        // Expanded: a transparent search bar over the carousel, a 45dp bottom margin on the
        // content and a zero-height llPosition. Collapsed: a red bar and 45dp top padding on the
        // app bar, plus either a status-bar top margin (API 19 and below) or a 30dp llPosition
        // (newer).
        if (headerExpanded) {
            llSearchLayout.setBackgroundColor(Color.TRANSPARENT);
            contentParams.bottomMargin = DensityUtils.dp2px(getActivity(), 45.0f);
            appBarLayout.setPadding(0, 0, 0, 0);
            positionParams.height = DensityUtils.dp2px(getActivity(), 0.0f);
        } else {
            contentParams.bottomMargin = DensityUtils.dp2px(getActivity(), 0.0f);
            llSearchLayout.setBackgroundColor(getResources().getColor(R.color.red));
            appBarLayout.setPadding(0, DensityUtils.dp2px(getActivity(), 45.0f), 0, 0);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).topMargin = DensityUtils.getStatusBarHeight(getActivity());
            } else {
                positionParams.height = DensityUtils.dp2px(getActivity(), 30.0f);
            }
        }
        appBarLayout.invalidate();
        carouselParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The carousel height is a third of the screen width when expanded, so 1080px gives 360px,
        // and 0 when collapsed, which hides it.
        carouselParams.height = headerExpanded ? DensityUtils.getScreenSize(getActivity()).width / 3 : 0;
        carouselView.setLayoutParams(carouselParams);
    }

    /**
     * Two chained requests: the authentication result sets isDriver, then the H5 link config is
     * fetched. Drivers open its car URL and others its vehicle-release URL. Loading shows before
     * the requests and hides on success; errors go to errorAction.
     */
    private void checkDriverAndOpenLink() {
        showLoading();
        ApiRequests.getData(AuthenticationParams.buildAuthenticationParams(), ReleaseAuthModel.class)
                .compose(bindToLifecycle())
                .flatMap(new rx.functions.Func1<ReleaseAuthModel, rx.Observable<LinkModel>>() {
                    @Override
                    public rx.Observable<LinkModel> call(ReleaseAuthModel releaseAuthModel) {
                        isDriver = releaseAuthModel.isDriver();
                        return ApiRequests.getData(H5Params.buildH5Params(), LinkModel.class);
                    }
                }).subscribe(new rx.functions.Action1<LinkModel>() {
            @Override
            public void call(LinkModel o) {
                hideLoading();
                if (isDriver) {
                    OutLinkActivity.start(activity, o.getCar());
                } else {
                    OutLinkActivity.start(activity, o.getVehicleRelease());
                }
            }
        }, errorAction);
    }

    private void stopRefresh() {
        // The null checks cover calls, and closings due, after the views are unbound. The 500 ms
        // delay keeps the refresh header visible briefly after the data arrives.
        if (ptrLayout != null && ptrLayout.isRefreshing()) {
            // Acts only while a refresh is showing; several requests finishing in one refresh each
            // post their own completion call.
            ptrLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ptrLayout != null) ptrLayout.refreshComplete();
                }
            }, 500);
        }
    }

    @com.squareup.otto.Subscribe
    public void locationSuccess(Location location) {
        // Updates the label and refreshes. areaId is left as it is, so the list keeps its area
        // filter while banners and categories follow the stored location.
        textLocation.setText(location.getProvince().getAreaName());
        ptrLayout.autoRefresh();
    }

    @com.squareup.otto.Subscribe
    public void changeBottomTab(ChangeTabEvent holder) {
        // Any ChangeTabEvent refreshes, including the one this fragment posts for banner link type
        // "12".
        ptrLayout.autoRefresh();
    }

    @com.squareup.otto.Subscribe
    public void changeDefaultLocation(LocationChangedEvent event) {
        // Resets areaId to the stored location's area, refetches the sub-areas and restores the
        // default location label; the list itself is not reloaded here. The stored location must
        // be non-null.
        Location location = AppPreferences.getInstance().getLocation();
        areaId = location.getArea().getAreaID();
        loadAreaList(location);
        filterLoca.setText(getString(R.string.filter_loc));
    }

    @Override
    public void onImageClick(String[] imgs, int position) {
        // Copies the array into an ArrayList for the preview screen.
        ArrayList<String> imgList = new ArrayList<>();
        for (String img : imgs
                ) {
            imgList.add(img);
        }
        ImagePreViewActivity.start(getActivity(), position, imgList);
    }

    @Override
    public void onDetailClick(int position) {
        // Opens the row's url; position must point at an InviteBean, not at the newList or ad
        // entry.
        OutLinkActivity.start(getActivity(), ((HomeInviteListModel.InviteBean) inviteItems.get(position)).url);
    }

    @Override
    public void onCallClick(int position) {
        // Dials the row's phone number through PermissionHelper; the same InviteBean rule applies.
        PermissionHelper.callPhone(getActivity(), ((HomeInviteListModel.InviteBean) inviteItems.get(position)).phone);
    }

    @Override
    public void onFollowClick(int position) {
        // When isLoading() is false, the login screen opens instead. Otherwise the prompt asks to
        // uncollect when if_collect is 1 and to collect otherwise.
        if (!isLoading()) {
            LoginActivity.start(getActivity());
        } else {
            final HomeInviteListModel.InviteBean bean = (HomeInviteListModel.InviteBean) inviteItems.get(position);
            final PromptDialog dialog = PromptDialog.showPrompt(getActivity(), "", "是否" + (bean.if_collect == 1 ? "取消" : "") + "收藏", "确定");
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes as soon as the request starts. On success the flag flips
                    // locally (1 to 0 or 0 to 1) and the list redraws without a refetch.
                    showLoading();
                    if (bean.if_collect == 1) {
                        ApiRequests.getData(PublishInfoUncollectRequest.buildParams(bean.type, bean.inviteID))
                                .compose(bindToLifecycle())
                                .subscribe(new rx.functions.Action1<Object>() {
                                    @Override
                                    public void call(Object o) {
                                        hideLoading();
                                        ToastUtils.show(HomeFragment.this.getActivity(), HomeFragment.this.getString(R.string.item_info_unfollow_success));
                                        bean.if_collect = 0;
                                        inviteAdapter.notifyDataSetChanged();
                                    }
                                }, errorAction);
                    } else {
                        ApiRequests.getData(PublishInfoCollectRequest.buildParams(bean.type, bean.inviteID))
                                .compose(bindToLifecycle())
                                .subscribe(new rx.functions.Action1<Object>() {
                                    @Override
                                    public void call(Object o) {
                                        hideLoading();
                                        ToastUtils.show(HomeFragment.this.getActivity(), HomeFragment.this.getString(R.string.item_info_follow_success));
                                        bean.if_collect = 1;
                                        inviteAdapter.notifyDataSetChanged();
                                    }
                                }, errorAction);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onCommentClick(int position) {
        // Uses the same url as the detail view, with a "#comment" fragment appended.
        OutLinkActivity.start(getActivity(), ((HomeInviteListModel.InviteBean) inviteItems.get(position)).url + "#comment");
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page with the current filters; applyInviteList appends it because
        // pageIndex is above 1.
        pageIndex++;
        loadInviteList();
    }

    @OnClick(value = {R.id.filter_loca_panel, R.id.filter_cate_panel, R.id.ll_share})
    void filter(View v) {
        // Each panel first closes the other dropdown, then toggles its own. Opening collapses the
        // app bar, shows the shade and binds a fresh adapter. Picking an item marks it alone as
        // selected, closes the list, sets the filter and label, and reloads list page 1.
        switch (v.getId()) {
            case R.id.filter_cate_panel:
                filterLocRight.setImageResource(R.drawable.ic_pull_down);
                filterLocListView.setVisibility(View.GONE);
                filterLocUnderLine.setBackgroundColor(Color.parseColor("#cecece"));
                if (filterCateListView.getVisibility() == View.VISIBLE) {
                    filterCateRight.setImageResource(R.drawable.ic_pull_down);
                    filterCateListView.startAnimation(slideOutAnimation);
                    shade.setVisibility(View.GONE);
                    filterCateListView.setVisibility(View.GONE);
                    filterCateUnderLine.setBackgroundColor(Color.parseColor("#cecece"));
                } else {
                    shade.setVisibility(View.VISIBLE);
                    appBarLayout.setExpanded(false, true);
                    filterCateUnderLine.setBackgroundColor(getResources().getColor(R.color.red));
                    filterCateRight.setImageResource(R.drawable.ic_pull_up);
                    filterCateListView.startAnimation(slideInAnimation);
                    filterCateListView.setVisibility(View.VISIBLE);
                    filterAdapter = new FilterCateAdapter(cateBeans);
                    filterCateListView.setAdapter(filterAdapter);
                    filterAdapter.notifyDataSetChanged();
                    filterAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            filterCateRight.setImageResource(R.drawable.ic_pull_down);
                            filterCateUnderLine.setBackgroundColor(Color.parseColor("#cecece"));
                            shade.setVisibility(View.GONE);
                            for (int i = 0; i < cateBeans.size(); i++) {
                                cateBeans.get(i).isSelect = false;
                            }
                            cateBeans.get(position).isSelect = true;
                            filterCateListView.setVisibility(View.GONE);
                            cateId = cateBeans.get(position).id;
                            filterCate.setText(cateBeans.get(position).name);
                            pageIndex = 1;
                            loadInviteList();
                        }
                    });
                }
                break;
            case R.id.filter_loca_panel:
                filterCateRight.setImageResource(R.drawable.ic_pull_down);
                filterCateListView.setVisibility(View.GONE);
                filterCateUnderLine.setBackgroundColor(Color.parseColor("#cecece"));
                if (filterLocListView.getVisibility() == View.VISIBLE) {
                    filterLocListView.startAnimation(slideOutAnimation);
                    filterLocListView.setVisibility(View.GONE);
                    shade.setVisibility(View.GONE);
                    filterLocRight.setImageResource(R.drawable.ic_pull_down);
                    filterLocUnderLine.setBackgroundColor(Color.parseColor("#cecece"));
                } else {
                    appBarLayout.setExpanded(false, true);
                    shade.setVisibility(View.VISIBLE);
                    filterLocUnderLine.setBackgroundColor(getResources().getColor(R.color.red));
                    filterLocRight.setImageResource(R.drawable.ic_pull_up);
                    filterLocListView.startAnimation(slideInAnimation);
                    filterLocListView.setVisibility(View.VISIBLE);
                    filterAdapter = new FilterLocationAdapter(locationList);
                    filterLocListView.setAdapter(filterAdapter);
                    filterAdapter.notifyDataSetChanged();
                    filterAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            filterLocRight.setImageResource(R.drawable.ic_pull_down);
                            shade.setVisibility(View.GONE);
                            filterLocUnderLine.setBackgroundColor(Color.parseColor("#cecece"));
                            for (int i = 0; i < locationList.size(); i++) {
                                locationList.get(i).setIsSelected(false);
                            }
                            locationList.get(position).setIsSelected(true);
                            filterLocListView.setVisibility(View.GONE);
                            areaId = locationList.get(position).getAreaID();
                            filterLoca.setText(locationList.get(position).getAreaName());
                            pageIndex = 1;
                            loadInviteList();
                        }
                    });
                }
                break;
            case R.id.ll_share:
                // The share URL is the stored link's getMach() value with "#share" appended; with
                // no stored link config there is nothing to share.
                if (linkInfo == null) break;
                ShareModel shareModel = new ShareModel(getResources().getString(R.string.app_name), "为亿万农民打造真实、高效的本地生活信息化平台", "", linkInfo.getMach() + "#share");
                SharePop sharePop = new SharePop((BaseActivity) getActivity(), shareModel);
                // The popup is anchored to the bottom of the fragment's root view.
                sharePop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Counterpart of the bus call made with this in initView.
        BusProvider.getBus().unregister(this);
    }
}
