// Stand-in for ShinobiCharts: an axis with its range, label format, position and title.
package com.shinobicontrols.charts;

import java.text.Format;

public abstract class Axis<T> {
    private final AxisStyle style = new AxisStyle();
    private Range<T> defaultRange;
    private Format labelFormat;
    private TickMark.ClippingMode tickMarkClippingModeHigh;
    private Position position = Position.NORMAL;
    private String title;

    public enum Position { NORMAL, REVERSE }

    public AxisStyle getStyle() { return style; }

    public Range<T> getDefaultRange() { return defaultRange; }

    public void setDefaultRange(Range<T> r) { defaultRange = r; }

    public Format getLabelFormat() { return labelFormat; }

    public void setLabelFormat(Format f) { labelFormat = f; }

    public TickMark.ClippingMode getTickMarkClippingModeHigh() { return tickMarkClippingModeHigh; }

    public void setTickMarkClippingModeHigh(TickMark.ClippingMode m) { tickMarkClippingModeHigh = m; }

    public Position getPosition() { return position; }

    public void setPosition(Position p) { position = p; }

    public String getTitle() { return title; }

    public void setTitle(String t) { title = t; }
}
