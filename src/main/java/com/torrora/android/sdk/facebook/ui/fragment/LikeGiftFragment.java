/*
 * Lists like gifts and forwards item clicks, with their position, to a host context that must
 * implement OnLikeClickListener, because onAttach casts to it. The view is inflated in
 * onCreateView. onActivityCreated then builds the list view and a LikeGiftAdapter, so addItem and
 * refresh only work after that. Each GiftInfo becomes a LikeItem with a fixed like icon and a
 * status icon, which is never null here.
 */
package com.torrora.android.sdk.facebook.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.base.BaseFragment;
import com.torrora.android.sdk.facebook.adapter.LikeGiftAdapter;
import com.torrora.android.sdk.facebook.ui.bean.GiftInfo;
import com.torrora.android.sdk.facebook.ui.item.LikeItem;

public class LikeGiftFragment extends BaseFragment {

    public interface OnLikeClickListener {

        /**
         * Implemented by the host context and gets the clicked row view and its adapter position.
         */
        void onLikeGiftClick(View view, int position);

    }

    private ListView listView;
    private View rootView;
    private LikeGiftAdapter adapter;
    private OnLikeClickListener listener;

    public LikeGiftFragment() {

    }

    public static LikeGiftFragment newInstance() {

        Bundle args = new Bundle();

        LikeGiftFragment fragment = new LikeGiftFragment();
        fragment.setArguments(args);

        return fragment;

    }

    private LikeItem buildItem(GiftInfo data) {
        // Logs the like info at debug level before the item is built.
        Log.d("LikeGiftFragment", data.getLikeInfo());
        return new LikeItem(data.getTitle(), data.getContent(), R.drawable.hw_like_gift, getStatusIcon(data));
    }

    /**
     * Claimed wins over claimable. A gift that is neither gets the unfinished drawable, not null
     * as in the invite list.
     */
    private Integer getStatusIcon(GiftInfo items) {
        if (items.isClaimed()) {
            return R.drawable.hw_gift_claimed;
        }
        else if (items.isLikeClaimable()) {
            return R.drawable.hw_btn_claim_selector;
        }
        return R.drawable.hw_unfini;
    }

    @Override
    protected void onViewCreated(View view) {

    }

    private void setupListView(View view) {
        listView = view.findViewById(R.id.hw_list_view_like_gift);
        // Forced visible here, whatever visibility the layout gives the list.
        listView.setVisibility(View.VISIBLE);
        // A new adapter on each call drops items added to an earlier one.
        adapter = new LikeGiftAdapter(getContext());
        adapter.setOnItemClickListener(new LikeGiftAdapter.OnLikeItemClickListener() {
            @Override
            public void onItemClick(int pos, View view, LikeGiftAdapter.LikeItemHolder holder) {
                // listener is null before attach and after onDetach, and clicks are then ignored.
                if (listener != null) {
                    listener.onLikeGiftClick(view, pos);
                }
            }
        });
        listView.setAdapter(adapter);
    }

    public void addItem(GiftInfo item) {
        // Throws NullPointerException if called before onActivityCreated has made the adapter.
        adapter.addItem(buildItem(item));
    }

    public void refresh() {
        adapter.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.hw_fragment_like_gift, container, false);
        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupListView(rootView);
    }

    @Override
    public boolean isCancelable() {
        // Always false for this fragment.
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement OnLikeClickListener.
        listener = (OnLikeClickListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the host context after onDetach.
        listener = null;
    }

}
