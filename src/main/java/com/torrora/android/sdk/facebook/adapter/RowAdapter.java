/*
 * Holds items in an ArrayList and serves them to a list view: getView inflates the row layout only
 * when no view is offered for reuse, creates the subclass's holder once and stores it as the tag,
 * then binds the current item and sets a click listener that reports position, view and holder to
 * onRowClick. addItem only appends; refresh must follow for the list to redraw.
 */
package com.torrora.android.sdk.facebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * What the gift adapters share: a list of items shown through one row layout, each row keeping its
 * holder as its tag, and a row tap handed to the subclass.
 */
abstract class RowAdapter<T, H> extends BaseAdapter {

    private final Context context;
    private final int rowLayout;
    private final List<T> items = new ArrayList<>();

    RowAdapter(Context context, int rowLayout) {
        this.context = context;
        this.rowLayout = rowLayout;
    }

    protected abstract H createHolder(View row);

    protected abstract void bind(H holder, T item);

    protected abstract void onRowClick(int position, View row, H holder);

    public void addItem(T item) {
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
        // Throws IndexOutOfBoundsException outside 0 to getCount() - 1.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(rowLayout, parent, false);
            convertView.setTag(createHolder(convertView));
        }
        // The unchecked cast holds as long as every reused view was inflated here, since only this
        // method sets the tag.
        final H holder = (H) convertView.getTag();
        bind(holder, items.get(position));
        // The listener is replaced on every bind, so a reused row reports its current position
        // rather than the one it was first inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick(position, v, holder);
            }
        });
        return convertView;
    }
}
