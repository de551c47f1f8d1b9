// Stand-in for MPAndroidChart: bar data sets and their bar width.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<BarDataSet> dataSets;
    private float barWidth;

    public BarData(BarDataSet... sets) { dataSets = Arrays.asList(sets); }

    public void setBarWidth(float w) { barWidth = w; }

    public List<BarDataSet> getDataSets() { return dataSets; }
}
