/*
 * On each query change, clears pending handler work and runs a single search for the fragment once
 * 800 ms pass without another change.
 */
package com.bralatia.advisor.ui.fragment_clientholdings

import android.os.Handler
import androidx.appcompat.widget.SearchView

class SearchQueryListener(val handler: Handler,val frag: ClientHoldingRelatedPortfolioTabFrag) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    override fun onQueryTextChange(query: String): Boolean {
        handler.removeCallbacksAndMessages(null)

        // Debounce: only search once typing has paused
        handler.postDelayed({
            // The tab is checked when the delay ends, not when typing happens; a null value runs
            // the summary search.
            if (frag.isPortfolioTab == true)
                frag.makePortfolioSearchApiRequest(query)
            else
                frag.makeSummarySearch(query)

        }, 800)
        return false
    }

}
