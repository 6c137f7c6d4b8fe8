package com.torrora.android.sdk.facebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.facebook.ui.item.LikeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Like-gift rows: icon, title, content and the status icon. A row tap goes to the listener.
 */
public class LikeGiftAdapter extends BaseAdapter {

    public interface OnLikeItemClickListener {
        void onItemClick(int pos, View view, LikeItemHolder holder);
    }

    public static class LikeItemHolder {
        public ImageView icon;
        public TextView title;
        public TextView content;
        public ImageView status;
    }

    private final Context context;
    private final List<LikeItem> items = new ArrayList<>();
    private OnLikeItemClickListener listener;

    public LikeGiftAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnLikeItemClickListener listener) {
        this.listener = listener;
    }

    public void addItem(LikeItem item) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.hw_item_like_gift, parent, false);
            LikeItemHolder holder = new LikeItemHolder();
            holder.icon = convertView.findViewById(R.id.hw_item_icon);
            holder.title = convertView.findViewById(R.id.hw_item_title);
            holder.content = convertView.findViewById(R.id.hw_item_content);
            holder.status = convertView.findViewById(R.id.hw_item_status);
            convertView.setTag(holder);
        }
        final LikeItemHolder holder = (LikeItemHolder) convertView.getTag();
        LikeItem item = items.get(position);
        holder.icon.setImageResource(item.icon);
        holder.title.setText(item.title);
        holder.content.setText(item.content);
        holder.status.setImageResource(item.statusIcon);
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
