// Stand-in for ShinobiCharts: marks series that stack on each other (cumulative) or overlap.
package com.shinobicontrols.charts;

public final class StackingToken {
    private final boolean cumulative;

    private StackingToken(boolean cumulative) { this.cumulative = cumulative; }

    public static StackingToken newCumulativeStackingToken() { return new StackingToken(true); }

    public static StackingToken newOverlappingStackingToken() { return new StackingToken(false); }
}
