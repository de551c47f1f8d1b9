/*
 * Supplies the portfolio overview tabs to a ViewPager: summary, asset allocation, currency
 * allocation, evolution and performance overview, in that order for positions 0 to 4. The page
 * count and titles come from mFragmentTitleList, and each page's fragment gets mArguments as its
 * arguments.
 */
package com.bralatia.advisor.adapters

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.bralatia.advisor.ui.fragmentportfolio.PortFolioAssetAllocationTabFrag
import com.bralatia.advisor.ui.fragmentportfolio.PortFolioCurrencyAllocationTabFrag
import com.bralatia.advisor.ui.fragmentportfolio.PortFolioEvoluationTabFrag
import com.bralatia.advisor.ui.fragmentportfolio.PortFolioPerformanceOverviewTabFrag
import com.bralatia.advisor.ui.fragmentportfolio.PortFolioSummaryTabFrag

class PortFolioOverViewPagerAdapter(
    manager: FragmentManager?,
    val mFragmentTitleList: Array<String>,
    val mArguments: Bundle
) :
    FragmentStatePagerAdapter(manager!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = mFragmentTitleList.size

    override fun getPageTitle(position: Int): CharSequence {
        return mFragmentTitleList[position]
    }

    /**
     * Builds a new fragment on every call; the state adapter calls this again for a page whose
     * fragment was destroyed after scrolling away, and then restores that page's saved state.
     */
    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> {
                var newInstance = PortFolioSummaryTabFrag.getNewInstance()
                newInstance.setArguments(mArguments)
                return newInstance
            }
            1 -> {
                var newInstance = PortFolioAssetAllocationTabFrag.getNewInstance()
                newInstance.setArguments(mArguments)
                return newInstance
            }
            2 -> {
                var newInstance = PortFolioCurrencyAllocationTabFrag.getNewInstance()
                newInstance.setArguments(mArguments)
                return newInstance
            }
            3 -> {
                var newInstance = PortFolioEvoluationTabFrag.getNewInstance()
                newInstance.setArguments(mArguments)
                return newInstance
            }
            4 -> {
                var newInstance = PortFolioPerformanceOverviewTabFrag.getNewInstance()
                newInstance.setArguments(mArguments)
                return newInstance
            }

        }
        return null!!
    }


}
