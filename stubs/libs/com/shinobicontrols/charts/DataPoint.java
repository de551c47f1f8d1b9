// Stand-in for ShinobiCharts: a plain x/y data point.
package com.shinobicontrols.charts;

public class DataPoint<X, Y> implements Data<X, Y> {
    private final X x;
    private final Y y;

    public DataPoint(X x, Y y) { this.x = x; this.y = y; }

    public X getX() { return x; }

    public Y getY() { return y; }
}
