// Stand-in for ShinobiCharts: an axis range.
package com.shinobicontrols.charts;

public abstract class Range<T> {
    private final T minimum, maximum;

    Range(T minimum, T maximum) { this.minimum = minimum; this.maximum = maximum; }

    public T getMinimum() { return minimum; }

    public T getMaximum() { return maximum; }
}
