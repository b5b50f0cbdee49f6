/*
 * Shows news headlines, one item_news row per HomeInviteListModel.NewsBean. onCreateItemViewHolder
 * inflates the row, and NewsListHolder binds its title view. onBindItemViewHolder copies the
 * bean's newsTitle into that view by position.
 */
package com.welrora.farmingcloud.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.model.HomeInviteListModel;
import com.welrora.farmingcloud.ui.base.BaseRecyclerAdapter;

import java.util.List;

public class NewsListAdapter extends BaseRecyclerAdapter {

    private List<HomeInviteListModel.NewsBean> news;

    private Context context;

    public NewsListAdapter(List<HomeInviteListModel.NewsBean> news) {
        this.news = news;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Refreshed from each parent and used here to get the inflater.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        return new NewsListHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeInviteListModel.NewsBean newsBean = news.get(position);
        ((NewsListHolder) holder).title.setText(newsBean.newsTitle);
    }

    @Override
    protected int getDataCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return null == news ? 0 : news.size();
    }

    public class NewsListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;

        public NewsListHolder(View itemView) {
            super(itemView);
            // Fills the title field from itemView before the holder is first bound.
            ButterKnife.bind(this, itemView);
        }
    }
}
