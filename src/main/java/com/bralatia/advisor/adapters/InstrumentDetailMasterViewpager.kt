package com.bralatia.advisor.adapters

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bralatia.advisor.models.InstrumentDetailsMenuItemsData
import com.bralatia.advisor.ui.fragment_clientholdings.ClientHoldingRelatedPortfolioTabFrag
import com.bralatia.advisor.ui.fragment_instruments.ConstituentsFragment
import com.bralatia.advisor.ui.fragment_instruments.InstrumentCurrencyExchangeRatesFrag
import com.bralatia.advisor.ui.fragment_instruments.InstrumentDocumentFrag
import com.bralatia.advisor.ui.fragment_instruments.InstrumentEquityHistoricalData
import com.bralatia.advisor.ui.fragment_instruments.InstrumentEquityOpinionFrag
import com.bralatia.advisor.ui.fragment_instruments.InstrumentEquityOverviewFrag
import com.bralatia.advisor.ui.fragment_instruments.InstrumentFundsBreakDownFrag
import com.bralatia.advisor.ui.fragment_instruments.InstrumentNewsFragment
import com.bralatia.advisor.ui.fragment_instruments.keyData.KeyDataFragment
import com.bralatia.advisor.ui.fragments.EmptyTabFrag
import java.util.ArrayList

/**
 * Builds one tab per menu item, and every tab receives mArguments. The manager must not be null,
 * or the !! throws a NullPointerException.
 */
class InstrumentDetailMasterViewpager(manager: FragmentManager?, val mListData: ArrayList<InstrumentDetailsMenuItemsData>, private val mArguments: Bundle, val context: Context) : FragmentStatePagerAdapter(manager!!) {
    override fun getCount(): Int {
        return mListData.size
    }
    override fun getPageTitle(position: Int): CharSequence? {
        // The tab title comes straight from the menu item at the same index.
        return mListData[position]?.tabName
    }
    /**
     * The pager calls this whenever a page must be built, so each call returns a new fragment.
     */
    override fun getItem(position: Int): Fragment {
        // Picks the tab fragment by the menu item's action code
        return when(mListData?.get(position)?.action){
            11155 ->{
                InstrumentFundsBreakDownFrag().apply {
                    arguments = mArguments
                }
            }
            11148 -> {
                InstrumentNewsFragment().apply {
                    arguments = mArguments
                }
            }
            11145 -> {
                // This tab is created through its factory with the Bundle, instead of by setting
                // arguments directly.
                KeyDataFragment.getNewInstance(mArguments)
            }

            11146 ->{
                InstrumentEquityOpinionFrag().apply {
                    arguments = mArguments
                }
            }
            11147 ->{
                InstrumentEquityHistoricalData().apply {
                    arguments = mArguments
                }
            }

            11150 ->{
                InstrumentCurrencyExchangeRatesFrag().apply {
                    arguments = mArguments
                }
            }
            11158 ->{
                ConstituentsFragment().apply {
                    arguments = mArguments
                }
            }
            11160 ->{
                ClientHoldingRelatedPortfolioTabFrag().apply {
                    arguments = mArguments
                }
            }
            11156 ->{
                InstrumentDocumentFrag().apply {
                    arguments = mArguments
                }
            }
            // These five action codes all open the same overview fragment.
            11144, 11149, 11151, 11153, 11157 ->{
                InstrumentEquityOverviewFrag().apply {
                    arguments = mArguments
                }
            }

            else ->{
                // A null action, or any code not listed above, gets an empty tab.
                EmptyTabFrag().apply {
                    arguments = mArguments
                }
            }
        }
    }
}
