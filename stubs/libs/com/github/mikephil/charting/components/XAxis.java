// Stand-in for MPAndroidChart: the x axis settings.
package com.github.mikephil.charting.components;

public class XAxis {
    private XAxisPosition position;
    private float axisMaximum;

    public enum XAxisPosition { TOP, BOTTOM }

    public void setPosition(XAxisPosition p) { position = p; }

    public void setAxisMaximum(float max) { axisMaximum = max; }
}
