// Stand-in for ShinobiCharts: a count of date units.
package com.shinobicontrols.charts;

public class DateFrequency {
    private final int count;
    private final Denomination denomination;

    public enum Denomination { HOURS, MONTHS }

    public DateFrequency(int count, Denomination denomination) { this.count = count; this.denomination = denomination; }
}
