// Stand-in for ShinobiCharts: legend colours and sizes.
package com.shinobicontrols.charts;

public class LegendStyle {
    private int backgroundColor, borderColor;
    private float textSize, padding;
    private Legend.SymbolAlignment symbolAlignment;

    public void setBackgroundColor(int c) { backgroundColor = c; }

    public void setBorderColor(int c) { borderColor = c; }

    public void setTextSize(float s) { textSize = s; }

    public void setSymbolAlignment(Legend.SymbolAlignment a) { symbolAlignment = a; }

    public void setPadding(float p) { padding = p; }
}
