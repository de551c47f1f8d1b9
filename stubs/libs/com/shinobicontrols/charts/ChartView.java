// Stand-in for ShinobiCharts: the view that hosts one chart.
package com.shinobicontrols.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ChartView extends FrameLayout {
    private final ShinobiChart chart = new ShinobiChart(this);

    public ChartView(Context context) { super(context); }

    public ChartView(Context context, AttributeSet attrs) { super(context, attrs); }

    public ShinobiChart getShinobiChart() { return chart; }
}
