/*
 * Sorts client portfolio summary rows by totalQuantity, smallest first.
 */
package com.bralatia.advisor.ui.fragment_clientholdings

import com.bralatia.advisor.models.ClientRelatedPortfolioSummaryModelData
import kotlin.comparisons.compareValues

class TotalQuantityComparator : Comparator<ClientRelatedPortfolioSummaryModelData> {
    override fun compare(left: ClientRelatedPortfolioSummaryModelData?, right: ClientRelatedPortfolioSummaryModelData?): Int {
        // compareValues follows natural order, so quantities 2 and 9 put 2 first; both rows must
        // be non-null.
        return compareValues(left!!.totalQuantity, right!!.totalQuantity)

    }
}
