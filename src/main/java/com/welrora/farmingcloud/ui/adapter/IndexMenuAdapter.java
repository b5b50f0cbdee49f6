/*
 * RecyclerView adapter for the home menu grid. Each cell shows a menu name and an icon loaded from
 * the menu's icon value. Every cell is sized to a quarter of the screen width, so four fit across
 * a row. The context is taken from the parent when a cell is created and reused later when images
 * load.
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
import com.welrora.farmingcloud.model.HomeBannerModel;
import com.welrora.farmingcloud.ui.base.BaseRecyclerAdapter;
import com.welrora.farmingcloud.util.DensityUtils;
import com.welrora.farmingcloud.util.ImageLoader;

import java.util.List;

public class IndexMenuAdapter extends BaseRecyclerAdapter {

    private List<HomeBannerModel.MenuBean> menuList;
    /**
     * Captured in onCreateItemViewHolder and used by onBindItemViewHolder; a holder is always
     * created before it is bound, so this is set by the time images load.
     */
    private Context context;

    public IndexMenuAdapter(List<HomeBannerModel.MenuBean> menuList) {
        this.menuList = menuList;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        final View menuView = LayoutInflater.from(context).inflate(R.layout.item_index_menu, parent, false);
        final LinearLayout ll_menu = (LinearLayout) menuView.findViewById(R.id.ll_menu);
        // The cast assumes ll_menu is the inflated root, whose params come from the RecyclerView
        // parent. For example, a 1080 px wide screen gives 1080 >> 2 = 270 px per cell.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ll_menu.getLayoutParams();
        // 每行显示四个菜单
        layoutParams.width = DensityUtils.getScreenSize(context).width >> 2;
        // Height follows the content, so taller labels make taller cells.
        layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        ll_menu.setLayoutParams(layoutParams);
        return new IndexMenuHolder(menuView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list reports zero items, so this get is reached only with a valid position.
        final HomeBannerModel.MenuBean menu = menuList.get(position);
        ((IndexMenuHolder) holder).textMenu.setText(menu.getMenuName());
        ImageLoader.loadImage(context, ((IndexMenuHolder) holder).imgMenu, menu.getMenuIcon());
    }

    @Override
    protected int getDataCount() {
        return menuList == null ? 0 : menuList.size();
    }

    public class IndexMenuHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_menu)
        ImageView imgMenu;

        @BindView(R.id.text_menu)
        TextView textMenu;

        public IndexMenuHolder(View view) {
            super(view);
            // ButterKnife fills imgMenu and textMenu through the matching ViewBinder.
            ButterKnife.bind(this, view);
        }
    }
}
