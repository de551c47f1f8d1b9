// Stand-in for ShinobiCharts: style of a Bar series.
package com.shinobicontrols.charts;

public class BarSeriesStyle extends SeriesStyle {
}
