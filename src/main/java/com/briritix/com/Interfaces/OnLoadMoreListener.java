/*
 * Callback interface with one no-argument method, onLoadMore, for implementers to handle.
 */
package com.briritix.com.Interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
