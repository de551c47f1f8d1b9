// Stand-in for ShinobiCharts: style of a Column series.
package com.shinobicontrols.charts;

public class ColumnSeriesStyle extends SeriesStyle {
}
