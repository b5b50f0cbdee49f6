/*
 * RecyclerView adapter that shows one text row per filter category. A selected category is drawn
 * red and any other in dark grey. Row count, creation and binding go through BaseRecyclerAdapter's
 * item hooks.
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
import com.welrora.farmingcloud.model.FilterCateModel;
import com.welrora.farmingcloud.ui.base.BaseRecyclerAdapter;

import java.util.List;

public class FilterCateAdapter extends BaseRecyclerAdapter {

    /**
     * Held by reference, so changes to the caller's list show up on the next bind or refresh.
     */
    private List<FilterCateModel.CateBean> cateList;

    public FilterCateAdapter(List<FilterCateModel.CateBean> cateList) {
        this.cateList = cateList;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View locationView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
        return new LocationHolder(locationView);
    }

    /**
     * Text and color are both set on every bind because rows are reused; for example, a row last
     * showing a selected item would otherwise keep its red.
     */
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LocationHolder) holder).textLocation.setText(cateList.get(position).name);
        ((LocationHolder) holder).textLocation.setTextColor(
                Color.parseColor((cateList.get(position).isSelect) ? "#dd1616" : "#333333"));
    }

    @Override
    protected int getDataCount() {
        // A null list is treated as empty, so the adapter shows zero rows instead of failing.
        return cateList == null ? 0 : cateList.size();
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
