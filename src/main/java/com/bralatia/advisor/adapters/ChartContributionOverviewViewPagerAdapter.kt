/*
 * Supplies two tabs of a chart contribution pager: position 0 shows contributions by asset and
 * position 1 shows contributions by currency. Both fragments receive the same Bundle as arguments.
 * The page count comes from the title array, so any title past the second gets an empty plain
 * Fragment. A null FragmentManager throws at construction.
 */
package com.bralatia.advisor.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bralatia.advisor.ui.fragment.charts.ChartContributionByAssetTabFrag
import com.bralatia.advisor.ui.fragment.charts.ChartContributionByCurrencyFragment

class ChartContributionOverviewViewPagerAdapter(
    manager: FragmentManager?,
    val mFragmentTitleList: Array<String>,
    val mArguments: Bundle,
) :
    FragmentStatePagerAdapter(manager!!) {

    override fun getCount(): Int {
        return mFragmentTitleList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mFragmentTitleList[position]
    }

    override fun getItem(position: Int): Fragment {

        // Builds a new fragment each time the pager requests a page.
        return when (position) {

            0 -> {
                val frag = ChartContributionByAssetTabFrag()
                frag.arguments = mArguments
                frag
            }

            1 -> {
                val frag = ChartContributionByCurrencyFragment()
                frag.arguments = mArguments
                frag
            }

            else -> Fragment()
        }

    }
}
