/*
 * Lets the user pick an address on five levels, province, city, county, township and village, each
 * from a popup list loaded from the server with the parent level's area id, and then submits it.
 * The chosen ids and names live in areaIds and areaNames, indexed by level to match the five
 * labels. currentLevel records which level the popup is serving, and picking an entry writes that
 * level and resets every level below it. Lists fetched per level are cached, and currentList is
 * the single list the popup adapter shows, refilled for each level. Confirming needs at least four
 * named levels and a network connection, then sends the update, posts an AddressEvent and closes.
 */
package com.welrora.farmingcloud.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.welrora.farmingcloud.App;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.event.AddressEvent;
import com.welrora.farmingcloud.model.AreaListModel;
import com.welrora.farmingcloud.model.Location;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.AreaParams;
import com.welrora.farmingcloud.network.request.UserInfoUpdateParams;
import com.welrora.farmingcloud.ui.adapter.LocationAdapter;
import com.welrora.farmingcloud.ui.base.BaseActivity;
import com.welrora.farmingcloud.ui.base.BaseRecyclerAdapter;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.DensityUtils;
import com.welrora.farmingcloud.util.BusProvider;
import com.welrora.farmingcloud.util.JsonUtils;
import com.welrora.farmingcloud.util.ListUtils;
import com.welrora.farmingcloud.util.NetworkUtils;
import com.welrora.farmingcloud.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

//设置地址
public class SetAddressActivityBak extends BaseActivity {

    private final String tag = getClass().getName();
    @BindView(R.id.view_space)
    View viewSpace;
    @BindView(R.id.text_ok)
    TextView textOk;
    @BindView(R.id.edit_house_number)
    EditText editHouseNumber;

    @BindViews({R.id.rl_province, R.id.rl_city, R.id.rl_county, R.id.rl_township, R.id.rl_village})
    List<RelativeLayout> rlLocations;

    @BindViews({R.id.text_province, R.id.text_city, R.id.text_county, R.id.text_township, R.id.text_village})
    List<TextView> textLocations;

    //地区列表
    private List<Location.LocationInfo> provinceList;
    private List<Location.LocationInfo> cityList;
    private List<Location.LocationInfo> countyList;
    private List<Location.LocationInfo> townshipList;
    private List<Location.LocationInfo> villageList;

    /**
     * Backing list handed to LocationAdapter once; it is refilled in place and never replaced, so
     * the adapter keeps seeing it.
     */
    private List<Location.LocationInfo> currentList;
    private RecyclerView recyclerView;

    /**
     * Level numbers equal the list indexes set by the binder's id order and the positions in
     * areaIds, areaNames and defaultLocationNames.
     */
    private final int levelProvince = 0;
    private final int levelCity = 1;
    private final int levelCounty = 2;
    private final int levelTownship = 3;
    private final int levelVillage = 4;

    //各级地区id
    private String[] areaIds = new String[]{"0", "0", "0", "0", "0"};
    /**
     * Entries stay null until set; a null or empty name marks the level as unchosen when
     * confirming.
     */
    private String[] areaNames = new String[5];

    //当前级别
    private int currentLevel = -1;

    /**
     * Placeholder label per level, compared with the shown text to tell whether a level currently
     * has a selection.
     */
    private String[] defaultLocationNames;
    private PopupWindow popupWindow;
    private LocationAdapter locationAdapter;


    /**
     * Clears every level after the given one, restoring its placeholder label, an empty name and
     * id "0"; for example, level 1 resets levels 2, 3 and 4, and level 4 resets none. The cached
     * lists of those levels are kept.
     */
    private void resetLevelsBelow(int level) {
        int position = level + 1;
        while (position < areaIds.length) {
            textLocations.get(position).setText(defaultLocationNames[position]);
            areaNames[position] = "";
            areaIds[position] = "0";
            ++position;
        }
    }

    /**
     * Copies into the existing cached list of that level rather than replacing it; an unknown
     * level is ignored.
     */
    private void setLevelList(int level, List<Location.LocationInfo> list) {
        switch (level) {
            case levelProvince:
                provinceList.clear();
                provinceList.addAll(list);
                break;
            case levelCity:
                cityList.clear();
                cityList.addAll(list);
                break;
            case levelCounty:
                countyList.clear();
                countyList.addAll(list);
                break;
            case levelTownship:
                townshipList.clear();
                townshipList.addAll(list);
                break;
            case levelVillage:
                villageList.clear();
                villageList.addAll(list);
                break;
        }
    }

    private void showPopup(View root, int level) {
        // The popup and its RecyclerView are created on the first call and reused after that;
        // being focusable with outside touches enabled lets a tap elsewhere dismiss it.
        if (popupWindow == null) {
            View contentView = getLayoutInflater().inflate(R.layout.pop_location, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView_location);
        }

        // currentList is refilled in place from the level's cache, so the adapter created in
        // setupPopupList sees the new entries after notifyDataSetChanged.
        currentList.clear();
        switch (level) {
            case levelProvince:
                currentList.addAll(provinceList);
                break;
            case levelCity:
                currentList.addAll(cityList);
                break;
            case levelCounty:
                currentList.addAll(countyList);
                break;
            case levelTownship:
                currentList.addAll(townshipList);
                break;
            case levelVillage:
                currentList.addAll(villageList);
                break;
        }
        // The adapter is refreshed before the empty check, so an empty level leaves it empty and
        // shows only a toast instead of the popup.
        setupPopupList();
        if (ListUtils.isEmpty(currentList)) {
            ToastUtils.show(SetAddressActivityBak.this, getString(R.string.activity_location_empty));
        } else {
            // Drops down from the tapped row, 1 dp below it.
            popupWindow.showAsDropDown(root, 0, DensityUtils.dp2px(this, 1f));
        }
    }

    /**
     * superiorId is the parent's area id, "0" for provinces. An empty reply shows a toast and
     * leaves the cached list untouched; after it or a failure the next tap loads the level again.
     */
    private void loadAreas(View root, int level, String superiorId) {
        showLoading();
        ApiRequests.getData(AreaParams.buildAreaParams(superiorId), AreaListModel.class)
                .compose(bindToLifecycle())
                .subscribe(areaListModel -> {
                    if (!ListUtils.isEmpty(areaListModel.getLocationInfos())) {
                        List<Location.LocationInfo> locationInfos = areaListModel.getLocationInfos();
                        //去除全国这一项
                        for (int i = 0; i < locationInfos.size(); i++) {
                            // Only the first entry named like the national string is removed; the
                            // break ends the loop right there, so the removal never shifts the
                            // index under a running loop.
                            if (getString(R.string.national).equals(locationInfos.get(i).getAreaName())) {
                                locationInfos.remove(i);
                                break;
                            }
                        }
                        setLevelList(level, locationInfos);
                        showPopup(root, level);
                    } else {
                        currentLevel = -1;
                        ToastUtils.show(SetAddressActivityBak.this, getString(R.string.activity_location_empty));
                    }

                    dismissLoading();
                }, throwable -> {
                    currentLevel = -1;
                    errorAction.call(throwable);
                });
    }

    /**
     * On success, the chosen location's text is broadcast as an AddressEvent before the screen
     * closes; failures go to the shared errorAction.
     */
    private void submitLocation(Location location) {
        showLoading();
        ApiRequests.getData(UserInfoUpdateParams.buildUpdateLocationParams(location))
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    dismissLoading();
                    BusProvider.getBus().post(new AddressEvent(location.getLocaitonInfoStr()));
                    finish();
                }, errorAction);
    }

    /**
     * Prefills from the saved location, taking list position i as level i; entries whose name is
     * blank after trimming keep their unset id and name, and a null location changes nothing.
     */
    private void fillLocation(Location userLocation) {
        if (userLocation != null) {
            List<Location.LocationInfo> locationInfoList = userLocation.getLocationiInfoList();
            for (int i = 0; i < locationInfoList.size(); i++) {
                Location.LocationInfo locationInfo = locationInfoList.get(i);
                if (!TextUtils.isEmpty(locationInfo.getAreaName().trim())) {
                    areaIds[i] = locationInfo.getAreaID();
                    areaNames[i] = locationInfo.getAreaName();
                    textLocations.get(i).setText(locationInfo.getAreaName());
                }
            }
        }
    }

    /**
     * Builds the adapter on first use, bound to currentList, and later calls only refresh it; it
     * needs recyclerView, so it runs after showPopup has created the popup.
     */
    private void setupPopupList() {
        if (locationAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(SetAddressActivityBak.this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            locationAdapter = new LocationAdapter(currentList);
            recyclerView.setAdapter(locationAdapter);
            locationAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // currentLevel is read when the row is tapped, so the pick lands on the level
                    // the popup was opened for; for example, choosing a county at level 2 stores
                    // its id and name at index 2 and resets township and village.
                    Location.LocationInfo locationInfo = currentList.get(position);
                    textLocations.get(currentLevel).setText(locationInfo.getAreaName());
                    areaIds[currentLevel] = locationInfo.getAreaID();
                    areaNames[currentLevel] = locationInfo.getAreaName();
                    resetLevelsBelow(currentLevel);
                    dismissPopup();
                }
            });
        }

        locationAdapter.notifyDataSetChanged();
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_address;
    }

    @Override
    protected void initData() {
        // The saved location is read as JSON and may come back null, which fillLocation skips; the
        // cached lists and placeholder names are set up afterwards.
        fillLocation(JsonUtils.fromJson(AppPreferences.getInstance().getRealLocationInfo(), Location.class));
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        countyList = new ArrayList<>();
        townshipList = new ArrayList<>();
        villageList = new ArrayList<>();
        currentList = new ArrayList<>();
        defaultLocationNames = new String[]{
                getString(R.string.province),
                getString(R.string.city),
                getString(R.string.county),
                getString(R.string.township),
                getString(R.string.village)
        };
    }

    @Override
    protected void initListeners() {
        viewSpace.setOnClickListener(view -> finish());
        textOk.setOnClickListener(view -> {
            // Collects only levels that have a name, in level order, so a gap moves later levels
            // up. With province, city, county and township set and village empty this gives four
            // entries and passes the check, while three would show the prompt instead.
            List<Location.LocationInfo> locationInfoList = new ArrayList<>();
            for (int i = 0; i < areaNames.length; i++) {
                if (!TextUtils.isEmpty(areaNames[i])) {
                    Location.LocationInfo locationInfo = new Location.LocationInfo();
                    locationInfo.setAreaID(areaIds[i]);
                    locationInfo.setAreaName(areaNames[i]);
                    locationInfoList.add(locationInfo);
                }
            }


            if (!ListUtils.isEmpty(locationInfoList) && locationInfoList.size() >= 4) {
                // The network is checked before building the request; with no connection only a
                // toast is shown.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.show(SetAddressActivityBak.this, getString(R.string.not_network));
                } else {
                    String houseNumber = editHouseNumber.getText().toString();
                    Location location = new Location(locationInfoList);
                    // The house number is attached only when something was typed.
                    if (!TextUtils.isEmpty(houseNumber)) {
                        location.setHouseNumber(houseNumber);
                    }
                    submitLocation(location);
                }
            } else {
                ToastUtils.show(SetAddressActivityBak.this, getString(R.string.activity_please_set_location));
            }
        });
        // Each row listener carries its level index, matching the order of rlLocations.
        for (int i = 0; i < rlLocations.size(); i++) {
            rlLocations.get(i).setOnClickListener(new LocationClickListener(i));
        }
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.red);
    }

    /**
     * Decides for the tapped level whether to reuse a cached list or load it from the server, and
     * records that level as currentLevel before the popup opens or the request starts.
     */
    private class LocationClickListener implements View.OnClickListener {

        private int position;

        public LocationClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Tapping the current level again reuses its list without a request; a level whose
            // load failed or came back empty is no longer the current one.
            if (currentLevel == position) {
                showPopup(view, position);
            } else if (position == 0) {
                // Province has no parent, so its list is loaded with superior id "0" unless it is
                // already cached.
                boolean isLocalListValid = !ListUtils.isEmpty(provinceList);
                if (isLocalListValid) {
                    currentLevel = position;
                    showPopup(view, position);
                } else {
                    currentLevel = position;
                    loadAreas(view, 0, "0");
                }
            } else if (areaIds[position - 1].equals("0")) {
                // A lower level can open only once the level above has been chosen, that is, once
                // its id is no longer "0".
                ToastUtils.show(SetAddressActivityBak.this, App.getInstance().getString(R.string.activity_location_upper_level_empty));
            } else {
                // A placeholder label means nothing was picked since the level above was last set,
                // because resetLevelsBelow restores it. Reached from the same or a higher level,
                // it is then reloaded with the parent's id; for example, after picking a city at
                // level 1, tapping county loads the counties of that city.
                if (currentLevel <= position && defaultLocationNames[position]
                        .equals(textLocations.get(position).getText().toString())) {//没有返回选定区域的记录

                    currentLevel = position;
                    loadAreas(view, position, areaIds[position - 1]);
                } else {
                    // Otherwise, for a level already picked or one reached going back up, the
                    // cached list is shown if it has entries and is loaded again only when it is
                    // empty.
                    currentLevel = position;
                    boolean isLocalListValid = true;
                    switch (position) {
                        case 0:
                            isLocalListValid = !ListUtils.isEmpty(provinceList);
                            break;
                        case 1:
                            isLocalListValid = !ListUtils.isEmpty(cityList);
                            break;
                        case 2:
                            isLocalListValid = !ListUtils.isEmpty(countyList);
                            break;
                        case 3:
                            isLocalListValid = !ListUtils.isEmpty(townshipList);
                            break;
                        case 4:
                            isLocalListValid = !ListUtils.isEmpty(villageList);
                            break;
                    }
                    if (!isLocalListValid) {
                        loadAreas(view, position, areaIds[position - 1]);
                    } else {
                        showPopup(view, position);
                    }
                }
            }
        }
    }

}
