/*
 * Orders PODataList entries by descending periodYear by swapping the arguments, so null entries or
 * years come last.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import com.bralatia.advisor.models.PODataList

import java.util.Comparator

import kotlin.comparisons.compareValues

class PortFolioPerformanceOverviewTabFragOnResponseSortByDescending<T> : Comparator<PODataList?> {
    override fun compare(first: PODataList?, second: PODataList?): Int =
        compareValues(second?.periodYear, first?.periodYear)
}
