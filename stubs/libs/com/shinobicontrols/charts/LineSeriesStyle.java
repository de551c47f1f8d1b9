// Stand-in for ShinobiCharts: style of a line series, with its points.
package com.shinobicontrols.charts;

public class LineSeriesStyle extends SeriesStyle {
    private final PointStyle pointStyle = new PointStyle();

    public PointStyle getPointStyle() { return pointStyle; }
}
