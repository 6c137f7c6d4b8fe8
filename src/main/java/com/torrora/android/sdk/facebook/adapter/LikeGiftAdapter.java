/*
 * Fills like-gift rows through RowAdapter the same way as GiftAdapter, with four views and no
 * count: holders are made once per inflated row, bind copies a LikeItem in, and taps go to the
 * listener when one is set.
 */
package com.torrora.android.sdk.facebook.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.facebook.ui.item.LikeItem;

/**
 * Like-gift rows: icon, title, content and the status icon. A row tap goes to the listener.
 */
public class LikeGiftAdapter extends RowAdapter<LikeItem, LikeGiftAdapter.LikeItemHolder> {

    public interface OnLikeItemClickListener {
        void onItemClick(int pos, View view, LikeItemHolder holder);
    }

    /**
     * Kept as the row's tag, so the four lookups run only when a row is first inflated.
     */
    public static class LikeItemHolder {
        public ImageView icon;
        public TextView title;
        public TextView content;
        public ImageView status;
    }

    private OnLikeItemClickListener listener;

    public LikeGiftAdapter(Context context) {
        super(context, R.layout.hw_item_like_gift);
    }

    public void setOnItemClickListener(OnLikeItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected LikeItemHolder createHolder(View row) {
        LikeItemHolder holder = new LikeItemHolder();
        holder.icon = row.findViewById(R.id.hw_item_icon);
        holder.title = row.findViewById(R.id.hw_item_title);
        holder.content = row.findViewById(R.id.hw_item_content);
        holder.status = row.findViewById(R.id.hw_item_status);
        return holder;
    }

    @Override
    protected void bind(LikeItemHolder holder, LikeItem item) {
        holder.icon.setImageResource(item.icon);
        holder.title.setText(item.title);
        holder.content.setText(item.content);
        // The status image is set for every item; this adapter never changes its visibility.
        holder.status.setImageResource(item.statusIcon);
    }

    @Override
    protected void onRowClick(int position, View row, LikeItemHolder holder) {
        // With no listener set, the tap is ignored.
        if (listener != null) {
            listener.onItemClick(position, row, holder);
        }
    }
}
