/*
 * Lists invite gifts and forwards item clicks, with their position, to the host context. The host
 * must implement OnGiftClickListener, because onAttach casts to it. The list view and its
 * GiftAdapter are made in onActivityCreated, so addItem and refresh only work after that. addItem
 * turns each GiftInfo into a GiftItem with a fixed mail icon, a status icon and the invited and
 * total counts.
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
import com.torrora.android.sdk.facebook.adapter.GiftAdapter;
import com.torrora.android.sdk.facebook.ui.bean.GiftInfo;
import com.torrora.android.sdk.facebook.ui.item.GiftItem;

public class InviteGiftFragment extends BaseFragment {

    /**
     * Implemented by the host context and called with the clicked row view and its adapter
     * position.
     */
    public interface OnGiftClickListener {
        void onInviteGiftClick(View view, int position);
    }

    private ListView listView;
    private View rootView;
    private GiftAdapter adapter;
    private OnGiftClickListener listener;

    public InviteGiftFragment() {

    }

    public static InviteGiftFragment newInstance() {

        Bundle args = new Bundle();

        InviteGiftFragment fragment = new InviteGiftFragment();
        fragment.setArguments(args);

        return fragment;

    }

    private GiftItem buildItem(GiftInfo data) {
        // Logs the invite info at debug level before the item is built.
        Log.d("InviteGiftFragment", data.getInviteInfo());
        return new GiftItem(data.getTitle(), data.getContent(), R.drawable.hw_ico_read_mail, getStatusIcon(data), data.getInvitedCount(), data.getInviteTotal());
    }

    /**
     * Claimed is checked first, so a gift that is claimed and still claimable shows the claimed
     * icon. Null means no status icon, which is why the return type is Integer.
     */
    private Integer getStatusIcon(GiftInfo items) {
        if (items.isClaimed()) {
            return R.drawable.hw_gift_claimed;
        }
        else if (items.isInviteClaimable()) {
            return R.drawable.hw_btn_claim_selector;
        }
        return null;
    }

    @Override
    protected void onViewCreated(View view) {

    }

    private void setupListView(View view) {
        listView = view.findViewById(R.id.hw_list_view_invert_gift);
        // Forced visible here, whatever visibility the layout gives the list.
        listView.setVisibility(View.VISIBLE);
        // The adapter is created fresh on each call, so any items added earlier belong to the old
        // adapter and are gone.
        adapter = new GiftAdapter(getContext());
        adapter.setOnItemClickListener(new GiftAdapter.OnGiftItemClickListener() {
            @Override
            public void onItemClick(int pos, View view, GiftAdapter.GiftItemHolder holder) {
                // listener is null before attach and after onDetach, and clicks are then ignored.
                if (listener != null) {
                    listener.onInviteGiftClick(view, pos);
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
        rootView = inflater.inflate(R.layout.hw_fragment_invite_gift, container, false);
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
        // Throws ClassCastException if the host context does not implement OnGiftClickListener.
        listener = (OnGiftClickListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the host context after onDetach.
        listener = null;
    }

}
