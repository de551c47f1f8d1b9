/*
 * Sorts client portfolio summary rows by bankName in descending order.
 */
package com.bralatia.advisor.ui.fragment_clientholdings

import com.bralatia.advisor.models.ClientRelatedPortfolioSummaryModelData
import kotlin.comparisons.compareValues

class BankNameDescendingComparator : Comparator<ClientRelatedPortfolioSummaryModelData> {
    override fun compare(left: ClientRelatedPortfolioSummaryModelData?, right: ClientRelatedPortfolioSummaryModelData?): Int {
        // The arguments are swapped relative to the ascending comparator, so the order reverses
        // and any null bankName sorts last; rows must be non-null.
        return compareValues(right!!.bankName, left!!.bankName)
    }
}
