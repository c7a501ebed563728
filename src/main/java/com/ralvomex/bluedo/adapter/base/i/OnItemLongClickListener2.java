/*
 * Long-press listener that receives the entity, position, size and view, and returns a boolean.
 */
package com.ralvomex.bluedo.adapter.base.i;

import android.view.View;

public interface OnItemLongClickListener2<E> extends OnRecyclerViewListener<E> {

    boolean onItemLongClick(E entity, int position, int size, View v);
}
