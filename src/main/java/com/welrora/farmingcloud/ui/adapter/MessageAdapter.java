/*
 * Shows one row per message type in a RecyclerView. Each row gets a title, the latest message, an
 * icon and an unread badge from a MessageTypeModel.ListBean. onCreateItemViewHolder inflates
 * item_message_type, and MessageVH's bindings locate its widgets. onBindItemViewHolder copies the
 * bean at that position into them. A listener stored by setOnItemClickListener is attached to the
 * text area only when a row is bound, so rows bound before it was set have no click handler.
 */
package com.welrora.farmingcloud.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.model.MessageTypeModel;
import com.welrora.farmingcloud.ui.base.BaseRecyclerAdapter;
import com.welrora.farmingcloud.util.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MessageAdapter extends BaseRecyclerAdapter {

    /**
     * Taken from the first parent seen and reused for inflating and image loading in every later
     * call.
     */
    private Context context;
    private OnItemClickListener listener;
    /**
     * Held by reference; getDataCount reads its size with no null check, so it must be non-null.
     */
    private List<MessageTypeModel.ListBean> data;

    public MessageAdapter(List<MessageTypeModel.ListBean> data) {
        this.data = data;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View v = LayoutInflater.from(context).inflate(R.layout.item_message_type, parent, false);
        return new MessageVH(v);
    }

    @Override
    protected void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MessageTypeModel.ListBean bean = data.get(position);
        ((MessageVH) holder).itemTextTitle.setText(bean.getTypeName());
        ((MessageVH) holder).itemTextLatestNews.setText(bean.getLatestMessage());
        String unRead = bean.getUnRead();
        // A null or empty count hides the badge just like zero. Any other value must parse as a
        // decimal integer, or Integer.valueOf throws.
        if (!TextUtils.isEmpty(unRead)) {
            int num = Integer.valueOf(bean.getUnRead());
            // Both hidden branches also clear the text, because a recycled holder would otherwise
            // keep the badge of the row it showed before.
            if (num > 0) {
                ((MessageVH) holder).itemTextUnread.setVisibility(View.VISIBLE);
                // Worked cases: "150" shows "99+", "7" shows "7", "07" shows "07" since the
                // original text is used, and "0" or "-3" hides the badge.
                if (num > 99) {
                    ((MessageVH) holder).itemTextUnread.setText("99+");
                } else {
                    ((MessageVH) holder).itemTextUnread.setText(unRead);
                }
            } else {
                ((MessageVH) holder).itemTextUnread.setVisibility(View.INVISIBLE);
                ((MessageVH) holder).itemTextUnread.setText(null);
            }
        } else {
            ((MessageVH) holder).itemTextUnread.setVisibility(View.INVISIBLE);
            ((MessageVH) holder).itemTextUnread.setText(null);
        }
        // The icon value goes to ImageLoader with the context cached in onCreateItemViewHolder.
        ImageLoader.loadImage(context, ((MessageVH) holder).itemImgType, bean.getTypeIcon());
        if (listener != null) {
            ((MessageVH) holder).itemRlText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was bound, not looked up at
                    // click time.
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    protected int getDataCount() {
        return data.size();
    }

    public class MessageVH extends RecyclerView.ViewHolder {

        @BindView(R.id.item_img_type)
        CircleImageView itemImgType;

        @BindView(R.id.item_text_unread)
        TextView itemTextUnread;

        @BindView(R.id.item_text_title)
        TextView itemTextTitle;

        @BindView(R.id.item_text_latest_news)
        TextView itemTextLatestNews;

        @BindView(R.id.item_rl_text)
        RelativeLayout itemRlText;

        MessageVH(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, so they are set as soon as the constructor
            // returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
