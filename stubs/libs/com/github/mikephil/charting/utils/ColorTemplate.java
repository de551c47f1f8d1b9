// Stand-in for MPAndroidChart: a ready-made colour set.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public final class ColorTemplate {
    public static final int[] COLORFUL_COLORS = { Color.RED, Color.rgb(255, 140, 0), Color.YELLOW, Color.GREEN, Color.BLUE };

    private ColorTemplate() { }
}
