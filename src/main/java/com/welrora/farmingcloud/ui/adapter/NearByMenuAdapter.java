/*
 * Lays out a row of menu entries, each with an icon and name from NearByMenuModel.MenuBean, sized
 * so four fit across the screen. onCreateItemViewHolder inflates item_index_menu and resizes its
 * container from the screen width. onBindItemViewHolder sets the name and icon for the entry at
 * that position. The width is computed once per created holder, so recycled holders keep the size
 * they were made with.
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
import com.welrora.farmingcloud.model.NearByMenuModel;
import com.welrora.farmingcloud.ui.base.BaseRecyclerAdapter;
import com.welrora.farmingcloud.util.DensityUtils;
import com.welrora.farmingcloud.util.ImageLoader;

import java.util.List;

public class NearByMenuAdapter extends BaseRecyclerAdapter {

    private Context context;
    private List<NearByMenuModel.MenuBean> menus;

    public NearByMenuAdapter(List<NearByMenuModel.MenuBean> menus) {
        this.menus = menus;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Overwritten on each holder creation; onBindItemViewHolder reads it to load icons.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_index_menu, parent, false);
        // Inflating against the RecyclerView gives RecyclerView.LayoutParams only to the layout's
        // root, so ll_menu has to be that root for the cast below to hold.
        LinearLayout container = (LinearLayout) view.findViewById(R.id.ll_menu);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
        // each item takes a quarter of the screen width
        layoutParams.width = DensityUtils.getScreenSize(context).width >> 2;
        // For a 1080 px wide screen, the shift gives 270 px; the height follows the content.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The params are set back so the changed width is applied to the container.
        container.setLayoutParams(layoutParams);
        return new IndexMenuHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        NearByMenuModel.MenuBean menuBean = menus.get(position);
        ((IndexMenuHolder) holder).textMenu.setText(menuBean.menuName);
        ImageLoader.loadImage(context, ((IndexMenuHolder) holder).imgMenu, menuBean.menuIcon);
    }

    @Override
    protected int getDataCount() {
        // A null list counts as empty, so no entries are shown.
        return null == menus ? 0 : menus.size();
    }

    public class IndexMenuHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_menu)
        ImageView imgMenu;

        @BindView(R.id.text_menu)
        TextView textMenu;

        public IndexMenuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
