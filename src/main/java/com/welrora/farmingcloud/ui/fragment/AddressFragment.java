/*
 * Lists the areas under one parent area at a given level so the user can pick one. newInstance
 * stores the level, parent id and include-all flag as arguments. initView registers on the event
 * bus and calls loadAreas, which requests the child areas and hands them to setupRecycler. A click
 * marks one row selected, records its id and name for the getters, and reports the level and id to
 * the OnAreaSelectedListener.
 */
package com.welrora.farmingcloud.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.model.AreaListModel;
import com.welrora.farmingcloud.model.Location;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.AreaParams;
import com.welrora.farmingcloud.ui.adapter.LocationAdapter;
import com.welrora.farmingcloud.ui.base.BaseFragment;
import com.welrora.farmingcloud.ui.base.BaseRecyclerAdapter;
import com.welrora.farmingcloud.util.BusProvider;
import com.welrora.farmingcloud.util.ListUtils;
import com.welrora.farmingcloud.util.ToastUtils;

import java.util.List;

import rx.functions.Action1;

/**
 * 地址Fragment
 */
public class AddressFragment extends BaseFragment {

    @BindView(R.id.list)
    RecyclerView recyclerView;

    private int level;
    private String areaId;
    private boolean includeAll;

    private List<Location.LocationInfo> locations;
    private LocationAdapter adapter;

    /**
     * Both stay empty strings until the user clicks a row.
     */
    private String selectedAreaId = "";
    private String selectedAreaName = "";

    private OnAreaSelectedListener listener;

    /**
     * The arguments set here are what loadAreas reads, so the fragment is expected to be created
     * through this method.
     */
    public static AddressFragment newInstance(int level, String areaID, boolean includeAll) {
        Bundle args = new Bundle();
        args.putInt("level", level);
        args.putString("areaID", areaID);
        args.putBoolean("all", includeAll);
        AddressFragment fragment = new AddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_address;
    }

    @Override
    protected void initView() {
        BusProvider.getBus().register(this);
        loadAreas();
    }

    @Override
    protected void initData() {
    }


    public void setOnAreaSelectedListener(OnAreaSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Can be called again to reload with the current arguments. For a level above 1 with no parent
     * id, no request is made and an existing list is emptied. The adapter check covers the case
     * where no list was built yet and locations is still null.
     */
    public void loadAreas() {
        Bundle args = getArguments();
        level = args.getInt("level");

        areaId = args.getString("areaID");

        includeAll = args.getBoolean("all");
        if (level > 1 && areaId == null) {
            //清空view
            if (adapter != null) {
                locations.clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            showLoading();
            ApiRequests.getData(AreaParams.buildAreaParams(areaId), AreaListModel.class)
                    .compose(bindToLifecycle())
                    .subscribe(new Action1<AreaListModel>() {
                        @Override
                        public void call(final AreaListModel result) {
                            // An empty or null result keeps the previous list and shows a toast.
                            // hideLoading runs in both branches.
                            if (!ListUtils.isEmpty(result.getLocationInfos())) {
                                List<Location.LocationInfo> locationInfos = result.getLocationInfos();
                                //去掉全国
                                for (int i = 0; i < locationInfos.size(); i++) {
                                    if (getString(R.string.national).equals(locationInfos.get(i).getAreaName())) {
                                        locationInfos.remove(i);
                                        break;
                                    }
                                }
                                // Prepends a whole-area entry carrying the parent id, so picking
                                // it selects the parent itself. Example: parent A with results
                                // [national, X, Y] becomes [all(A), X, Y].
                                if (includeAll) {
                                    Location.LocationInfo location = new Location.LocationInfo();
                                    location.setAreaID(areaId);
                                    location.setAreaName("全区");
                                    locationInfos.add(0, location);
                                }
                                locations = locationInfos;
                                setupRecycler();
                            } else {
                                ToastUtils.show(getActivity(), getString(R.string.activity_location_empty));
                            }
                            hideLoading();
                        }
                    }, errorAction);
        }
    }

    /**
     * Builds a new vertical LinearLayoutManager and LocationAdapter on every load, replacing
     * whatever the RecyclerView showed before.
     */
    void setupRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new LocationAdapter(locations);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clears the flag on every entry first, so at most one row is marked selected.
                for (int i = 0; i < locations.size(); i++) {
                    locations.get(i).setIsSelected(false);
                }
                locations.get(position).setIsSelected(true);
                adapter.notifyDataSetChanged();

                selectedAreaId = locations.get(position).getAreaID();
                selectedAreaName = locations.get(position).getAreaName();

                // listener must be set through setOnAreaSelectedListener before any row is
                // clicked.
                listener.onAreaSelected(level, locations.get(position).getAreaID());
            }
        });
    }

    public String getSelectedAreaId() {
        return selectedAreaId;
    }

    public String getSelectedAreaName() {
        return selectedAreaName;
    }

    public interface OnAreaSelectedListener {
        void onAreaSelected(int level, String areaId);
    }
}
