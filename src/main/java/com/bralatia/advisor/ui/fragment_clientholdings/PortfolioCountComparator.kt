/*
 * Sorts client portfolio summary rows by portfolioCount, smallest first.
 */
package com.bralatia.advisor.ui.fragment_clientholdings

import com.bralatia.advisor.models.ClientRelatedPortfolioSummaryModelData
import kotlin.comparisons.compareValues

class PortfolioCountComparator : Comparator<ClientRelatedPortfolioSummaryModelData> {
    override fun compare(left: ClientRelatedPortfolioSummaryModelData?, right: ClientRelatedPortfolioSummaryModelData?): Int {
        // compareValues uses natural order, so counts 3 and 7 give a negative result and the row
        // with 3 comes first.
        return compareValues(left!!.portfolioCount, right!!.portfolioCount)
    }
}
