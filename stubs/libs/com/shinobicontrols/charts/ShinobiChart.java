// Stand-in for ShinobiCharts: the chart, keeping its axes, series, legend and annotations; it renders nothing.
package com.shinobicontrols.charts;

import android.graphics.Canvas;
import android.graphics.Rect;
import java.util.ArrayList;
import java.util.List;

public class ShinobiChart {
    private final ChartView view;
    private final ChartStyle style = new ChartStyle();
    private final Legend legend = new Legend();
    private final AnnotationsManager annotationsManager;
    private final List<Series<?>> series = new ArrayList<>();
    private Axis<?> xAxis, yAxis;

    ShinobiChart(ChartView view) { this.view = view; annotationsManager = new AnnotationsManager(view.getContext()); }

    public void setTrialKey(String key) { }

    public String getTrialKey() { return null; }

    public ChartStyle getStyle() { return style; }

    public Legend getLegend() { return legend; }

    public AnnotationsManager getAnnotationsManager() { return annotationsManager; }

    public Axis<?> getXAxis() { return xAxis; }

    public void setXAxis(Axis<?> axis) { xAxis = axis; }

    public Axis<?> getYAxis() { return yAxis; }

    public void setYAxis(Axis<?> axis) { yAxis = axis; }

    public void addSeries(Series<?> s) { series.add(s); }

    public List<Series<?>> getSeries() { return series; }

    /**
     * This stub's redrawChart only paints the style's background colour and invalidates the view,
     * whereas ShinobiCharts redraws the whole chart, axes and series included.
     */
    public void redrawChart() { view.setBackgroundColor(style.getBackgroundColor()); view.invalidate(); }

    public interface OnPieDonutSliceUpdateListener { void onUpdateSlice(PieDonutSlice slice, PieDonutSeries<?> series); }

    public interface OnPieDonutSliceLabelDrawListener { void onDrawLabel(Canvas canvas, PieDonutSlice slice, Rect labelBackground, PieDonutSeries<?> series); }
}
