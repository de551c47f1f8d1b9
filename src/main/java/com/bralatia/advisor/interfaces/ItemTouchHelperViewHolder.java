/*
 * Lets a row view holder react to gaining and losing touch selection.
 */
package com.bralatia.advisor.interfaces;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
