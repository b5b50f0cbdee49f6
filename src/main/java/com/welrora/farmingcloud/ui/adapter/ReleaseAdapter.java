/*
 * Supplies a RecyclerView list of release entries from three parallel arrays. BaseRecyclerAdapter
 * calls getDataCount for the row count and onCreateItemViewHolder to inflate an item_release row
 * into a ReleaseHolder. It then calls onBindItemViewHolder to fill the row at position from the
 * same index of each array.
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

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.ui.base.BaseRecyclerAdapter;
import com.welrora.farmingcloud.util.DensityUtils;

public class ReleaseAdapter extends BaseRecyclerAdapter {

    private String[] titles;
    private String[] intros;
    private int[] images;

    /**
     * The arrays are kept as given. titles alone sets the row count, so intros and images need at
     * least as many entries, or binding a later row throws ArrayIndexOutOfBoundsException.
     */
    public ReleaseAdapter(String[] titles, String[] intros, int[] images) {
        this.titles = titles;
        this.intros = intros;
        this.images = images;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        Context ctx = parent.getContext();
        itemView = LayoutInflater.from(ctx).inflate(R.layout.item_release, parent, false);
        // Looks up the platform status bar height dimension by name. A result of 0 means it was
        // not found, and the height then stays 0.
        int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = ctx.getResources().getDimensionPixelSize(resourceId);
        }
        int screenHeight = DensityUtils.getScreenSize(ctx).height - DensityUtils.dp2px(ctx, 96.0F) - statusBarHeight;
        ReleaseHolder holder = new ReleaseHolder(itemView);
        return holder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ReleaseHolder) holder).imgRelease.setImageResource(images[position]);
        ((ReleaseHolder) holder).textTitle.setText(titles[position]);
        ((ReleaseHolder) holder).textIntro.setText(intros[position]);
    }

    @Override
    protected int getDataCount() {
        return titles.length;
    }

    public class ReleaseHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_release)
        ImageView imgRelease;
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.text_intro)
        TextView textIntro;

        /**
         * ButterKnife.bind fills imgRelease, textTitle and textIntro from itemView, so they are
         * set before any row is bound.
         */
        public ReleaseHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
