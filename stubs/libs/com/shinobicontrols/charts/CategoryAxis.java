// Stand-in for ShinobiCharts: an axis of categories, laid out like a numeric axis.
package com.shinobicontrols.charts;

public class CategoryAxis extends NumberAxis {
}
