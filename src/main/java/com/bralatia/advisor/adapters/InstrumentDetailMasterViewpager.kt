/*
 * Supplies the tabs of an instrument detail screen. Each entry of mListData becomes one page,
 * titled by its tabName, and its action code decides which fragment fills that page. Every created
 * fragment receives the same mArguments bundle, so all tabs read from one set of arguments. As a
 * FragmentStatePagerAdapter it may destroy off-screen pages and later call getItem again for them,
 * so getItem builds a new fragment on every call.
 */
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
import com.bralatia.advisor.utils.MenuConstants
import java.util.ArrayList

/**
 * The FragmentManager is nullable in the signature but force-unwrapped here, so callers must pass
 * a non-null manager or construction throws.
 */
class InstrumentDetailMasterViewpager(manager: FragmentManager?, val mListData: ArrayList<InstrumentDetailsMenuItemsData>, private val mArguments: Bundle, val context: Context) : FragmentStatePagerAdapter(manager!!) {
    override fun getCount(): Int {
        return mListData.size
    }
    /**
     * The safe call only guards a null entry, which yields a null title.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return mListData[position]?.tabName
    }
    override fun getItem(position: Int): Fragment {
        // Picks the tab fragment by the menu item's action code
        return when(mListData?.get(position)?.action){
            MenuConstants.MenuActions.INSTRUMENT_FUNDS_BREAKDOWNS_ACTION ->{
                InstrumentFundsBreakDownFrag().apply {
                    arguments = mArguments
                }
            }
            MenuConstants.MenuActions.INSTRUMENT_EQUITY_NEWS_ACTION -> {
                InstrumentNewsFragment().apply {
                    arguments = mArguments
                }
            }
            // The key data tab is built through its own factory, which takes the bundle directly
            // instead of having arguments assigned through apply.
            MenuConstants.MenuActions.INSTRUMENT_EQUITY_KEY_DATA_ACTION -> {
                KeyDataFragment.getNewInstance(mArguments)
            }

            MenuConstants.MenuActions.INSTRUMENT_EQUITY_OPONION_ACTION ->{
                InstrumentEquityOpinionFrag().apply {
                    arguments = mArguments
                }
            }
            MenuConstants.MenuActions.INSTRUMENT_EQUITY_HISTORICAL_PRICE_ACTION ->{
                InstrumentEquityHistoricalData().apply {
                    arguments = mArguments
                }
            }

            MenuConstants.MenuActions.INSTRUMENT_CURRENCY_EXCHANGE_RATES_ACTION ->{
                InstrumentCurrencyExchangeRatesFrag().apply {
                    arguments = mArguments
                }
            }
            MenuConstants.MenuActions.INSTRUMENT_INDEXES_CONSTITUENTS_ACTION ->{
                ConstituentsFragment().apply {
                    arguments = mArguments
                }
            }
            MenuConstants.MenuActions.CLIENT_HOLDING_RELATED_PORTFOLIO_ACTION ->{
                ClientHoldingRelatedPortfolioTabFrag().apply {
                    arguments = mArguments
                }
            }
            MenuConstants.MenuActions.INSTRUMENT_FUNDS_DOCUMENTS_ACTION ->{
                InstrumentDocumentFrag().apply {
                    arguments = mArguments
                }
            }
            // The overview tabs of all five instrument types share a single fragment class.
            MenuConstants.MenuActions.INSTRUMENT_EQUITY_OVER_VIEW_ACTION, MenuConstants.MenuActions.INSTRUMENT_CURRENCY_OVER_VIEW_ACTION,
            MenuConstants.MenuActions.INSTRUMENT_BONDS_OVER_VIEW_ACTION, MenuConstants.MenuActions.INSTRUMENT_FUNDS_OVER_VIEW_ACTION,
            MenuConstants.MenuActions.INSTRUMENT_INDEXES_OVER_VIEW_ACTION ->{
                InstrumentEquityOverviewFrag().apply {
                    arguments = mArguments
                }
            }

            else ->{
                // Any action not matched above, including a null action or a null list entry,
                // falls through to this placeholder tab. An unknown menu code therefore still
                // yields a page.
                EmptyTabFrag().apply {
                    arguments = mArguments
                }
            }
        }
    }
}
