package com.bralatia.advisor.interfaces;

/**
 * Callback to load more items into a list.
 */
public interface OnLoadMoreListener {
    /**
     * Signals that further items should be fetched for the list.
     */
    void onLoadMore();
}
