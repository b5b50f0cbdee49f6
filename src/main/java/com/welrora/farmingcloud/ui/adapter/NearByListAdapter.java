/*
 * Lists nearby merchants, one item_merchant row each, showing title, distance, address and a cover
 * image from NearByListModel.MerchantBean. onCreateItemViewHolder inflates the row and lets
 * NearByListHolder bind its views. onBindItemViewHolder fills them for the merchant at that
 * position. onViewRecycled cancels the cover's image request when a row leaves the screen, so
 * loads never outlive the row they were meant for.
 */
package com.welrora.farmingcloud.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.model.NearByListModel;
import com.welrora.farmingcloud.ui.base.BaseRecyclerAdapter;
import com.welrora.farmingcloud.util.ImageLoader;

import java.util.List;

public class NearByListAdapter extends BaseRecyclerAdapter {

    private final OnMerchantItemListener listener;
    private List<NearByListModel.MerchantBean> merchants;
    /**
     * Replaced by the parent's context on each holder creation and read when loading covers.
     */
    private Context context;

    public NearByListAdapter(List<NearByListModel.MerchantBean> merchants,
                             OnMerchantItemListener listener) {
        this.merchants = merchants;
        this.listener = listener;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only holders of this type carry a cover. Glide.clear cancels any pending load on it, so
        // an earlier merchant's image cannot land in a reused row.
        if (holder instanceof NearByListHolder)
            Glide.clear(((NearByListHolder) holder).cover);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_merchant, parent, false);
        return new NearByListHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean's title, distance and address are shown as stored, with no formatting.
        NearByListModel.MerchantBean merchant = merchants.get(position);
        ((NearByListHolder) holder).name.setText(merchant.title);
        ((NearByListHolder) holder).distance.setText(merchant.distance);
        ((NearByListHolder) holder).location.setText(merchant.address);

        ImageLoader.loadImage(context, ((NearByListHolder) holder).cover, merchant.icon);
    }

    @Override
    protected int getDataCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return null == merchants ? 0 : merchants.size();
    }

    public interface OnMerchantItemListener {
    }

    public class NearByListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.distance)
        TextView distance;

        @BindView(R.id.location)
        TextView location;

        @BindView(R.id.cover)
        ImageView cover;

        public NearByListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
