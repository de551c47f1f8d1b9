// Stand-in for ShinobiCharts: a column series.
package com.shinobicontrols.charts;

public class ColumnSeries extends Series<ColumnSeriesStyle> {
    public ColumnSeries() { super(new ColumnSeriesStyle()); }
}
