// Stand-in for ShinobiCharts: the chart legend's settings.
package com.shinobicontrols.charts;

import android.view.View;

public class Legend {
    public static final int VISIBLE = View.VISIBLE;
    private final LegendStyle style = new LegendStyle();
    private int visibility = VISIBLE, maxSeriesPerRow;
    private Placement placement;
    private String title;

    public enum Placement { INSIDE_PLOT_AREA, OUTSIDE_PLOT_AREA }

    public enum SymbolAlignment { LEFT, RIGHT }

    public int getVisibility() { return visibility; }

    public void setVisibility(int v) { visibility = v; }

    public void setPlacement(Placement p) { placement = p; }

    public void setMaxSeriesPerRow(int n) { maxSeriesPerRow = n; }

    public LegendStyle getStyle() { return style; }

    public String getTitle() { return title; }

    public void setTitle(String t) { title = t; }
}
