// Stand-in for MPAndroidChart: a labelled list of entries with its colours.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private int[] colors;
    private int valueTextColor;
    private float valueTextSize;
    private YAxis.AxisDependency axisDependency;

    DataSet(List<T> entries, String label) { this.entries = entries; this.label = label; }

    public List<T> getEntries() { return entries; }

    public String getLabel() { return label; }

    /**
     * These setters only store values that nothing reads, while the library draws the set with
     * them.
     */
    public void setColors(int... c) { colors = c; }

    public void setValueTextColor(int c) { valueTextColor = c; }

    public void setValueTextSize(float s) { valueTextSize = s; }

    public void setAxisDependency(YAxis.AxisDependency d) { axisDependency = d; }
}
