// Stand-in for ShinobiCharts: a bar series.
package com.shinobicontrols.charts;

public class BarSeries extends Series<BarSeriesStyle> {
    public BarSeries() { super(new BarSeriesStyle()); }
}
