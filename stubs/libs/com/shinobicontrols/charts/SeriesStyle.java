// Stand-in for ShinobiCharts: area and line colours of a series.
package com.shinobicontrols.charts;

public class SeriesStyle {
    private int areaColor, areaColorGradient, areaColorBelowBaseline, areaColorGradientBelowBaseline, areaLineColor, lineColor, lineColorBelowBaseline;
    private float lineWidth;
    private boolean lineShown = true;
    private FillStyle fillStyle;

    public enum FillStyle { NONE, FLAT, GRADIENT }

    public int getAreaColor() { return areaColor; }

    public void setAreaColor(int c) { areaColor = c; }

    public int getAreaColorGradient() { return areaColorGradient; }

    public void setAreaColorGradient(int c) { areaColorGradient = c; }

    public int getAreaColorBelowBaseline() { return areaColorBelowBaseline; }

    public void setAreaColorBelowBaseline(int c) { areaColorBelowBaseline = c; }

    public int getAreaColorGradientBelowBaseline() { return areaColorGradientBelowBaseline; }

    public void setAreaColorGradientBelowBaseline(int c) { areaColorGradientBelowBaseline = c; }

    public int getAreaLineColor() { return areaLineColor; }

    public void setAreaLineColor(int c) { areaLineColor = c; }

    public int getLineColor() { return lineColor; }

    public void setLineColor(int c) { lineColor = c; }

    public int getLineColorBelowBaseline() { return lineColorBelowBaseline; }

    public void setLineColorBelowBaseline(int c) { lineColorBelowBaseline = c; }

    public float getLineWidth() { return lineWidth; }

    public void setLineWidth(float w) { lineWidth = w; }

    public boolean isLineShown() { return lineShown; }

    public void setLineShown(boolean b) { lineShown = b; }

    public FillStyle getFillStyle() { return fillStyle; }

    public void setFillStyle(FillStyle f) { fillStyle = f; }
}
