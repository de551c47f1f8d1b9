// Stand-in for ShinobiCharts: a numeric axis.
package com.shinobicontrols.charts;

public class NumberAxis extends Axis<Double> {
    private double rangePaddingLow, rangePaddingHigh;
    private Double majorTickFrequency;

    public double getRangePaddingLow() { return rangePaddingLow; }

    public void setRangePaddingLow(double p) { rangePaddingLow = p; }

    public double getRangePaddingHigh() { return rangePaddingHigh; }

    public void setRangePaddingHigh(double p) { rangePaddingHigh = p; }

    public Double getMajorTickFrequency() { return majorTickFrequency; }

    public void setMajorTickFrequency(Double f) { majorTickFrequency = f; }
}
