/*
 * Fills invite-gift rows through RowAdapter: createHolder looks up the five views once per
 * inflated row, bind copies one GiftItem into them each time a row is shown, and onRowClick passes
 * taps to the listener if one is set.
 */
package com.torrora.android.sdk.facebook.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.facebook.ui.item.GiftItem;

/**
 * Invite-gift rows: icon, title, content, invited/total and the status icon, hidden when the item
 * has none. A row tap goes to the listener.
 */
public class GiftAdapter extends RowAdapter<GiftItem, GiftAdapter.GiftItemHolder> {

    /**
     * Receives the tapped position, the row view and its holder.
     */
    public interface OnGiftItemClickListener {
        void onItemClick(int pos, View view, GiftItemHolder holder);
    }

    /**
     * Built once per inflated row and kept as its tag, so the lookups by id are not repeated.
     */
    public static class GiftItemHolder {
        public ImageView icon;
        public TextView title;
        public TextView content;
        public TextView count;
        public ImageView status;
    }

    /**
     * Null until set; taps are dropped while it is.
     */
    private OnGiftItemClickListener listener;

    public GiftAdapter(Context context) {
        super(context, R.layout.hw_item_invite_gift);
    }

    public void setOnItemClickListener(OnGiftItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected GiftItemHolder createHolder(View row) {
        GiftItemHolder holder = new GiftItemHolder();
        holder.icon = row.findViewById(R.id.hw_item_icon);
        holder.title = row.findViewById(R.id.hw_item_title);
        holder.content = row.findViewById(R.id.hw_item_content);
        holder.count = row.findViewById(R.id.hw_item_count);
        holder.status = row.findViewById(R.id.hw_item_status);
        return holder;
    }

    @Override
    protected void bind(GiftItemHolder holder, GiftItem item) {
        holder.icon.setImageResource(item.icon);
        holder.title.setText(item.title);
        holder.content.setText(item.content);
        // Shows invited over total, for example 4 and 10 give "4/10".
        holder.count.setText(item.invitedCount + "/" + item.inviteTotal);
        // Visibility is set in both branches because rows are reused: a row hidden for one item
        // must be shown again for the next.
        if (item.statusIcon != null) {
            holder.status.setImageResource(item.statusIcon);
            holder.status.setVisibility(View.VISIBLE);
        } else {
            holder.status.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRowClick(int position, View row, GiftItemHolder holder) {
        if (listener != null) {
            listener.onItemClick(position, row, holder);
        }
    }
}
