// Stand-in for ShinobiCharts: a pie or donut series with its radii and direction.
package com.shinobicontrols.charts;

public abstract class PieDonutSeries<T extends SeriesStyle> extends Series<T> {
    private float outerRadius = 1f, innerRadius, rotation;
    private DrawDirection drawDirection;

    public enum DrawDirection { CLOCKWISE, ANTICLOCKWISE }

    public enum RadialEffect { FLAT }

    PieDonutSeries(T style) { super(style); }

    public float getOuterRadius() { return outerRadius; }

    public void setOuterRadius(float r) { outerRadius = r; }

    public float getInnerRadius() { return innerRadius; }

    public void setInnerRadius(float r) { innerRadius = r; }

    public DrawDirection getDrawDirection() { return drawDirection; }

    public void setDrawDirection(DrawDirection d) { drawDirection = d; }

    public float getRotation() { return rotation; }
}
