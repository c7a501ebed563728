/*
 * Creates Wi-Fi list rows by inflating item_wifi into a WifiViewHolder, not attached to the parent
 * because the RecyclerView attaches it; the empty constructor lets injection build the adapter.
 */
package com.ralvomex.bluedo.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralvomex.bluedo.R;
import com.ralvomex.bluedo.adapter.base.WifiViewHolder;
import com.ralvomex.bluedo.adapter.base.i.BaseRecyclerViewAdapter;
import com.ralvomex.wifimanager.IWifi;

import javax.inject.Inject;

public class WifiAdapter extends BaseRecyclerViewAdapter<IWifi, WifiViewHolder> {

    @Inject
    public WifiAdapter() {}

    @Override
    public WifiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WifiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wifi, parent, false));
    }
}
