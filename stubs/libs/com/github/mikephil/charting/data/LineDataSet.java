// Stand-in for MPAndroidChart: a line through entries.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    private float lineWidth, circleRadius;
    private int circleColor, fillColor;
    /**
     * Null until set here; the library's line set starts as LINEAR.
     */
    private Mode mode;
    private boolean drawValues = true;

    public enum Mode { LINEAR, CUBIC_BEZIER }

    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }

    public void setLineWidth(float w) { lineWidth = w; }

    public void setCircleColor(int c) { circleColor = c; }

    public void setCircleRadius(float r) { circleRadius = r; }

    public void setFillColor(int c) { fillColor = c; }

    public void setMode(Mode m) { mode = m; }

    public void setDrawValues(boolean b) { drawValues = b; }
}
