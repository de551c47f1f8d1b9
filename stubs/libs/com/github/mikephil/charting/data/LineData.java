// Stand-in for MPAndroidChart: line data sets.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets = new ArrayList<>();

    /**
     * Adds a null set too; the library skips it.
     */
    public void addDataSet(LineDataSet set) { dataSets.add(set); }

    public List<LineDataSet> getDataSets() { return dataSets; }
}
