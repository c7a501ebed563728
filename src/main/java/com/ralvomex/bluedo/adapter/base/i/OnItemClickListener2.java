/*
 * Richer click listener that receives the entity, position, list size and view, and returns a
 * boolean.
 */
package com.ralvomex.bluedo.adapter.base.i;

import android.view.View;

/**
 *
 *实现更为复杂的一些点击操作
 * @param <E>
 */
public interface OnItemClickListener2<E> extends OnRecyclerViewListener<E> {

    boolean onItemClick(E entity, int position, int size, View v);
}
