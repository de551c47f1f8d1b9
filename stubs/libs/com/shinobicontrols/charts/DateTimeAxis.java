// Stand-in for ShinobiCharts: a date axis.
package com.shinobicontrols.charts;

import java.util.Date;

public class DateTimeAxis extends Axis<Date> {
    private DateFrequency rangePaddingLow, rangePaddingHigh;

    public DateFrequency getRangePaddingLow() { return rangePaddingLow; }

    public void setRangePaddingLow(DateFrequency p) { rangePaddingLow = p; }

    public DateFrequency getRangePaddingHigh() { return rangePaddingHigh; }

    public void setRangePaddingHigh(DateFrequency p) { rangePaddingHigh = p; }
}
