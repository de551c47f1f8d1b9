/*
 * Sorts client portfolio summary rows by totalQuantity, largest first.
 */
package com.bralatia.advisor.ui.fragment_clientholdings

import com.bralatia.advisor.models.ClientRelatedPortfolioSummaryModelData
import kotlin.comparisons.compareValues

class TotalQuantityDescendingComparator : Comparator<ClientRelatedPortfolioSummaryModelData> {
    override fun compare(left: ClientRelatedPortfolioSummaryModelData?, right: ClientRelatedPortfolioSummaryModelData?): Int {
        // Swapping the arguments inverts the result, so quantities 2 and 9 put 9 first; both rows
        // must be non-null.
        return compareValues(right!!.totalQuantity, left!!.totalQuantity)
    }
}
