package com.bralatia.advisor.models;

import com.shinobicontrols.charts.Axis;
import com.shinobicontrols.charts.Series;

import java.util.ArrayList;
import java.util.List;

/** What a chart builder hands to the screen: both axes, the series to add, and the legend flag. */
public class ChartRenderingModel {
    public Axis<?> xAxis;
    public Axis<?> yAxis;
    private final List<Series<?>> seriesList = new ArrayList<>();
    private boolean showLegends = true;

    public Axis<?> getxAxis() {
        return xAxis;
    }

    public void setxAxis(Axis<?> xAxis) {
        this.xAxis = xAxis;
    }

    public Axis<?> getyAxis() {
        return yAxis;
    }

    public void setyAxis(Axis<?> yAxis) {
        this.yAxis = yAxis;
    }

    public List<Series<?>> getSeriesList() {
        return seriesList;
    }

    public boolean isShowLegends() {
        return showLegends;
    }

    public void setShowLegends(boolean showLegends) {
        this.showLegends = showLegends;
    }
}
