/*
 * RecyclerView adapter that shows area names as filter rows. It reuses the same item_filter layout
 * as the category filter. A selected area is drawn red and any other in dark grey. Row count,
 * creation and binding go through BaseRecyclerAdapter's item hooks.
 */
package com.welrora.farmingcloud.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.model.Location;
import com.welrora.farmingcloud.ui.base.BaseRecyclerAdapter;

import java.util.List;

public class FilterLocationAdapter extends BaseRecyclerAdapter {

    /**
     * Held by reference, so selection changes made on these objects show up when rows are bound
     * again.
     */
    private List<Location.LocationInfo> locationList;

    public FilterLocationAdapter(List<Location.LocationInfo> locationList) {
        this.locationList = locationList;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View locationView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
        return new LocationHolder(locationView);
    }

    /**
     * Both text and color are set on each bind so a recycled row never keeps the previous item's
     * selection color.
     */
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LocationHolder) holder).textLocation.setText(locationList.get(position).getAreaName());
        ((LocationHolder) holder).textLocation.setTextColor(
                Color.parseColor((locationList.get(position).getIsSelected()) ? "#dd1616" : "#333333"));
    }

    @Override
    protected int getDataCount() {
        // A null list is treated as empty, so the adapter shows zero rows.
        return locationList == null ? 0 : locationList.size();
    }

    public class LocationHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView textLocation;

        public LocationHolder(View view) {
            super(view);
            // ButterKnife fills textLocation from the row view through the matching ViewBinder.
            ButterKnife.bind(this, view);
        }
    }
}
