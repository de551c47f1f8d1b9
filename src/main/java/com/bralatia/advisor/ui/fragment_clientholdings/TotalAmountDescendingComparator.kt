/*
 * Sorts client portfolio summary rows by totalAmount, largest first.
 */
package com.bralatia.advisor.ui.fragment_clientholdings

import com.bralatia.advisor.models.ClientRelatedPortfolioSummaryModelData
import kotlin.comparisons.compareValues

class TotalAmountDescendingComparator : Comparator<ClientRelatedPortfolioSummaryModelData> {
    override fun compare(left: ClientRelatedPortfolioSummaryModelData?, right: ClientRelatedPortfolioSummaryModelData?): Int {
        // Swapping right and left reverses the ascending order, so amounts 10 and 50 put 50 first;
        // rows must be non-null.
        return compareValues(right!!.totalAmount, left!!.totalAmount)
    }
}
