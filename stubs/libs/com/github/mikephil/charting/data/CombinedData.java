// Stand-in for MPAndroidChart: the data of a combined chart; nothing is added to it here, so it spans no x values.
package com.github.mikephil.charting.data;

public class CombinedData {
    public float getXMax() { return 0f; }
}
