// Stand-in for ShinobiCharts: tick label orientations and clipping modes.
package com.shinobicontrols.charts;

public final class TickMark {
    private TickMark() { }

    public enum Orientation { HORIZONTAL, VERTICAL, DIAGONAL }

    public enum ClippingMode { NEITHER_PERSIST, TICKS_AND_LABELS_PERSIST }
}
