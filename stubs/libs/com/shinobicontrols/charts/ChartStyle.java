// Stand-in for ShinobiCharts: chart colours.
package com.shinobicontrols.charts;

public class ChartStyle {
    private int backgroundColor, plotAreaBackgroundColor;

    public int getBackgroundColor() { return backgroundColor; }

    public void setBackgroundColor(int c) { backgroundColor = c; }

    public int getPlotAreaBackgroundColor() { return plotAreaBackgroundColor; }

    public void setPlotAreaBackgroundColor(int c) { plotAreaBackgroundColor = c; }
}
