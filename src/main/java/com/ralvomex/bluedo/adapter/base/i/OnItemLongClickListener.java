/*
 * Long-press listener that receives only the entity and returns nothing.
 */
package com.ralvomex.bluedo.adapter.base.i;

public interface OnItemLongClickListener<E> extends OnRecyclerViewListener<E> {

    void onItemLongClick(E entity);
}
