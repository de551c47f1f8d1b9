/*
 * Lays out a list of chips in a wrapping FlowLayout, with each chip's view built by one
 * MainChipViewAdapter and 4dp gaps between items and between lines.
 */
package com.bralatia.advisor.chipview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.internal.FlowLayout;

import java.util.List;

/**
 * Lays chips out left to right, wrapping to new lines.
 */
public class ChipView extends FlowLayout {
    private final MainChipViewAdapter mAdapter;
    private int mChipBackgroundColor;

    public ChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new MainChipViewAdapter(context);
        // Converts 4dp to pixels and truncates; for example, a density of 2.75 gives 11 px.
        int spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
        setItemSpacing(spacing);
        setLineSpacing(spacing);
    }

    public void setChipBackgroundColor(int color) {
        // Takes effect only for chips added by a later setChipList call.
        mChipBackgroundColor = color;
    }

    public void setChipList(List<? extends Chip> chips) {
        // Clears the previous chips, so each call replaces the whole set.
        removeAllViews();
        for (Chip chip : chips) addView(mAdapter.getView(chip, mChipBackgroundColor));
    }
}
