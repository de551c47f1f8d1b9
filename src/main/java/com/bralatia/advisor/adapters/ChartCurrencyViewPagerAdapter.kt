/*
 * Supplies two tabs of an allocation pager: position 0 shows asset allocation and position 1 shows
 * currency allocation, and both fragments receive the same Bundle as arguments. The page count
 * comes from the title array, so titles beyond the second map to an empty plain Fragment. A null
 * FragmentManager throws at construction.
 */
package com.bralatia.advisor.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bralatia.advisor.ui.fragment.charts.ChartAssetAllocationTabFrag
import com.bralatia.advisor.ui.fragment.charts.ChartCurrencyAllocationTabFrag

class ChartCurrencyViewPagerAdapter(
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
                val frag = ChartAssetAllocationTabFrag()
                frag.arguments = mArguments
                frag
            }

            1 -> {
                val frag = ChartCurrencyAllocationTabFrag()
                frag.arguments = mArguments
                frag
            }

            else -> Fragment()
        }

    }
}
