/*
 * Holder callbacks: a result code on each bind, plus click and long-click with entity, position
 * and view.
 */
package com.ralvomex.bluedo.adapter.base.i;

import android.view.View;

@Deprecated
public interface OnRecyclerListener<E> {

    void callback(int result);

    void onClick(E entity, int position, View v);

    boolean onLongClick(E entity, int position, View v);
}
