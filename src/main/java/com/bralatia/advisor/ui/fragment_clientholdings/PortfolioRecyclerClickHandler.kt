/*
 * Function object that passes any clicked View straight to the owning fragment's onClick.
 */
package com.bralatia.advisor.ui.fragment_clientholdings

import android.view.View

class PortfolioRecyclerClickHandler(val frag: ClientHoldingRelatedPortfolioTabFrag) : (View) -> Unit {
    override fun invoke(view: View) {
        frag.onClick(view)
    }

}
