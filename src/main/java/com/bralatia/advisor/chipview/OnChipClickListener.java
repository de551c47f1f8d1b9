package com.bralatia.advisor.chipview;

/**
 * Callback for when a chip is clicked.
 */
public interface OnChipClickListener {
    /**
     * A chip was clicked in the ChipView.
     * @param chip Returns the chip entity
     */
    void onChipClick(Chip chip);
}
