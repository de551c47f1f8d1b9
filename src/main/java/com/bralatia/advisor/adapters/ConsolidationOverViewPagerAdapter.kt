/*
 * Supplies six consolidation tabs to a ViewPager, mapping positions 0 to 5 to summary, bank
 * summary, asset allocation, currency allocation, evolution and portfolio performance fragments.
 * Every created fragment receives the same mArguments bundle instance. Page count and titles both
 * come from mFragmentTitleList, so its length decides how many pages appear.
 */
package com.bralatia.advisor.adapters

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.bralatia.advisor.ui.fragment_consolidation.ConsolidationAssetAllocationTabFrag
import com.bralatia.advisor.ui.fragment_consolidation.ConsolidationBankSummaryTabFrag
import com.bralatia.advisor.ui.fragment_consolidation.ConsolidationCurrencyAllocationTabFrag
import com.bralatia.advisor.ui.fragment_consolidation.ConsolidationEvoluationTabFrag
import com.bralatia.advisor.ui.fragment_consolidation.ConsolidationSummaryTabFrag
import com.bralatia.advisor.ui.fragmentportfolio.PortFolioPerformanceOverviewTabFrag

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; manager is
 * force-unwrapped, so a null FragmentManager throws at construction.
 */
class ConsolidationOverViewPagerAdapter(manager: FragmentManager?, val mFragmentTitleList: Array<String>, val mArguments: Bundle) : FragmentStatePagerAdapter(manager!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return mFragmentTitleList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mFragmentTitleList[position]
    }

    override fun getItem(position: Int): Fragment {

        when (position) {
        0 -> {
            val fm = ConsolidationSummaryTabFrag.getNewInstance()
            fm.arguments = mArguments
            return fm
        }
        1 -> {
            val fm = ConsolidationBankSummaryTabFrag.getNewInstance()
            fm.arguments = mArguments
            return fm
        }
        2 -> {
            val fm = ConsolidationAssetAllocationTabFrag.getNewInstance()
            fm.arguments = mArguments
            return fm
        }
        3 -> {
            val fm = ConsolidationCurrencyAllocationTabFrag.getNewInstance()
            fm.arguments = mArguments
            return fm
        }
        4 -> {
            val fm = ConsolidationEvoluationTabFrag.getNewInstance()
            fm.arguments = mArguments
            return fm
        }
        5 -> {
            val fm = PortFolioPerformanceOverviewTabFrag.getNewInstance()
            fm.arguments = mArguments
            return fm
        }
    }
    // Positions with no case above get an empty Fragment, which happens when the title array has
    // more than six entries.
    return Fragment()
    }
}
