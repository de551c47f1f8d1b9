/*
 * Sorts client portfolio summary rows by bankName in ascending order.
 */
package com.bralatia.advisor.ui.fragment_clientholdings

import com.bralatia.advisor.models.ClientRelatedPortfolioSummaryModelData
import kotlin.comparisons.compareValues

class BankNameComparator : Comparator<ClientRelatedPortfolioSummaryModelData> {
    override fun compare(left: ClientRelatedPortfolioSummaryModelData?, right: ClientRelatedPortfolioSummaryModelData?): Int {
        // Both rows must be non-null because of the !! checks; if bankName can be null,
        // compareValues puts those rows first.
        return compareValues(left!!.bankName, right!!.bankName)
    }
}
