// Stand-in for ShinobiCharts: a series with its title, data adapter, style and stacking.
package com.shinobicontrols.charts;

public abstract class Series<T extends SeriesStyle> {
    private final T style;
    private String title;
    private DataAdapter<?, ?> dataAdapter;
    private SelectionMode selectionMode;
    private StackingToken stackingToken;
    private Integer stackId;
    private boolean crosshairEnabled = true, shownInLegend = true;

    public enum SelectionMode { NONE }

    public interface StyleProvider<T extends SeriesStyle> { T provide(Data<?, ?> data, int index, Series<T> series); }

    Series(T style) { this.style = style; }

    public T getStyle() { return style; }

    public String getTitle() { return title; }

    public void setTitle(String t) { title = t; }

    public DataAdapter<?, ?> getDataAdapter() { return dataAdapter; }

    public void setDataAdapter(DataAdapter<?, ?> a) { dataAdapter = a; }

    public SelectionMode getSelectionMode() { return selectionMode; }

    public void setSelectionMode(SelectionMode m) { selectionMode = m; }

    public StackingToken getStackingToken() { return stackingToken; }

    public void setStackingToken(StackingToken t) { stackingToken = t; }

    public Integer getStackId() { return stackId; }

    public void setStackId(Integer id) { stackId = id; }

    public boolean isCrosshairEnabled() { return crosshairEnabled; }

    public void setCrosshairEnabled(boolean b) { crosshairEnabled = b; }

    public void setShownInLegend(boolean b) { shownInLegend = b; }

    public StyleProvider<T> createDefaultSeriesStyleProvider() { return (data, index, series) -> series.getStyle(); }
}
