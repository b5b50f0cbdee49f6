/*
 * Shows nearby machine types as an icon and a name from NearbyModel.NearbyItemBean, using the same
 * bean type as NearbyAdapter. onCreateItemViewHolder inflates item_nearby_machine and sizes the
 * icon square from the screen width, so four icons share what is left after 192dp.
 * onBindItemViewHolder loads the icon and sets the name by position. Sizing happens once per
 * created holder.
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

public class NearbyMachineAdapter extends BaseRecyclerAdapter {

    private List<NearbyModel.NearbyItemBean> items;
    /**
     * Refreshed from each parent and used for sizing and icon loading.
     */
    private Context context;

    public NearbyMachineAdapter(List<NearbyModel.NearbyItemBean> items) {
        this.items = items;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_nearby_machine, parent, false);
        ImageView imgView = (ImageView) view.findViewById(R.id.img_machine);
        // The cast requires img_machine's direct parent in item_nearby_machine to be a
        // LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgView.getLayoutParams();
        // square icon: a quarter of the screen width left after 192dp of spacing
        params.width = (DensityUtils.getScreenSize(context).width - DensityUtils.dp2px(context, 192.0F)) >> 2;
        // The height uses the same formula so the icon is square. For example, a 1080 px screen
        // with dp2px giving 576 px for 192dp yields (1080 - 576) >> 2 = 126 px. The shift equals
        // division by four for non-negative values.
        params.height = (DensityUtils.getScreenSize(context).width - DensityUtils.dp2px(context, 192.0F)) >> 2;
        imgView.setLayoutParams(params);
        return new NearbyMachineHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        NearbyModel.NearbyItemBean item = items.get(position);
        ImageLoader.loadImage(context, ((NearbyMachineHolder) holder).imgMachine, item.getTypeIcon());
        ((NearbyMachineHolder) holder).textMachine.setText(item.getTypeName());
    }

    @Override
    protected int getDataCount() {
        // A null list counts as empty.
        return null == items ? 0 : items.size();
    }

    public class NearbyMachineHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_machine)
        ImageView imgMachine;

        @BindView(R.id.text_machine)
        TextView textMachine;

        public NearbyMachineHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
