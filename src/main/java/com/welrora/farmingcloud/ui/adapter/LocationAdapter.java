/*
 * Shows a list of area names, one row each, coloring each name by its selected flag. The list
 * given to the constructor is kept by reference. getDataCount reads its size and rows bind from it
 * by position, so the caller updates the list before notifying the adapter.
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

public class LocationAdapter extends BaseRecyclerAdapter {
    private List<Location.LocationInfo> locations;

    public LocationAdapter(List<Location.LocationInfo> locations) {
        this.locations = locations;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false);
        return new LocationHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LocationHolder) holder).textLocation.setText(locations.get(position).getAreaName());
        ((LocationHolder) holder).textLocation.setTextColor(Color.parseColor(locations.get(position).getIsSelected() ? "#dd1616" : "#333333"));
    }

    @Override
    protected int getDataCount() {
        // A null list counts as zero rows instead of throwing.
        return locations == null ? 0 : locations.size();
    }

    public class LocationHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_location)
        TextView textLocation;


        public LocationHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
