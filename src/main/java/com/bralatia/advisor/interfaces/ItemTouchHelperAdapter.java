/*
 * Callbacks a drag-and-drop list adapter implements for moves, swipe dismissal and selection of
 * MarketAdapter rows.
 */
package com.bralatia.advisor.interfaces;

import com.bralatia.advisor.adapters.MarketAdapter;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void onItemSelected(MarketAdapter.MyViewHolder viewHolder);

    void onItemClear(MarketAdapter.MyViewHolder viewHolder);

}
