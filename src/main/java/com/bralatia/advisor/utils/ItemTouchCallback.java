/*
 * Connects ItemTouchHelper to an ItemTouchHelperAdapter. It allows only up and down dragging,
 * passes moves to the adapter, and tells the adapter when a row is picked up and put down. Holders
 * are cast to MarketAdapter.MyViewHolder, so it must be attached only to a list of those.
 */
package com.bralatia.advisor.utils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bralatia.advisor.adapters.MarketAdapter;
import com.bralatia.advisor.interfaces.ItemTouchHelperAdapter;

/**
 * Vertical drag of market rows, started from the row's handle (no long press, no swipe).
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter mAdapter;

    public ItemTouchCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A drag has to be started in code, through ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The swipe directions are 0, so users cannot swipe rows away.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The helper moves the row only when the adapter returns true.
        return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The holder is null in the idle state, which is why the state is checked before the cast.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
            mAdapter.onItemSelected((MarketAdapter.MyViewHolder) viewHolder);
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs after the drop or cancel, so the adapter can reset the row.
        mAdapter.onItemClear((MarketAdapter.MyViewHolder) viewHolder);
    }
}
