package com.bralatia.advisor.interfaces;

/**
 * Interface for Refresh data
 */
public interface OnRefreshListener {

    /**
     * Asks the implementer to reload its data; no arguments.
     */
    void onRefreshData();

}
