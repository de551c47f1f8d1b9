package com.bralatia.advisor.interfaces;

/**
 * Adapter interaction Listener in case of List loading of item at any position.
 */
public interface AdapterInteractionListener {
    /**
     * Receives the position to restore and the list's total size.
     */
    void maintainRecyclerViewPosition(int position, int totalSize);
}
