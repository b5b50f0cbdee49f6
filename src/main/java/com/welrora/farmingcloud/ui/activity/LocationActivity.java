/*
 * Lets the user pick an administrative area level by level in tabs, or confirm the current
 * location, and then stores or returns that choice. The static starters put type, result and first
 * extras on the intent, and initData reads them, shows the current location parsed from
 * AppPreferences JSON, and for type 2 offers history entries from LocationHistoryDb. initListeners
 * builds three, four or five AddressFragment tabs depending on type. Each fragment reports picks
 * to onAreaSelected, which passes the parent id to the next tab, resets deeper tabs and shows the
 * select button once the last level the type needs is reached. A confirmation from the select
 * button, the current-location row or a history item builds a Location, saves it for type 2, and
 * in result mode puts area extras on the launching intent before the activity finishes.
 */
package com.welrora.farmingcloud.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.event.LocationChangedEvent;
import com.welrora.farmingcloud.model.Location;
import com.welrora.farmingcloud.ui.adapter.LocationRecordAdapter;
import com.welrora.farmingcloud.ui.base.BaseActivity;
import com.welrora.farmingcloud.ui.base.BaseRecyclerAdapter;
import com.welrora.farmingcloud.ui.fragment.AddressFragment;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.BusProvider;
import com.welrora.farmingcloud.util.JsonUtils;
import com.welrora.farmingcloud.util.LocationHistoryDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the picks from every AddressFragment tab through OnAreaSelectedListener.
 */
public class LocationActivity extends BaseActivity implements AddressFragment.OnAreaSelectedListener {
    /**
     * Uses request code 786. Setting result to true makes each confirmation put area extras and
     * RESULT_OK on the returned intent.
     */
    public static void startForResult(Activity activity, int type, boolean isNeedResult) {
        Intent intent = new Intent(activity, LocationActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("result", isNeedResult);
        activity.startActivityForResult(intent, 786);
    }

    /**
     * No result extra is put, so needResult stays false. A confirmation then only saves the
     * choice, for type 2, and finishes.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Starts at type 2 with the first extra set. This makes the back arrow and the back key do
     * nothing, so a location must be confirmed to leave.
     */
    public static void startFirst(Context context, boolean first) {
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("first", true);
        context.startActivity(intent);
    }

    /**
     * These fields are assigned by LocationActivity$$ViewBinder, which looks up the same view ids.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.select_btn)
    TextView selectBtn;
    @BindView(R.id.current_location)
    TextView currLocation;
    @BindView(R.id.list)
    RecyclerView listView;
    @BindView(R.id.history)
    ViewGroup llHistory;
    /**
     * Parsed in initData from the stored real-location JSON. It stays null when parsing throws,
     * and the current-location row then ignores taps.
     */
    private Location currentLocation;
    /**
     * Points at currentLocation and is what buildSelectedLocation copies when the current-location
     * row is tapped.
     */
    private Location selectedLocation;
    private Location savedLocation;
    /**
     * The launching intent, reused as the result intent, so the extras it arrived with travel back
     * together with the chosen area.
     */
    private Intent intent;
    private AddressFragment provinceFragment;

    private AddressFragment cityFragment;
    private AddressFragment countyFragment;
    private AddressFragment townFragment;
    private AddressFragment villageFragment;

    private int locateType; // 1 省/市/区县/乡镇 2 省/市/区县 3 省/市/区县/乡镇/村
    private boolean needResult;
    /**
     * These are the tab indexes of each level and also the level values that onAreaSelected
     * switches on.
     */
    private final int provinceLevel = 0;
    private final int cityLevel = 1;
    private final int countyLevel = 2;
    private final int townLevel = 3;
    private final int villageLevel = 4;
    private boolean isFirst;
    private String[] areaIds = {"0", "0", "0", "0", "0"};
    private String[] areaNames = new String[5];
    private int selectedTab = -1;
    private boolean hasSelection = false;
    private boolean hasLoaded = false;
    private LocationRecordAdapter historyAdapter;
    private ArrayList<Location> historyList;

    /**
     * level names the tab that should now list the children of areaId. That tab gets areaId as its
     * areaID argument and reloads, every deeper tab that exists gets a null areaID and reloads so
     * stale picks disappear, and the tab is then selected. For example, in type 1 a pick arriving
     * with level 3 shows the button, makes the town tab load the children of areaId, and selects
     * tab 3.
     */
    @Override
    public void onAreaSelected(int level, String areaId) {
        // Hidden on every pick, and shown again only when the pick completes the levels the
        // current type needs.
        selectBtn.setVisibility(View.INVISIBLE);
        switch (level) {
            case cityLevel:
                cityFragment.getArguments().putString("areaID", areaId);
                cityFragment.loadAreas();
                // The deeper fragments are null for types that never created those tabs; type 2
                // has neither a town nor a village tab, hence the null checks.
                if (countyFragment != null) {
                    countyFragment.getArguments().putString("areaID", null);
                    countyFragment.loadAreas();
                }
                if (townFragment != null) {
                    townFragment.getArguments().putString("areaID", null);
                    townFragment.loadAreas();
                }
                if (villageFragment != null) {
                    villageFragment.getArguments().putString("areaID", null);
                    villageFragment.loadAreas();
                }
                break;
            case countyLevel:
                countyFragment.getArguments().putString("areaID", areaId);
                countyFragment.loadAreas();
                if (townFragment != null) {
                    townFragment.getArguments().putString("areaID", null);
                    townFragment.loadAreas();
                }
                if (villageFragment != null) {
                    villageFragment.getArguments().putString("areaID", null);
                    villageFragment.loadAreas();
                }
                break;
            case townLevel:
                // Type 2 has only three tabs, so a pick arriving here completes it. Returning
                // skips loading the null town fragment and selecting tab 3, which does not exist.
                if (locateType == 2 || locateType == 1) {
                    selectBtn.setVisibility(View.VISIBLE);
                    if (locateType == 2) return;
                }
                townFragment.getArguments().putString("areaID", areaId);
                townFragment.loadAreas();
                if (villageFragment != null) {
                    villageFragment.getArguments().putString("areaID", null);
                    villageFragment.loadAreas();
                }
                break;
            case villageLevel:
                // Type 1 stops at town level, so it returns before touching the null village
                // fragment or selecting tab 4, which it lacks. Type 3 shows the button but still
                // loads villages.
                if (locateType == 1 || locateType == 3)
                    selectBtn.setVisibility(View.VISIBLE);
                if (locateType == 1) return;
                villageFragment.getArguments().putString("areaID", areaId);
                villageFragment.loadAreas();
                break;
            // Level 5 has no tab of its own and only reveals the button; the level check below
            // keeps getTabAt within the five tab indexes.
            case 5:
                selectBtn.setVisibility(View.VISIBLE);
                break;
        }
        if (level < 5) {
            tabLayout.getTabAt(level).select();
        }
    }

    /**
     * Saves the choice as the app's location, and the first time, while the real-location entry is
     * empty, also stores it there. The choice is then broadcast on the bus.
     */
    void saveLocation(Location location) {
        AppPreferences.getInstance().saveLocation(location);
        String realLocation = AppPreferences.getInstance().getRealLocationInfo();
        if (realLocation.equals(""))
            AppPreferences.getInstance().saveRealLocationInfo(location);
        // The LocationChangedEvent is posted before the location itself, keeping that order for receivers.
        BusProvider.getBus().post(new LocationChangedEvent());
        BusProvider.getBus().post(location);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so the bus subscription follows the
        // activity's lifecycle.
        BusProvider.getBus().register(LocationActivity.this);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In first-run mode the back arrow does nothing, matching onBackPressed.
                if (!isFirst)
                    LocationActivity.this.finish();
            }
        });

        intent = getIntent();
        // A missing type defaults to 1, which gives four tabs ending at town level.
        locateType = intent.getIntExtra("type", 1);
        isFirst = intent.getBooleanExtra("first", false);
        needResult = intent.getBooleanExtra("result", false);
        // An exception here is only printed. When parsing fails, currentLocation stays null and
        // the current-location row later ignores taps.
        try {
            currentLocation = JsonUtils.fromJson(AppPreferences.getInstance().getRealLocationInfo(), Location.class);
            currLocation.setText(getString(R.string.curr_locate) + " " + currentLocation.getArea().getAreaName());
            selectedLocation = currentLocation;
            // Types 1 and 3 show the full location string rather than the area name alone.
            if (locateType == 1 || locateType == 3) {
                selectedLocation = currentLocation;
                currLocation.setText(getString(R.string.curr_locate) + " " + currentLocation.getLocaitonInfoStr());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        savedLocation = AppPreferences.getInstance().getLocation();
        if (savedLocation != null)
            if (AppPreferences.getInstance().getLocation().getArea().getAreaID() == null || AppPreferences.getInstance().getLocation().getArea().getAreaID().equals("") || AppPreferences.getInstance().getLocation().getArea().getAreaID().equals("0")) {
                savedLocation = currentLocation;
            }

        // History is offered only for type 2, and its row stays hidden when the query returns no
        // entries.
        if (locateType == 2) {
            historyList = LocationHistoryDb.getInstance(this).queryLocationHistory(3);
            if (historyList.size() > 0)
                llHistory.setVisibility(View.VISIBLE);
            historyAdapter = new LocationRecordAdapter(historyList);
            // A history pick is saved and returned at once, whatever needResult is. areaId and
            // areaName come from the stored entry and go on the launching intent.
            historyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    saveLocation(historyList.get(position));
                    intent.putExtra("areaId", historyList.get(position).getAreaId());
                    intent.putExtra("areaName", historyList.get(position).getAreaName());
                    LocationActivity.this.setResult(RESULT_OK, intent);
                    LocationActivity.this.finish();
                }
            });
            // Lays the history entries out in three columns, scrolling vertically.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

            listView.setLayoutManager(staggeredGridLayoutManager);
            listView.setAdapter(historyAdapter);
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListeners() {
        // Tapping the current-location row confirms that location instead of the tab selection;
        // with no current location it does nothing.
        currLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentLocation == null) return;
                Location location = buildSelectedLocation();
                if (locateType == 2) {
                    saveLocation(location);
                    LocationHistoryDb.getInstance(LocationActivity.this).saveLocationHistory(3, location);
                }
                if (needResult) {
                    if (locateType == 1) {
                        intent.putExtra("areaId", currentLocation.getArea().getAreaID());
                        intent.putExtra("areaName", currentLocation.getArea().getAreaName());
                        intent.putExtra("location", location);
                    } else if (locateType == 3) {
                        intent.putExtra("location", location);
                    }
                    if (locateType == 1) {
                        String locationStr = currentLocation.getLocaitonInfoStr();
                        intent.putExtra("areaFullName", locationStr);
                    }
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });

        // Fragments go into the adapter in level order, so pager positions match the level
        // constants that onAreaSelected selects by index.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Only the province tab gets a parent id up front; the deeper tabs receive theirs through
        // onAreaSelected when a pick above them arrives.
        provinceFragment = AddressFragment.newInstance(1, "0", false);
        provinceFragment.setOnAreaSelectedListener(this);
        pagerAdapter.addFragment(provinceFragment, "省份");
        tabLayout.addTab(tabLayout.newTab().setText("省份"));

        cityFragment = AddressFragment.newInstance(2, null, false);
        cityFragment.setOnAreaSelectedListener(this);
        pagerAdapter.addFragment(cityFragment, "市");
        tabLayout.addTab(tabLayout.newTab().setText("市"));

        countyFragment = AddressFragment.newInstance(3, null, false);
        pagerAdapter.addFragment(countyFragment, "区县");
        countyFragment.setOnAreaSelectedListener(this);
        tabLayout.addTab(tabLayout.newTab().setText("区县"));


        // Every type except 2 gets a town tab, and only type 3 adds a village tab, giving three,
        // four or five tabs.
        if (locateType != 2) {
            townFragment = AddressFragment.newInstance(4, null, false);
            pagerAdapter.addFragment(townFragment, "乡镇");
            tabLayout.addTab(tabLayout.newTab().setText("乡镇"));
            townFragment.setOnAreaSelectedListener(this);
        }

        if (locateType == 3) {
            villageFragment = AddressFragment.newInstance(5, null, false);
            pagerAdapter.addFragment(villageFragment, "村");
            tabLayout.addTab(tabLayout.newTab().setText("村"));
            villageFragment.setOnAreaSelectedListener(this);
        }
        viewPager.setAdapter(pagerAdapter);
        // A limit larger than the tab count keeps every fragment alive, so onAreaSelected can
        // reload tabs that are not on screen.
        viewPager.setOffscreenPageLimit(10);
        // Ties tab taps to pager swipes, and the TabLayout then shows the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    public void onBackPressed() {
        // In first-run mode the back key is swallowed, so the screen can be left only by
        // confirming a location.
        if (!isFirst)
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initData, so the activity stops receiving bus posts
        // once it is destroyed.
        BusProvider.getBus().unregister(LocationActivity.this);
    }

    /**
     * Copies selectedLocation field by field into new LocationInfo objects. For type 2 town is
     * blanked to id "0" and an empty name, and village is blanked the same way for every type
     * except 3, so only the levels the type uses carry data. selectedLocation must be non-null,
     * which the row listener guarantees by checking currentLocation first.
     */
    Location buildSelectedLocation() {
        Location location = new Location();
        Location.LocationInfo province = new Location.LocationInfo();
        Location.LocationInfo city = new Location.LocationInfo();
        Location.LocationInfo area = new Location.LocationInfo();
        Location.LocationInfo town = new Location.LocationInfo();
        Location.LocationInfo village = new Location.LocationInfo();
        province.setAreaID(selectedLocation.getProvince().getAreaID());
        province.setAreaName(selectedLocation.getProvince().getAreaName());
        city.setAreaID(selectedLocation.getCity().getAreaID());
        city.setAreaName(selectedLocation.getCity().getAreaName());
        area.setAreaID(selectedLocation.getArea().getAreaID());
        area.setAreaName(selectedLocation.getArea().getAreaName());
        if (locateType == 2) {
            town.setAreaID("0");
            town.setAreaName("");
        } else {
            town.setAreaID(selectedLocation.getTown().getAreaID());
            town.setAreaName(selectedLocation.getTown().getAreaName());
        }
        if (locateType == 3) {
            village.setAreaID(selectedLocation.getVillage().getAreaID());
            village.setAreaName(selectedLocation.getVillage().getAreaName());
        } else {
            village.setAreaID("0");
            village.setAreaName("");
        }

        location.setProvince(province);
        location.setCity(city);
        location.setArea(area);
        location.setTown(town);
        location.setVillage(village);
        return location;
    }

    /**
     * Builds the result from each tab's current pick instead of a stored location. townFragment is
     * read only when the type is not 2 and villageFragment only for type 3, which are the same
     * conditions under which initListeners created them, so no null tab is read.
     */
    Location buildCurrentLocation() {
        Location location = new Location();
        Location.LocationInfo province = new Location.LocationInfo();
        Location.LocationInfo city = new Location.LocationInfo();
        Location.LocationInfo area = new Location.LocationInfo();
        Location.LocationInfo town = new Location.LocationInfo();
        Location.LocationInfo village = new Location.LocationInfo();
        location.setProvince(province);
        location.setCity(city);
        location.setArea(area);
        location.setTown(town);
        location.setVillage(village);
        province.setAreaID(provinceFragment.getSelectedAreaId());
        province.setAreaName(provinceFragment.getSelectedAreaName());
        city.setAreaID(cityFragment.getSelectedAreaId());
        city.setAreaName(cityFragment.getSelectedAreaName());
        area.setAreaID(countyFragment.getSelectedAreaId());
        area.setAreaName(countyFragment.getSelectedAreaName());
        if (locateType == 2) {
            town.setAreaID("0");
            town.setAreaName("");
        } else {
            town.setAreaID(townFragment.getSelectedAreaId());
            town.setAreaName(townFragment.getSelectedAreaName());
        }
        if (locateType == 3) {
            village.setAreaID(villageFragment.getSelectedAreaId());
            village.setAreaName(villageFragment.getSelectedAreaName());
        } else {
            village.setAreaID("0");
            village.setAreaName("");
        }
        return location;
    }

    /**
     * Runs for the select button through the view binder's debouncing listener.
     */
    @OnClick(R.id.select_btn)
    void selected(View view) {
        Location location = buildCurrentLocation();
        // Only type 2 persists the choice and records history; types 1 and 3 only hand it back
        // when needResult is set.
        if (locateType == 2) {
            saveLocation(location);
            LocationHistoryDb.getInstance(this).saveLocationHistory(3, location);
        }
        if (needResult) {
            if (locateType == 1) {
                // An empty town pick falls back to the county, so type 1 returns the deepest level
                // chosen. For example, with a county picked and no town, areaId and areaName are
                // the county's.
                if (townFragment.getSelectedAreaId().equals("")) {
                    intent.putExtra("areaId", countyFragment.getSelectedAreaId());
                    intent.putExtra("areaName", countyFragment.getSelectedAreaName());
                } else {
                    intent.putExtra("areaId", townFragment.getSelectedAreaId());
                    intent.putExtra("areaName", townFragment.getSelectedAreaName());
                }
                intent.putExtra("location", location);
            } else if (locateType == 3) {
                intent.putExtra("location", location);
                intent.putExtra("areaId", villageFragment.getSelectedAreaId());
                intent.putExtra("areaName", villageFragment.getSelectedAreaName());
            }
            if (locateType == 1) {
                // The full name is the four picked names joined with no separator. For example,
                // names A, B, C and D give "ABCD".
                String location_str = provinceFragment.getSelectedAreaName();
                location_str = location_str.concat(cityFragment.getSelectedAreaName());
                location_str = location_str.concat(countyFragment.getSelectedAreaName());
                location_str = location_str.concat(townFragment.getSelectedAreaName());
                intent.putExtra("areaFullName", location_str);
                intent.putExtra("areaFullName", location_str);
            }
            // The result goes back on the launching intent. Without needResult no result is set
            // and the screen simply finishes.
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Keeps fragments and titles in parallel lists indexed by pager position. Entries are only
     * appended, all before the pager receives the adapter, so the count stays fixed afterwards.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTitleAt(position);
        }

        public String getTitleAt(int position) {
            return titles.get(position);
        }
    }

}
