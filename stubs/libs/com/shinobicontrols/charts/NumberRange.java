// Stand-in for ShinobiCharts: a numeric axis range.
package com.shinobicontrols.charts;

public class NumberRange extends Range<Double> {
    public NumberRange(Double minimum, Double maximum) { super(minimum, maximum); }
}
