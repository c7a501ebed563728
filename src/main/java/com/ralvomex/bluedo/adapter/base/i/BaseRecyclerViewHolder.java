/*
 * Base holder that registers itself for clicks and long clicks on its row and binds a typed
 * briefnessor for view access. The four-argument bindData records the listener, position and size,
 * then has the subclass fill the views. Afterwards it reports callback's result to the listener.
 */
package com.ralvomex.bluedo.adapter.base.i;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hacknife.briefness.Briefness;
import com.hacknife.briefness.Briefnessor;

public abstract class BaseRecyclerViewHolder<E, B extends Briefnessor> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    protected OnRecyclerListener<E> listener;
    protected E entity;
    protected int position;
    protected int size;
    protected B briefnessor;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        // Briefness.bind returns a general briefnessor, which is cast unchecked to the subclass's
        // B.
        this.briefnessor = (B) Briefness.bind(this, itemView);
    }

    public abstract void bindData(E entity);

    /**
     * Listener, position and size are stored before the null check, so a null entity still updates
     * them. In that case entity keeps its earlier value and the views are not rebound.
     */
    public void bindData(E entity, int position, int size, OnRecyclerListener<E> listener) {
        this.listener = listener;
        this.position = position;
        this.size = size;
        if (entity == null) {
            return;
        }
        this.entity = entity;
        bindData(entity);
        if (listener != null) {
            int result = callback(entity);
            listener.callback(result);
        }
    }

    /**
     * 获取回调
     *
     * @param entity 当前数据
     * @return result:表示回调方式
     */
    protected int callback(E entity) {
        // The default result is -1 for subclasses that don't override it.
        return -1;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onClick(entity, position, v);
    }

    @Override
    public boolean onLongClick(View v) {
        // Without a listener it returns false, so the long press is not consumed.
        if (listener != null) return listener.onLongClick(entity, position, v);
        return false;
    }

}
