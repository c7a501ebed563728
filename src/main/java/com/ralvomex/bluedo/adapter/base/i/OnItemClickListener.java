/*
 * Listener that receives only the item entity, with no position or view.
 */
package com.ralvomex.bluedo.adapter.base.i;

/**
 * 默认的单点击事件
 *
 * @param <E>
 */
public interface OnItemClickListener<E> extends OnRecyclerViewListener<E> {

    void onItemClick(E entity);
}
