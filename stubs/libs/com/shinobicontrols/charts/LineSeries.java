// Stand-in for ShinobiCharts: a line series.
package com.shinobicontrols.charts;

public class LineSeries extends Series<LineSeriesStyle> {
    public LineSeries() { super(new LineSeriesStyle()); }
}
