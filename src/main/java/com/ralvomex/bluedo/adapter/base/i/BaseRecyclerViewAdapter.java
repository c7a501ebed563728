/*
 * Generic RecyclerView adapter that binds each holder with its item, its position, the list size
 * and the adapter itself as the click callback. Holders report clicks back through onClick and
 * onLongClick, which hand them to whichever listener type was registered.
 */
package com.ralvomex.bluedo.adapter.base.i;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the items and turns the holders' clicks into the registered OnRecyclerViewListener.
 */
public abstract class BaseRecyclerViewAdapter<E, VH extends BaseRecyclerViewHolder<E, ?>> extends RecyclerView.Adapter<VH> implements OnRecyclerListener<E> {
    protected final List<E> list = new ArrayList<>();
    protected OnRecyclerViewListener<E> listener;

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list are
     * not seen until setData runs again. Every row is then redrawn.
     */
    public void setData(List<E> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener<E> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bindData(list.get(position), position, list.size(), this);
    }

    @Override
    public void callback(int result) {}

    @Override
    public void onClick(E entity, int position, View v) {
        // Only OnItemClickListener and OnItemClickListener2 are handled. Any other listener type,
        // or no listener, ignores the click.
        if (listener instanceof OnItemClickListener) ((OnItemClickListener<E>) listener).onItemClick(entity);
        else if (listener instanceof OnItemClickListener2) ((OnItemClickListener2<E>) listener).onItemClick(entity, position, list.size(), v);
    }

    @Override
    public boolean onLongClick(E entity, int position, View v) {
        // Returns true after the one-argument long-click listener, the listener's own answer for
        // the four-argument form, and false otherwise so that the long press is not consumed.
        if (listener instanceof OnItemLongClickListener) ((OnItemLongClickListener<E>) listener).onItemLongClick(entity);
        else if (listener instanceof OnItemLongClickListener2) return ((OnItemLongClickListener2<E>) listener).onItemLongClick(entity, position, list.size(), v);
        else return false;
        return true;
    }
}
