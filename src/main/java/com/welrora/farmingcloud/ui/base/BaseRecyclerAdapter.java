/*
 * Wraps a subclass's data rows with an optional header, footer, empty view and load-more row, and
 * asks for the next page as the list scrolls to its end. Subclasses supply getDataCount, create
 * and bind item holders, and may override getItemType. The adapter shifts positions by one when a
 * header exists and serves the extra rows through PlaceholderHolder. setOnLoadMoreListener needs
 * the adapter already attached; a trigger sets loading, inserts the load-more row and calls
 * onLoadMore a second later, and the caller ends it with finishLoadMore or setLoadFinished.
 */
package com.welrora.farmingcloud.ui.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrora.farmingcloud.R;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = "LoadMoreAdapter";
    /**
     * All built-in types are negative; types returned by getItemType must differ from them, or
     * onCreateViewHolder builds a placeholder for those rows.
     */
    private final int TYPE_EMPTY = -555;
    private final int TYPE_LOAD_MORE = -100;
    private final int TYPE_FOOTER = -200;
    private final int TYPE_HEADER = -300;
    private final int TYPE_DEFAULT = -400;
    private RecyclerView recyclerView;
    private int loadMoreThreshold = 1;
    private int firstVisibleItem;
    private int lastVisibleItem;
    private int[] staggeredPositions;
    private int maxStaggeredPosition;
    private boolean loading = false;
    private boolean loadFinished = false;
    private View emptyView = null;
    private View headerView = null;
    private View footerView = null;
    private View loadMoreView = null;
    private OnLoadMoreListener loadMoreListener;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private OnScrollListener scrollListener;

    /**
     * Returns the largest last-visible position across spans; the array holds one entry per span.
     */
    private int findMaxPosition(int[] positions) {
        int maxPosition = positions[0];
        for (int value : positions) {
            maxPosition = value > maxPosition ? value : maxPosition;
        }

        return maxPosition;
    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract int getDataCount();

    /**
     * Receives a data index with the header already subtracted; every row gets TYPE_DEFAULT unless
     * overridden.
     */
    public int getItemType(int position) {
        return TYPE_DEFAULT;
    }

    private void onLoadMoreDone() {
        loading = false;
        // Redrawing the whole list removes the load-more row, which getItemCount no longer counts.
        notifyDataSetChanged();
    }

    private void initScrollListener() {
        // Without a listener, no scroll listener is added. recyclerView must already be set by
        // onAttachedToRecyclerView, since its layout manager is read here.
        if (loadMoreListener == null) {
            return;
        }

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids also take this branch; layout
        // managers of other kinds get no paging.
        if (layoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (scrollListener != null) {
                        scrollListener.onScrolled(dx, dy);
                    }
                    // Despite their names, lastVisibleItem holds the total item count and
                    // firstVisibleItem holds the last visible position.
                    lastVisibleItem = linearLayoutManager.getItemCount();
                    firstVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Fires only when not already loading, scrolling down, not finished and with
                    // data. Example with threshold 1 and 20 items: last visible position 19 gives
                    // 20 <= 20 and loads, while position 18 gives 20 <= 19 and does not.
                    if (!loading && lastVisibleItem <= (firstVisibleItem + loadMoreThreshold) && dy > 0 && !loadFinished && getDataCount() > 0) {
                        loading = true;
                        if (loadMoreView != null) {
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // getItemCount already counts the load-more row because
                                    // loading is now true.
                                    BaseRecyclerAdapter.this.notifyItemInserted(BaseRecyclerAdapter.this.getItemCount() - 1);
                                }
                            });
                        }
                        // onLoadMore runs a second later on the UI thread. loading stays true
                        // until finishLoadMore or setLoadFinished, so scrolling cannot trigger it
                        // again meanwhile.
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadMoreListener.onLoadMore();
                            }
                        }, 1000);
                    }
                }
            });
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (scrollListener != null) {
                        scrollListener.onScrolled(dx, dy);
                    }
                    if (staggeredPositions == null) {
                        // Sized once from the span count and refilled on every scroll.
                        staggeredPositions = new int[staggeredLayoutManager.getSpanCount()];
                    }

                    staggeredLayoutManager.findLastVisibleItemPositions(staggeredPositions);
                    maxStaggeredPosition = findMaxPosition(staggeredPositions);
                    // No threshold here: it loads only when the last item is visible in some span.
                    // Example: 30 items in two spans with last visible positions 28 and 29 give 30
                    // <= 29 + 1.
                    if (!loading
                            && staggeredLayoutManager.getItemCount() <= (maxStaggeredPosition + 1)
                            && dy > 0
                            && !loadFinished
                            && getDataCount() > 0) {
                        loading = true;
                        if (loadMoreView != null) {
                            // Posted, as the list rejects changes inside its scroll callback.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    BaseRecyclerAdapter.this.notifyItemInserted(BaseRecyclerAdapter.this.getItemCount() - 1);
                                }
                            });
                        }
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadMoreListener.onLoadMore();
                            }
                        }, 1000);
                    }
                }
            });
        }
    }

    @Override
    public final int getItemCount() {
        // With no data, only the empty view can appear, so the header and footer are hidden too.
        // Example: 10 items with a header, a footer and a load-more row while loading give 13.
        int count = 0;
        if (getDataCount() == 0) {
            if (emptyView != null) {
                ++count;
            }
        } else {
            count = getDataCount();
            if (loading && loadMoreView != null) {
                ++count;
            }
            if (footerView != null) {
                ++count;
            }
            if (headerView != null) {
                ++count;
            }
        }

        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        int type;
        // Order is header at 0, then items, then the extra rows. With a header and 10 items, items
        // are 1..10. Position 11 is the load-more row while loading, and the footer follows it
        // (or takes 11 when not loading).
        if (position == 0 && getDataCount() == 0 && emptyView != null) {
            type = TYPE_EMPTY;
        } else if (headerView != null && position == 0) {
            type = TYPE_HEADER;
        } else if (position == (headerView == null ? getDataCount() : (getDataCount() + 1)) && loading && loadMoreView != null) {
            type = TYPE_LOAD_MORE;
        } else if (footerView != null && position >= (headerView == null ? getDataCount() : (getDataCount() + 1))) {
            type = TYPE_FOOTER;
        } else {
            // The subclass sees the data index; for example, position 3 with a header becomes 2.
            type = getItemType(headerView != null ? position - 1 : position);
        }

        return type;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A fresh load_more_default view is inflated on every holder creation, item rows included,
        // and replaces loadMoreView. loadMoreView is therefore set after the first holder is made,
        // and the scroll checks on it pass from then on.
        loadMoreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_default, parent, false);
        // Header, footer and empty view are single view instances, each wrapped in a new
        // PlaceholderHolder.
        return viewType == TYPE_LOAD_MORE ? new PlaceholderHolder(loadMoreView) : (viewType == TYPE_EMPTY ? new PlaceholderHolder(emptyView) : (viewType == TYPE_FOOTER ? new PlaceholderHolder(footerView) : (viewType == TYPE_HEADER ? new PlaceholderHolder(headerView) : onCreateItemViewHolder(parent, viewType))));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (headerView != null) {
            // position becomes a data index; placeholder rows do not use it.
            --position;
        }

        final int finalPosition = position;
        if (itemClickListener != null && !(holder instanceof PlaceholderHolder)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time rather than captured at bind, so
                    // it follows later moves; the header offset is removed again.
                    int position = holder.getLayoutPosition();
                    position = headerView != null ? position - 1 : position;
                    itemClickListener.onItemClick(v, position);
                }
            });
        }

        if (itemLongClickListener != null && !(holder instanceof PlaceholderHolder)) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    position = headerView != null ? position - 1 : position;
                    itemLongClickListener.onItemLongClick(v, position);
                    // Returns false, reporting the long press as not consumed.
                    return false;
                }
            });
        }

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Tricky: to make header and footer single line in StaggeredGridLayoutManager
        if (holder instanceof PlaceholderHolder && layoutManager instanceof StaggeredGridLayoutManager) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Applies to every placeholder, including the empty view and load-more row;
                    // the posted runnable reads the holder's layout params at the time it runs.
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                    layoutParams.setFullSpan(true);
                    holder.itemView.setLayoutParams(layoutParams);
                }
            });
        }

        if (!(holder instanceof PlaceholderHolder)) {
            onBindItemViewHolder(holder, finalPosition);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The base implementation is empty, so passing this.recyclerView, which is null on first
        // attach, has no effect.
        super.onAttachedToRecyclerView(this.recyclerView);
        // Only the first RecyclerView is kept; attaching to another one later keeps using the old
        // reference.
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }

        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = BaseRecyclerAdapter.this.getItemViewType(position);
                    // Load-more, header and footer rows take the full row; the empty view and
                    // items take one span each, for example one of three columns.
                    if (type == TYPE_LOAD_MORE || type == TYPE_HEADER || type == TYPE_FOOTER) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    public void setEmptyView(View view) {
        emptyView = view;
        // view must not be null; it is stretched to the list's width and the list is redrawn.
        emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        // Each call adds one more scroll listener.
        initScrollListener();
    }

    public final void setLoadFinished(boolean finished) {
        // While loading, this ends the load and keeps the footer; when idle, false removes the
        // footer. A true value blocks further triggers. Example: setLoadFinished(false) when idle
        // drops the footer and re-enables paging.
        if (loading) {
            finishLoadMore();
        } else {
            if (!finished) {
                footerView = null;
            }
        }

        loadFinished = finished;
    }

    public final void finishLoadMore() {
        if (recyclerView != null) {
            // Nothing happens when the adapter was never attached. loading stays true until the
            // runnable runs, and both branches redraw the whole list.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (loading) {
                        onLoadMoreDone();
                    } else {
                        notifyDataSetChanged();
                    }
                    loading = false;
                }
            });
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface OnScrollListener {
        void onScrolled(int dx, int dy);
    }

    /**
     * Holds header, footer, empty and load-more views; these rows get no click listeners and never
     * reach onBindItemViewHolder.
     */
    private class PlaceholderHolder extends RecyclerView.ViewHolder {
        public PlaceholderHolder(View itemView) {
            super(itemView);
        }
    }

}
