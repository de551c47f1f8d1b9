// Stand-in for ShinobiCharts: a donut series.
package com.shinobicontrols.charts;

public class DonutSeries extends PieDonutSeries<DonutSeriesStyle> {
    public DonutSeries() { super(new DonutSeriesStyle()); }
}
