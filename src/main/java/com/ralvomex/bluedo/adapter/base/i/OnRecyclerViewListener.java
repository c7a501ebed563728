package com.ralvomex.bluedo.adapter.base.i;

/**
 * adapter的item子view点击事件
 *
 * @param <E>
 */
public interface OnRecyclerViewListener<E> {
}
