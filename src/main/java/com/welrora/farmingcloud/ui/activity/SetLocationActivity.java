/*
 * Lets the user pick an administrative area at five levels, from province down to village, and
 * hands the chosen chain back over the event bus. Each level row opens one shared popup list. The
 * list for a level is fetched from the server using the area id chosen one level up, cached per
 * level, and copied into currentList for display. Picking an item stores its id and name at that
 * level and resets every lower level. The confirm button posts the chosen levels as a Location,
 * and also saves them when the user is logged in.
 */
package com.welrora.farmingcloud.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.squareup.otto.Subscribe;
import com.welrora.farmingcloud.App;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.event.LocationChangedEvent;
import com.welrora.farmingcloud.event.LocationResult;
import com.welrora.farmingcloud.model.AreaListModel;
import com.welrora.farmingcloud.model.Location;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.AreaParams;
import com.welrora.farmingcloud.ui.adapter.LocationAdapter;
import com.welrora.farmingcloud.ui.base.BaseActivity;
import com.welrora.farmingcloud.ui.base.BaseRecyclerAdapter;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.DensityUtils;
import com.welrora.farmingcloud.util.BusProvider;
import com.welrora.farmingcloud.util.ListUtils;
import com.welrora.farmingcloud.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置位置信息
 */

public class SetLocationActivity extends BaseActivity {
    @BindView(R.id.text_location_info)
    TextView textLocationInfo;
    @BindViews({R.id.rl_province, R.id.rl_city, R.id.rl_county, R.id.rl_township, R.id.rl_village})
    List<RelativeLayout> rlLocations;
    @BindViews({R.id.text_province, R.id.text_city, R.id.text_county, R.id.text_township, R.id.text_village})
    List<TextView> textLocations;
    @BindView(R.id.view_space)
    View viewSpace;
    @BindView(R.id.text_ok)
    TextView textOk;
    private final String tag = getClass().getName();

    //省、 市、 县 、乡镇、 村
    private final int LEVEL_PROVINCE = 0;
    private final int LEVEL_CITY = 1;
    private final int LEVEL_COUNTY = 2;
    private final int LEVEL_TOWNSHIP = 3;
    private final int LEVEL_VILLAGE = 4;

    //储存当前选择的区域id与区域名
    private String[] areaIds = {"0", "0", "0", "0", "0"};
    /**
     * Entries start null, and clearLowerLevels sets them to empty. The confirm button skips both
     * cases, so only chosen levels are sent.
     */
    private String[] areaNames = new String[5];
    /**
     * The level whose popup is in use, or -1 when there is none. onItemClick writes into this
     * level, so it must be set before a popup opens; a failed or empty load resets it.
     */
    private int selectedLevel = -1;

    //存储各级区域ListItem
    private List<Location.LocationInfo> provinceList;
    private List<Location.LocationInfo> cityList;
    private List<Location.LocationInfo> countyList;
    private List<Location.LocationInfo> townshipList;
    private List<Location.LocationInfo> villageList;
    /**
     * The one list the popup adapter is built over; showLevelPopup refills this same object for
     * whichever level is opened.
     */
    private List<Location.LocationInfo> currentList;

    //位置信息LevelName
    private String[] levelNames;

    /**
     * 清空低级别的区域选择
     */
    private void clearLowerLevels(int currentLevel) {
        // Runs from currentLevel + 1 to the last level, so currentLevel 4 changes nothing. For
        // example, choosing a city (level 1) resets county, township and village to their
        // placeholders and their ids to "0".
        for (int i = currentLevel + 1; i < 5; i++) {
            textLocations.get(i).setText(levelNames[i]);
            areaNames[i] = "";
            areaIds[i] = "0";
        }
    }

    /**
     * 保存对应等级的子Item
     */
    private void setLevelItems(int level,
                               List<Location.LocationInfo> locationList) {
        // Copies into the existing cache list instead of replacing it; a level outside 0 to 4 is
        // ignored.
        switch (level) {
            case LEVEL_PROVINCE:
                provinceList.clear();
                provinceList.addAll(locationList);
                break;
            case LEVEL_CITY:
                cityList.clear();
                cityList.addAll(locationList);
                break;
            case LEVEL_COUNTY:
                countyList.clear();
                countyList.addAll(locationList);
                break;
            case LEVEL_TOWNSHIP:
                townshipList.clear();
                townshipList.addAll(locationList);
                break;
            case LEVEL_VILLAGE:
                villageList.clear();
                villageList.addAll(locationList);
                break;
        }
    }


    public static void start(Context context) {
        Intent starter = new Intent(context, SetLocationActivity.class);
        context.startActivity(starter);
    }

    //筛选地区
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private LocationAdapter locationAdapter;

    /**
     * Builds the popup once and reuses it afterwards. recyclerView is only looked up here, so
     * setupPopupList must run after this creation step.
     */
    private void showLevelPopup(View anchor, int level) {
        if (popupWindow == null) {
            View content = getLayoutInflater().inflate(R.layout.pop_location, null);
            popupWindow = new PopupWindow(content,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable combined with outside-touchable lets a tap outside the popup
            // dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            recyclerView = (RecyclerView) content.findViewById(R.id.recyclerView_location);
        }
        // currentList is cleared and refilled in place rather than replaced, because it is the
        // list object passed to the adapter.
        currentList.clear();
        switch (level) {
            case LEVEL_PROVINCE:
                currentList.addAll(provinceList);
                break;
            case LEVEL_CITY:
                currentList.addAll(cityList);
                break;
            case LEVEL_COUNTY:
                currentList.addAll(countyList);
                break;
            case LEVEL_TOWNSHIP:
                currentList.addAll(townshipList);
                break;
            case LEVEL_VILLAGE:
                currentList.addAll(villageList);
                break;
        }
        setupPopupList();

        // An empty level shows a toast instead of opening an empty popup.
        if (ListUtils.isEmpty(currentList)) {
            ToastUtils.show(SetLocationActivity.this, getString(R.string.activity_location_empty));
        } else {
            // Opens under the tapped row, shifted 1dp down.
            popupWindow.showAsDropDown(anchor, 0, DensityUtils.dp2px(this, 1));
        }
    }

    //加载对应等级级别的地区信息
    private void loadChildAreas(final View anchor, final int level, String areaId) {
        // Requests the children of areaId, caches them as the given level's list, and then opens
        // that level's popup. The loading indicator is dismissed on a result; failures go to
        // errorAction.
        showLoading();
        ApiRequests.getData(AreaParams.buildAreaParams(areaId), AreaListModel.class).compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1<AreaListModel>() {
                    public void onResult(AreaListModel locationResult) {
                        if (!ListUtils.isEmpty(locationResult.getLocationInfos())) {
                            List<Location.LocationInfo> location = locationResult.getLocationInfos();
                            for (int i = 0; i < location.size(); i++) {
                                // Removes only the first item whose name equals the
                                // R.string.national text and then stops, so any later match stays
                                // in the list.
                                if (getString(R.string.national).equals(location.get(i).getAreaName())) {
                                    location.remove(i);
                                    break;
                                }
                            }

                            // The cache must be filled before showLevelPopup copies from it.
                            setLevelItems(level, location);
                            showLevelPopup(anchor, level);
                        } else {
                            // On an empty response the cache is left untouched and no popup opens;
                            // the next tap on the level loads it again.
                            selectedLevel = -1;
                            ToastUtils.show(SetLocationActivity.this, getString(R.string.activity_location_empty));
                        }
                        dismissLoading();
                    }

                    @Override
                    public void call(AreaListModel o) {
                        // The Action1 callback forwards to onResult.
                        onResult(o);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Resetting selectedLevel makes the next tap on this level take a load
                        // path again instead of reopening the popup.
                        selectedLevel = -1;
                        errorAction.call(throwable);
                    }
                });

    }

    /**
     * Location text from preferences, shown at the top of the screen.
     */
    private String savedLocation;
    /**
     * Read from the key_location_perm intent extra; when true, the no-permission message replaces
     * the location text.
     */
    private boolean permissionDenied = false;
    /**
     * When true, tapping the blank space and pressing back both do nothing, so in this class only
     * the confirm button closes the screen.
     */
    private boolean forceLocation = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_location;
    }

    @Override
    protected void initData() {
        // Registering on the bus lets locationResult receive results; onDestroy unregisters it.
        BusProvider.getBus().register(this);

        permissionDenied = getIntent().getBooleanExtra("key_location_perm", false);
        //是否强制要求填写城市字段
        forceLocation = AppPreferences.getInstance().isAutoOpenLocation();

        savedLocation = AppPreferences.getInstance().getRealLocation();
        if (!TextUtils.isEmpty(savedLocation)) {
            textLocationInfo.setText(savedLocation);
        } else {
            textLocationInfo.setText(getString(R.string.activity_location_auto_failure));
        }

        // Checked after the saved text has been set, so the no-permission message wins.
        if (permissionDenied) {
            textLocationInfo.setText(getString(R.string.acticity_location_not_perm));
        }

        // fillSavedLocation uses neither the level caches nor levelNames, so it can run before
        // they are created below.
        fillSavedLocation(AppPreferences.getInstance().getLocation());

        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        countyList = new ArrayList<>();
        townshipList = new ArrayList<>();
        villageList = new ArrayList<>();
        currentList = new ArrayList<>();
        levelNames = new String[]{getString(R.string.province), getString(R.string.city),
                getString(R.string.county), getString(R.string.township), getString(R.string.village)};
    }

    /**
     * Otto delivers each LocationResult here while the activity is registered. An inactive result
     * only replaces the text if it still shows the activity_locaiton_auto string. An active result
     * fills the levels only while no province is chosen, so a manual choice is never overwritten.
     */
    @Subscribe
    public void locationResult(LocationResult result) {
        if (!result.isActive()) { //定位结果提示
            if (textLocationInfo.getText().toString().equals(getString(R.string.activity_locaiton_auto))) {
                textLocationInfo.setText(getString(R.string.activity_location_auto_failure));
            }
            return;
        }
        if ("0".equals(areaIds[LEVEL_PROVINCE])) {
            fillSavedLocation(result.getLocation());
        }
    }

    /**
     * Entry i of the location's list is written to level i. Entries whose name is blank after
     * trimming are skipped, which leaves that level unchanged, and a null location changes
     * nothing.
     */
    private void fillSavedLocation(Location location) {
        if (location != null) {
            List<Location.LocationInfo> locationInfos = location.getLocationiInfoList();

            for (int i = 0; i < locationInfos.size(); i++) {
                Location.LocationInfo locationInfo = locationInfos.get(i);
                if (!TextUtils.isEmpty(locationInfo.getAreaName().trim())) {
                    areaIds[i] = locationInfo.getAreaID();
                    areaNames[i] = locationInfo.getAreaName();
                    textLocations.get(i).setText(locationInfo.getAreaName());
                }
            }
        }
    }

    @Override
    protected void initListeners() {
        viewSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!forceLocation) {
                    finish();
                }
            }
        });

        textOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the result from chosen levels only, in level order. For example, a chosen
                // province and city with an empty county give a two-item list.
                List<Location.LocationInfo> areas = new ArrayList<>();
                for (int i = 0; i < areaNames.length; i++) {
                    if (!TextUtils.isEmpty(areaNames[i])) {
                        Location.LocationInfo locationInfo = new Location.LocationInfo();
                        locationInfo.setAreaID(areaIds[i]);
                        locationInfo.setAreaName(areaNames[i]);
                        areas.add(locationInfo);
                    }
                }
                if (!ListUtils.isEmpty(areas)) {
                    // The Location is posted whether or not the user is logged in. It is saved,
                    // and LocationChangedEvent is posted, only when the user is logged in and
                    // saveLocation returns true.
                    BusProvider.getBus().post(new Location(
                            areas));
                    // Clearing the auto-open flag means forceLocation reads false the next time
                    // this screen starts.
                    AppPreferences.getInstance().setAutoOpenLocation(false);
                    if(isLoggedIn()){
                        if (AppPreferences.getInstance().saveLocation(
                                new Location(
                                        areas))) {
                            BusProvider.getBus().post(new LocationChangedEvent());
                        }
                    }
                    finish();
                } else {
                    ToastUtils.show(SetLocationActivity.this, getString(R.string.activity_please_set_location));
                }
            }
        });

        // Each row's listener keeps its own index, which is that row's level.
        for (int i = 0; i < rlLocations.size(); i++) {
            rlLocations.get(i).setOnClickListener(new LocationClickListener(i));
        }
    }


    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.red);
    }

    @Override
    public void onBackPressed() {
        if (!forceLocation)
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData.
        BusProvider.getBus().unregister(this);
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The adapter and item listener are created only once; later calls just tell the adapter that
     * currentList has new contents.
     */
    private void setupPopupList() {
        if (locationAdapter == null) {

            LinearLayoutManager linearLayout = new LinearLayoutManager(this);
            linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayout);
            locationAdapter = new LocationAdapter(currentList);
            recyclerView.setAdapter(locationAdapter);
            locationAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // position indexes currentList, which holds the list of selectedLevel as it
                    // was when the popup opened.
                    Location.LocationInfo locationInfo =
                            currentList.get(position);
                    //设置筛选结果
                    textLocations.get(selectedLevel).setText(locationInfo.getAreaName());
                    areaIds[selectedLevel] = locationInfo.getAreaID();
                    areaNames[selectedLevel] = locationInfo.getAreaName();
                    // Lower levels are reset because their stored ids were children of the
                    // previous choice at this level.
                    clearLowerLevels(selectedLevel);
                    dismissPopup();
                }
            });
        }
        locationAdapter.notifyDataSetChanged();
    }

    /**
     * position is the level of the row. The branches are: reopen the current level; load the
     * province list with parent "0" or use its cache; refuse a lower level whose parent is unset;
     * reload when the row still shows its placeholder; otherwise use the cache if it is not empty.
     */
    private class LocationClickListener implements View.OnClickListener {

        private int position;

        public LocationClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Tapping the open level again reuses its cached list without reloading; a level whose
            // load failed or came back empty is no longer the open one.
            if (selectedLevel == position) {
                showLevelPopup(v, position);
            } else if (position == LEVEL_PROVINCE) {
                if (ListUtils.isEmpty(provinceList)) {
                    selectedLevel = position;
                    loadChildAreas(v, LEVEL_PROVINCE, "0");
                } else {
                    selectedLevel = position;
                    showLevelPopup(v, position);
                }
            } else if (areaIds[position - 1].equals("0")) {
                ToastUtils.show(SetLocationActivity.this, App.getInstance().getString
                        (R.string.activity_location_upper_level_empty));
            } else if (selectedLevel <= position && levelNames[position].equals
                    (textLocations.get(position).getText().toString())) {
                selectedLevel = position;
                loadChildAreas(v, position, areaIds[position - 1]);
            } else {
                selectedLevel = position;
                boolean needLoadChild = false;
                switch (position) {
                    case LEVEL_PROVINCE:
                        needLoadChild = ListUtils.isEmpty(provinceList);
                        break;
                    case LEVEL_CITY:
                        needLoadChild = ListUtils.isEmpty(cityList);
                        break;
                    case LEVEL_COUNTY:
                        needLoadChild = ListUtils.isEmpty(countyList);
                        break;
                    case LEVEL_TOWNSHIP:
                        needLoadChild = ListUtils.isEmpty(townshipList);
                        break;
                    case LEVEL_VILLAGE:
                        needLoadChild = ListUtils.isEmpty(villageList);
                        break;
                }
                if (needLoadChild) {
                    loadChildAreas(v, position, areaIds[position - 1]);
                } else {
                    showLevelPopup(v, position);
                }
            }
        }
    }
}
