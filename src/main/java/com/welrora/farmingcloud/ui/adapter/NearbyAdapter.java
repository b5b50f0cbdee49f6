/*
 * Shows nearby categories as an icon over a name, taken from NearbyModel.NearbyItemBean.
 * onCreateItemViewHolder inflates item_nearby and gives the icon a square size from the screen
 * width, so five icons share what is left after 240dp. onBindItemViewHolder loads the icon and
 * sets the name for the item at that position. The size is fixed when a holder is created, not on
 * each bind.
 */
package com.welrora.farmingcloud.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.model.NearbyModel;
import com.welrora.farmingcloud.ui.base.BaseRecyclerAdapter;
import com.welrora.farmingcloud.util.DensityUtils;
import com.welrora.farmingcloud.util.ImageLoader;

import java.util.List;

public class NearbyAdapter extends BaseRecyclerAdapter {

    private List<NearbyModel.NearbyItemBean> items;
    /**
     * Refreshed from each parent in onCreateItemViewHolder and used for sizing and icon loading.
     */
    private Context context;

    public NearbyAdapter(List<NearbyModel.NearbyItemBean> items) {
        this.items = items;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_nearby, parent, false);
        ImageView imgView = (ImageView) view.findViewById(R.id.img_nearby);
        // The cast requires img_nearby's direct parent in item_nearby to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgView.getLayoutParams();
        // square icon: a fifth of the screen width left after 240dp of spacing
        params.width = (DensityUtils.getScreenSize(context).width - DensityUtils.dp2px(context, 240.0F)) / 5;
        // The height repeats the width formula so the icon stays square. For example, if the
        // screen is 1080 px and dp2px returns 720 px for 240dp, both come to (1080 - 720) / 5 = 72
        // px, with integer division dropping any remainder.
        params.height = (DensityUtils.getScreenSize(context).width - DensityUtils.dp2px(context, 240.0F)) / 5;
        imgView.setLayoutParams(params);
        return new NearbyHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NearbyModel.NearbyItemBean item = items.get(position);
        ImageLoader.loadImage(context, ((NearbyHolder) holder).imgNearby, item.getTypeIcon());
        ((NearbyHolder) holder).textNearby.setText(item.getTypeName());
    }

    @Override
    protected int getDataCount() {
        // A null list counts as empty, so nothing is shown.
        return null == items ? 0 : items.size();
    }

    public class NearbyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_nearby)
        ImageView imgNearby;

        @BindView(R.id.text_nearby)
        TextView textNearby;

        public NearbyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
