/*
 * Turns one Chip into a new TextView on each call, with 8dp padding at the sides, 4dp at top and
 * bottom, and a rounded coloured background when a colour is given.
 */
package com.bralatia.advisor.chipview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

/**
 * Builds the view of one chip: its text on a rounded background of the given colour.
 */
public class MainChipViewAdapter {
    private final Context mContext;

    public MainChipViewAdapter(Context context) {
        mContext = context;
    }

    public View getView(Chip chip, int backgroundColor) {
        // For example, a density of 3 gives 24 px at the sides and 12 px at top and bottom.
        int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        TextView view = new TextView(mContext);
        view.setText(chip.getText());
        view.setPadding(padding, padding / 2, padding, padding / 2);
        // A colour of 0 is fully transparent, so in that case the chip gets no background and
        // keeps the default text colour.
        if (backgroundColor != 0) {
            GradientDrawable background = new GradientDrawable();
            // The radius is twice the side padding, which is 16dp.
            background.setCornerRadius(padding * 2);
            background.setColor(backgroundColor);
            view.setBackground(background);
            view.setTextColor(Color.WHITE);
        }
        return view;
    }
}
