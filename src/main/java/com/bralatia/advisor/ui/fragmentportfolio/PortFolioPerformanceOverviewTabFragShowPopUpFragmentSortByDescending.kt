/*
 * Swapping the arguments sorts entries by descending periodYear, so the latest year comes first
 * and nulls come last.
 */
package com.bralatia.advisor.ui.fragmentportfolio

import com.bralatia.advisor.models.PODataList

import java.util.Comparator

import kotlin.comparisons.compareValues

class PortFolioPerformanceOverviewTabFragShowPopUpFragmentSortByDescending<T> : Comparator<PODataList?> {
    override fun compare(first: PODataList?, second: PODataList?): Int =
        compareValues(second?.periodYear, first?.periodYear)
}
