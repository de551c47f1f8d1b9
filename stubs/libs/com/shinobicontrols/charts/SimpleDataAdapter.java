// Stand-in for ShinobiCharts: a data adapter filled by add().
package com.shinobicontrols.charts;

public class SimpleDataAdapter<X, Y> extends DataAdapter<X, Y> {
}
