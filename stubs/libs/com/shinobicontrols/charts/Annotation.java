// Stand-in for ShinobiCharts: a view placed on the chart at an x/y value.
package com.shinobicontrols.charts;

import android.view.View;

public class Annotation {
    private final View view;
    private final Object xValue, yValue;

    Annotation(View view, Object xValue, Object yValue) { this.view = view; this.xValue = xValue; this.yValue = yValue; }

    public View getView() { return view; }

    public Object getXValue() { return xValue; }

    public Object getYValue() { return yValue; }
}
