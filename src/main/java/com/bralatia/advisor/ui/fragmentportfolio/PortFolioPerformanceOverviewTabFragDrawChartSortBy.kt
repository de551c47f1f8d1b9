/*
 * Sorts PODataList entries by ascending periodNo, and a null entry or null periodNo comes before
 * all values.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import com.bralatia.advisor.models.PODataList

import java.util.Comparator

import kotlin.comparisons.compareValues

class PortFolioPerformanceOverviewTabFragDrawChartSortBy<T> : Comparator<PODataList?> {
    override fun compare(first: PODataList?, second: PODataList?): Int =
        compareValues(first?.periodNo, second?.periodNo)
}
