// Stand-in for ShinobiCharts: the data points of a series, in order.
package com.shinobicontrols.charts;

import java.util.ArrayList;
import java.util.List;

public abstract class DataAdapter<X, Y> {
    private final List<Data<?, ?>> points = new ArrayList<>();

    public void add(Data<?, ?> point) { points.add(point); }

    public Data<?, ?> get(int i) { return points.get(i); }

    public int size() { return points.size(); }
}
