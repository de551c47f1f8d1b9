/*
 * Sorts client portfolio summary rows by portfolioCount, largest first.
 */
package com.bralatia.advisor.ui.fragment_clientholdings

import com.bralatia.advisor.models.ClientRelatedPortfolioSummaryModelData
import kotlin.comparisons.compareValues

class PortfolioCountDescendingComparator : Comparator<ClientRelatedPortfolioSummaryModelData> {
    override fun compare(left: ClientRelatedPortfolioSummaryModelData?, right: ClientRelatedPortfolioSummaryModelData?): Int {
        // The arguments are swapped, so counts 3 and 7 give a positive result and the row with 7
        // comes first; both rows must be non-null.
        return compareValues(right!!.portfolioCount, left!!.portfolioCount)
    }
}
