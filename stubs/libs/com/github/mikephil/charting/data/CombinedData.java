// Stand-in for MPAndroidChart: the data of a combined chart, its bar and line data; it spans the x values of their entries.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class CombinedData {
    private final List<DataSet<?>> dataSets = new ArrayList<>();

    public void setData(BarData data) { dataSets.addAll(data.getDataSets()); }

    public void setData(LineData data) { dataSets.addAll(data.getDataSets()); }

    public float getXMax() {
        float max = 0f;
        for (DataSet<?> set : dataSets) for (Entry e : set.getEntries()) max = Math.max(max, e.getX());
        return max;
    }
}
