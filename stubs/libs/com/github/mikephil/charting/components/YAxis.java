// Stand-in for MPAndroidChart: a y axis's settings.
package com.github.mikephil.charting.components;

public class YAxis {
    private boolean drawGridLines = true;

    public enum AxisDependency { LEFT, RIGHT }

    public void setDrawGridLines(boolean b) { drawGridLines = b; }
}
