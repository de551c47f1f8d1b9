/*
 * Passes any clicked View straight to the owning fragment's onClick, like the portfolio click
 * handler does.
 */
package com.bralatia.advisor.ui.fragment_clientholdings

import android.view.View

class SummaryRecyclerClickHandler(val frag: ClientHoldingRelatedPortfolioTabFrag) : (View) -> Unit{
    override fun invoke(view: View) {
        frag.onClick(view)
    }

}
