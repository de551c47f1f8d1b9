/*
 * Orders PODataList entries by ascending periodNo; a null entry or null periodNo sorts before any
 * value.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import com.bralatia.advisor.models.PODataList

import java.util.Comparator

import kotlin.comparisons.compareValues

class PortFolioPerformanceOverviewTabFragDrawChartLineChartSortBy<T> : Comparator<PODataList?> {
    override fun compare(first: PODataList?, second: PODataList?): Int =
        compareValues(first?.periodNo, second?.periodNo)
}
