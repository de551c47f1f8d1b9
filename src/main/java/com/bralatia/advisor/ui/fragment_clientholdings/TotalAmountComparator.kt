/*
 * Sorts client portfolio summary rows by totalAmount, smallest first.
 */
package com.bralatia.advisor.ui.fragment_clientholdings

import com.bralatia.advisor.models.ClientRelatedPortfolioSummaryModelData
import kotlin.comparisons.compareValues

class TotalAmountComparator : Comparator<ClientRelatedPortfolioSummaryModelData> {
    override fun compare(left: ClientRelatedPortfolioSummaryModelData?, right: ClientRelatedPortfolioSummaryModelData?): Int {
        // Both rows must be non-null; if totalAmount can be null, compareValues ranks those rows
        // ahead of any amount.
        return compareValues(left!!.totalAmount, right!!.totalAmount)
    }
}
