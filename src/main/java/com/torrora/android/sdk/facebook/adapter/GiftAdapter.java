package com.torrora.android.sdk.facebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.facebook.ui.item.GiftItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Invite-gift rows: icon, title, content, invited/total and the status icon. A row tap goes to the
 * listener.
 */
public class GiftAdapter extends BaseAdapter {

    public interface OnGiftItemClickListener {
        void onItemClick(int pos, View view, GiftItemHolder holder);
    }

    public static class GiftItemHolder {
        public ImageView icon;
        public TextView title;
        public TextView content;
        public TextView count;
        public ImageView status;
    }

    private final Context context;
    private final List<GiftItem> items = new ArrayList<>();
    private OnGiftItemClickListener listener;

    public GiftAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnGiftItemClickListener listener) {
        this.listener = listener;
    }

    public void addItem(GiftItem item) {
        items.add(item);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hw_item_invite_gift, parent, false);
            GiftItemHolder holder = new GiftItemHolder();
            holder.icon = convertView.findViewById(R.id.hw_item_icon);
            holder.title = convertView.findViewById(R.id.hw_item_title);
            holder.content = convertView.findViewById(R.id.hw_item_content);
            holder.count = convertView.findViewById(R.id.hw_item_count);
            holder.status = convertView.findViewById(R.id.hw_item_status);
            convertView.setTag(holder);
        }
        final GiftItemHolder holder = (GiftItemHolder) convertView.getTag();
        GiftItem item = items.get(position);
        holder.icon.setImageResource(item.icon);
        holder.title.setText(item.title);
        holder.content.setText(item.content);
        holder.count.setText(item.invitedCount + "/" + item.inviteTotal);
        if (item.statusIcon != null) {
            holder.status.setImageResource(item.statusIcon);
            holder.status.setVisibility(View.VISIBLE);
        } else {
            holder.status.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, v, holder);
                }
            }
        });
        return convertView;
    }
}
