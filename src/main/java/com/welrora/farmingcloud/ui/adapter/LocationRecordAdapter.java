/*
 * Lists saved Location records as rows that show only each record's area name. The constructor
 * takes an ArrayList but stores it by reference as a List, so later changes to the caller's list
 * appear once the adapter is notified.
 */
package com.welrora.farmingcloud.ui.adapter;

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

import java.util.ArrayList;
import java.util.List;

public class LocationRecordAdapter extends BaseRecyclerAdapter {
    private List<Location> records;

    public LocationRecordAdapter(ArrayList<Location> records) {
        this.records = records;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the item_location_record layout, whatever the viewType.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_record,parent,false);
        return new LocationHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LocationHolder)holder).name.setText(records.get(position).getAreaName());
    }

    @Override
    protected int getDataCount() {
        // A null record list yields zero rows, and position must stay below records.size().
        return records == null ? 0 : records.size() ;
    }

    public class LocationHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;

        public LocationHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
