// Stand-in for ShinobiCharts: one slice of a pie or donut, as handed to slice listeners.
package com.shinobicontrols.charts;

import android.graphics.Paint;
import android.graphics.Point;

public class PieDonutSlice {
    private final Object y;
    private final float centerAngle, centerX, centerY;
    private final Point labelCenter = new Point();
    private final Paint labelPaint = new Paint(), labelBackgroundPaint = new Paint();
    private String labelText;

    PieDonutSlice(Object y, float centerAngle, float centerX, float centerY) { this.y = y; this.centerAngle = centerAngle; this.centerX = centerX; this.centerY = centerY; }

    public Object getY() { return y; }

    public float getCenterAngle() { return centerAngle; }

    public float getCenterX() { return centerX; }

    public float getCenterY() { return centerY; }

    public Point getLabelCenter() { return labelCenter; }

    public Paint getLabelPaint() { return labelPaint; }

    public Paint getLabelBackgroundPaint() { return labelBackgroundPaint; }

    public String getLabelText() { return labelText; }

    public void setLabelText(String t) { labelText = t; }
}
