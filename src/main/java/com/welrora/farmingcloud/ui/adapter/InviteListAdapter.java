/*
 * Drives a mixed feed list whose elements are a news sublist, an ad, or an invite post, each with
 * its own holder. getItemType maps an element's runtime class to a view type (9999 for any List,
 * 8888 for AdInfo, otherwise the base type). onCreateItemViewHolder inflates the matching layout
 * and stores the parent's Context, and onBindItemViewHolder casts the same element back and fills
 * the row. Invite rows report taps to an OnInviteActionListener, and news rows host an inner list
 * that auto-scrolls on a timer tied to the holder.
 */
package com.welrora.farmingcloud.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.model.HomeInviteListModel;
import com.welrora.farmingcloud.ui.activity.OutLinkActivity;
import com.welrora.farmingcloud.ui.base.BaseRecyclerAdapter;
import com.welrora.farmingcloud.ui.widget.RedTagSpan;
import com.welrora.farmingcloud.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InviteListAdapter extends BaseRecyclerAdapter {
    /**
     * The constructor replaces this initializer with its argument, which may be null; getDataCount
     * then reports zero. Elements must be a List, an AdInfo or an InviteBean to match the casts in
     * onBindItemViewHolder.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Set from the parent on each holder creation and read by bind and click code, so it is null
     * until the first onCreateItemViewHolder.
     */
    private Context context;
    /**
     * Receives every invite-row tap; it is not checked for null before use.
     */
    private final OnInviteActionListener listener;

    public InviteListAdapter(List<Object> items, OnInviteActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof InviteListHolder) {
            Glide.clear(((InviteListHolder) holder).avatar);
            Glide.clear(((InviteListHolder) holder).img1);
            Glide.clear(((InviteListHolder) holder).img2);
            Glide.clear(((InviteListHolder) holder).img3);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // 9999 and 8888 come from getItemType. Any other type, including the base type, gets the
        // item_info layout and an InviteListHolder.
        if (viewType == 9999) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_news_parent, parent, false);
            return new NewsListHolder(itemView);
        } else if (viewType == 8888) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_ad, parent, false);
            return new AdHolder(itemView);
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_info, parent, false);
        return new InviteListHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder's type decides how items.get(position) is cast, so getItemType and these
        // branches must agree on each element's class.
        if (holder.getItemViewType() == 9999) {
            // The cast is unchecked: any List passes getItemType, and its elements are only read
            // as NewsBean later.
            final List<HomeInviteListModel.NewsBean> news = (List<HomeInviteListModel.NewsBean>) items.get(position);
            // Each bind makes a new layout manager and inner adapter. The scroller below reads
            // positions from this manager.
            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ((NewsListHolder) holder).list.setLayoutManager(mLayoutManager);
            ((NewsListHolder) holder).list.setNestedScrollingEnabled(false);
            final NewsListAdapter adapter = new NewsListAdapter(news);
            adapter.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(View v, int position) {
                    // This position shadows the outer one and indexes the news sublist; for
                    // example, a tap on the third story opens news.get(2).url.
                    OutLinkActivity.start(InviteListAdapter.this.context, news.get(position).url);
                }
            });
            ((NewsListHolder) holder).list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setLoadFinished(true);
            // A holder bound again drops the scroller of its earlier binding.
            ((NewsListHolder) holder).list.removeCallbacks(((NewsListHolder) holder).scroller);
            ((NewsListHolder) holder).scroller = new Runnable() {
                @Override
                public void run() {
                    // This runs 2000 ms after binding and posts itself again at the end, so it
                    // repeats every 2 s. The first branch is taken when fewer than four items
                    // follow pos: with 10 items and pos 6, 10 - 7 = 3. A pos of -1 takes neither
                    // branch. A scroller whose holder has been bound again stops here, as one
                    // queued while the list was attached outlives removeCallbacks on a detached
                    // list.
                    if (((NewsListHolder) holder).scroller != this) return;
                    int pos = mLayoutManager.findFirstVisibleItemPosition();
                    int last = mLayoutManager.findLastCompletelyVisibleItemPosition();
                    if (adapter.getItemCount() - (pos + 1) < 4) {
                        ((NewsListHolder) holder).list.scrollToPosition(0);
                    } else if (pos > -1) {
                        ((NewsListHolder) holder).list.scrollToPosition(last + 2);
                    }
                    ((NewsListHolder) holder).list.postDelayed(this, 2000);
                }
            };
            ((NewsListHolder) holder).list.postDelayed(((NewsListHolder) holder).scroller, 2000);
        }else if (holder.getItemViewType()==8888){
            final HomeInviteListModel.AdInfo ad = (HomeInviteListModel.AdInfo) items.get(position);
            // The ad image is loaded from ad.icon with the stored context.
            ImageLoader.loadImage(context,((AdHolder) holder).img,ad.icon);
            ((AdHolder) holder).img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing when url is null or empty.
                    if (ad.url != null && !ad.url.equals("")) {
                        OutLinkActivity.start(context,ad.url);
                    }
                }
            });

        }else {

            // Elements that are neither a List nor an AdInfo are cast to InviteBean; any other
            // class throws ClassCastException here.
            final HomeInviteListModel.InviteBean bean = (HomeInviteListModel.InviteBean) items.get(position);
            SpannableString str = new SpannableString(bean.typeStr + " " + bean.detail);
            Resources res = context.getResources();
            ((InviteListHolder) holder).nickname.setText(bean.name);

            ImageLoader.loadAvatar(context, ((InviteListHolder) holder).avatar, bean.avatar);
            // The red tag spans only the label: typeStr "Buy" with detail "corn" gives "Buy corn"
            // tagged on characters 0 to 3. typeStr must be non-null because its length sets the
            // span end.
            str.setSpan(new RedTagSpan(res), 0, bean.typeStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ((InviteListHolder) holder).content.setText(str);
            ((InviteListHolder) holder).name.setText(bean.time + "  " + bean.town);
            ((InviteListHolder) holder).img1.setVisibility(View.INVISIBLE);
            ((InviteListHolder) holder).img2.setVisibility(View.INVISIBLE);
            ((InviteListHolder) holder).img3.setVisibility(View.INVISIBLE);
            ((InviteListHolder) holder).img_count.setVisibility(View.INVISIBLE);
            // images holds one URL or several joined by '|'. The thumbnails and count were just
            // set INVISIBLE (keeping their space), so a reused holder shows only this item's
            // pictures.
            final String images = bean.images;
            ((InviteListHolder) holder).img_panel.setVisibility(View.VISIBLE);
            // Any '|' selects the split path, and a non-empty string without one is a single
            // image. A null or empty value hides the whole panel with GONE.
            if (images != null && images.lastIndexOf("|") > -1) {
                // split drops trailing empty strings: "a|b" gives two URLs, "a|" gives one, and
                // "|" gives none, in which case no thumbnail shows but the panel stays visible.
                final String[] imageS = images.split("\\|");
                if (imageS.length >= 1) {
                    ((InviteListHolder) holder).img1.setVisibility(View.VISIBLE);
                    ((InviteListHolder) holder).img1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each thumbnail passes the full URL array with its own index, 0 to 2.
                            listener.onImageClick(imageS, 0);
                        }
                    });
                    ImageLoader.loadImage(context, ((InviteListHolder) holder).img1, imageS[0]);
                }
                if (imageS.length >= 2) {
                    ((InviteListHolder) holder).img2.setVisibility(View.VISIBLE);
                    ((InviteListHolder) holder).img2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onImageClick(imageS, 1);
                        }
                    });
                    ImageLoader.loadImage(context, ((InviteListHolder) holder).img2, imageS[1]);
                }
                if (imageS.length >= 3) {
                    ((InviteListHolder) holder).img3.setVisibility(View.VISIBLE);
                    ((InviteListHolder) holder).img3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onImageClick(imageS, 2);
                        }
                    });
                    ImageLoader.loadImage(context, ((InviteListHolder) holder).img3, imageS[2]);
                }
                // There are only three thumbnails; with five URLs, img1 to img3 show and the label
                // reads 5 followed by the unit suffix.
                if (imageS.length > 3) {
                    ((InviteListHolder) holder).img_count.setVisibility(View.VISIBLE);
                    ((InviteListHolder) holder).img_count.setText(imageS.length + "张");
                }
            } else if (images != null && !images.equals("")) {
                ((InviteListHolder) holder).img1.setVisibility(View.VISIBLE);
                ((InviteListHolder) holder).img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The single URL is wrapped in a one-element array so that onImageClick
                        // gets the same shape as in the split case.
                        listener.onImageClick(new String[]{images}, 0);
                    }
                });
                ImageLoader.loadImage(context, ((InviteListHolder) holder).img1, images);
            } else {
                ((InviteListHolder) holder).img_panel.setVisibility(View.GONE);
            }
            ((InviteListHolder) holder).see_all.setVisibility(View.GONE);
            // see_all starts hidden and appears only when the content's last line is ellipsized.
            // getLayout is null before the TextView has been laid out, and see_all then stays
            // hidden.
            Layout layout = ((InviteListHolder) holder).content.getLayout();
            if (layout != null) {
                int lines = layout.getLineCount();
                if (lines > 0) {
                    // A positive ellipsis count means characters of that line were cut off.
                    if (layout.getEllipsisCount(lines - 1) > 0) {
                        ((InviteListHolder) holder).see_all.setVisibility(View.VISIBLE);
                    }
                }
            }
            ((InviteListHolder) holder).content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so it follows moves since binding
                    // and can be NO_POSITION (-1) while the row is being removed.
                    listener.onDetailClick(holder.getAdapterPosition());
                }
            });

            ((InviteListHolder) holder).see_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDetailClick(holder.getAdapterPosition());
                }
            });
            //控件点击事件
            ((InviteListHolder) holder).call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Call, follow and comment pass the position captured at bind time, unlike the
                    // detail taps above.
                    listener.onCallClick(position);
                }
            });
            ((InviteListHolder) holder).follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFollowClick(position);
                }
            });

            ((InviteListHolder) holder).comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCommentClick(position);
                }
            });

            //收藏状态
            ((InviteListHolder) holder).textFollow.setText(context.getString(bean.if_collect == 1 ? R.string.item_info_followed : R.string.item_info_follow));

            ((InviteListHolder) holder).imgFollow.setImageResource(bean.if_collect == 1 ? R.drawable.ic_collect : R.drawable.ic_uncollect);

            //控制联系我们
            if (bean.phone != null) {
                // A null phone shows the call button and its divider, an empty phone hides both
                // with GONE, and any other value shows them.
                if (bean.phone.equals("")) {
                    ((InviteListHolder) holder).call.setVisibility(View.GONE);
                    ((InviteListHolder) holder).callLine.setVisibility(View.GONE);
                } else {
                    ((InviteListHolder) holder).call.setVisibility(View.VISIBLE);
                    ((InviteListHolder) holder).callLine.setVisibility(View.VISIBLE);
                }
            } else {
                ((InviteListHolder) holder).call.setVisibility(View.VISIBLE);
                ((InviteListHolder) holder).callLine.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected int getDataCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemType(int position) {

        // Any List marks a news block and an AdInfo marks an ad; everything else falls to the base
        // type, which becomes an invite row.
        if (items.get(position) instanceof List) {
            return 9999;
        }else if (items.get(position) instanceof HomeInviteListModel.AdInfo){
            return 8888;
        }
        return super.getItemType(position);
    }

    /**
     * onImageClick gets the row's URLs and the tapped index. The other callbacks get a position,
     * read at tap time for onDetailClick and at bind time for the rest.
     */
    public interface OnInviteActionListener {
        void onImageClick(String[] images, int position);

        void onDetailClick(int position);

        void onCallClick(int position);

        void onFollowClick(int position);

        void onCommentClick(int position);
    }

    public class InviteListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_panel)
        ViewGroup img_panel;
        @BindView(R.id.see_all)
        TextView see_all;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.img1)
        ImageView img1;
        @BindView(R.id.img2)
        ImageView img2;
        @BindView(R.id.img3)
        ImageView img3;
        @BindView(R.id.text_content)
        TextView content;
        @BindView(R.id.img_count)
        TextView img_count;
        @BindView(R.id.call)
        ViewGroup call;
        @BindView(R.id.follow)
        ViewGroup follow;
        @BindView(R.id.comment)
        ViewGroup comment;
        @BindView(R.id.nick_name)
        TextView nickname;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.img_follow)
        ImageView imgFollow;
        @BindView(R.id.text_follow)
        TextView textFollow;
        /**
         * Divider next to the call button; it is shown or hidden together with call.
         */
        @BindView(R.id.call_line)
        View callLine;


        public InviteListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class TopicListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;

        protected TopicListHolder() {
            super(null);
        }
    }


    public class NewsListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.news_list)
        RecyclerView list;
        /**
         * The auto-scroll Runnable of this holder's latest binding. Each bind unposts the old one
         * and replaces it, and a queued Runnable that no longer matches this field stops at its
         * next run.
         */
        Runnable scroller;

        public NewsListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One-image ad row; its click handler is set again on each bind.
     */
    public class AdHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;

        public AdHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
