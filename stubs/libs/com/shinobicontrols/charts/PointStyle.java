// Stand-in for ShinobiCharts: how the points of a line series are marked.
package com.shinobicontrols.charts;

public class PointStyle {
    private boolean pointsShown;
    private int color, innerColor;
    private float radius;

    public boolean isPointsShown() { return pointsShown; }

    public void setPointsShown(boolean b) { pointsShown = b; }

    public int getColor() { return color; }

    public void setColor(int c) { color = c; }

    public int getInnerColor() { return innerColor; }

    public void setInnerColor(int c) { innerColor = c; }

    public float getRadius() { return radius; }

    public void setRadius(float r) { radius = r; }
}
