// Stand-in for ShinobiCharts: one x/y value of a series.
package com.shinobicontrols.charts;

public interface Data<X, Y> {
    X getX();

    Y getY();
}
