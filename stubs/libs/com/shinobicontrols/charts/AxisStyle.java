// Stand-in for ShinobiCharts: axis line, tick and gridline styling.
package com.shinobicontrols.charts;

public class AxisStyle {
    private final TickStyle tickStyle = new TickStyle();
    private final GridlineStyle gridlineStyle = new GridlineStyle();
    private int lineColor;
    private float interSeriesPadding;

    public TickStyle getTickStyle() { return tickStyle; }

    public GridlineStyle getGridlineStyle() { return gridlineStyle; }

    public int getLineColor() { return lineColor; }

    public void setLineColor(int c) { lineColor = c; }

    public float getInterSeriesPadding() { return interSeriesPadding; }

    public void setInterSeriesPadding(float p) { interSeriesPadding = p; }

    public static class TickStyle {
        private float labelTextSize, tickGap, lineWidth;
        private TickMark.Orientation labelOrientation;
        private boolean majorTicksShown, labelsShown = true;
        private int lineColor, labelColor;

        public float getLabelTextSize() { return labelTextSize; }

        public void setLabelTextSize(float s) { labelTextSize = s; }

        public TickMark.Orientation getLabelOrientation() { return labelOrientation; }

        public void setLabelOrientation(TickMark.Orientation o) { labelOrientation = o; }

        public boolean isMajorTicksShown() { return majorTicksShown; }

        public boolean getMajorTicksShown() { return majorTicksShown; }

        public void setMajorTicksShown(boolean b) { majorTicksShown = b; }

        public boolean getLabelsShown() { return labelsShown; }

        public void setLabelsShown(boolean b) { labelsShown = b; }

        public float getTickGap() { return tickGap; }

        public void setTickGap(float g) { tickGap = g; }

        public int getLineColor() { return lineColor; }

        public void setLineColor(int c) { lineColor = c; }

        public int getLabelColor() { return labelColor; }

        public void setLabelColor(int c) { labelColor = c; }

        public float getLineWidth() { return lineWidth; }

        public void setLineWidth(float w) { lineWidth = w; }
    }

    public static class GridlineStyle {
        private boolean gridlinesShown;

        public boolean isGridlinesShown() { return gridlinesShown; }

        public void setGridlinesShown(boolean b) { gridlinesShown = b; }
    }
}
